/*
 * Java side of a native device SDK: every method except GetInstance is declared native and
 * implemented through JNI, each returning an int status. GetInstance lazily creates one shared
 * object on first call.
 */
package com.mobile.common.gpssdkjni;

public class NetDeviceAPI{
	public boolean blHeader = false;

	public static NetDeviceAPI instance = null;

	public static NetDeviceAPI GetInstance()
	{
		if (instance == null)
		{
			instance = new NetDeviceAPI();
		}
		return instance;
	}

	public native int InitSDK( String password);
	public native int NetDevice_CleanUp();

	public native int SetAudioHandle(Object obj, byte[] param);

	public native int NetDevice_StartUp();
	public native int NetDevice_SetRegistServer(String register1, int register1Port, String register2, String register2Port, String devName);
	public native int NetClient_SetNotifyFunction(Object obj);
	public native int NetDevice_SetVideoHeader(VideoHeader videoHeader);

	public native int NetDevice_SendData(int channel, int res, int opt,
                                         byte[] mediaData, int data_len);

	public native int NetDevice_StartRecord(String path, VideoHeader videoHeader);
	public native int NetDevice_EndRecord();

	public native int NetClient_audio_control(int channel, int param);
	public native int NetDevice_EndTalk();
	/**
	 * GpsSendThread passes an NMEA sentence with its length and 1, and treats any nonzero return
	 * as failure.
	 */
	public native int NetClient_send_gps_data(String data, int data_len,int i);

}
