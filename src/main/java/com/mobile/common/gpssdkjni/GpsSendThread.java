/*
 * Runs a looper thread that, every five seconds, reads the current position, converts it to an
 * NMEA $GPRMC sentence and hands it to the native NetClient_send_gps_data call. getInstance hands
 * out one shared thread object; setContext must come before start, since the position fallback
 * reads the context. cancel sets the cancel flag and posts QUIT, which stops the looper, and marks
 * the instance as spent so the next getInstance builds a fresh thread, because a Java Thread
 * cannot be started twice.
 */
package com.mobile.common.gpssdkjni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.mobile.support.common.util.BaidDuLocation;
import com.mobile.support.common.util.CommonUtil;
import com.mobile.support.common.util.GPSUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

/**
 * @describe  GPS数据发送
 * @use GpsSendThread.getInstance().setContext()   -->   GpsSendThread.getInstance().start()
 *      ...
 *      使用完
 *      GpsSendThread.getInstance().cancel();
 */

public class GpsSendThread extends Thread {

    private static GpsSendThread instance;

    /**
     * Set by cancel so that getInstance replaces the finished thread.
     */
    private static boolean isNewThread;

    private volatile boolean isCancle;

    private Context context;

    private static final int SEND_GPS_DATA = 1;

    private static final int QUIT = 2;

    /**
     * Created inside run on this thread's looper; null before the thread starts and after QUIT.
     */
    private volatile Handler myHander;

    private double latitude = 0;
    private double longitude = 0;

    private double[] gpsPosition = new double[2];

    public static GpsSendThread getInstance() {
        if (instance == null) {
            instance = new GpsSendThread();
        } else if (isNewThread) {
            isNewThread = false;
            instance = new GpsSendThread();
        }
        return instance;
    }

    @Override
    public synchronized void start() {
        isCancle = false;
        super.start();
    }

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        myHander = new MyHandler();
        myHander.sendEmptyMessage(SEND_GPS_DATA);
        // Covers a cancel that came before myHander existed, when cancel had no handler to post
        // QUIT to.
        if (isCancle) {
            myHander.sendEmptyMessage(QUIT);
        }
        Looper.loop();
    }

    public Handler getMyHander() {
        return myHander;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 停止Thread
     */
    public void cancel() {
        isNewThread = true;
        isCancle = true;
        if (myHander != null) {
            myHander.sendEmptyMessage(QUIT);
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_GPS_DATA:
                    // Drops the pending tick after cancel so no new send is scheduled.
                    if (isCancle) {
                        return;
                    }

                    latitude = BaidDuLocation.getInstance().getLatitude();
                    longitude = BaidDuLocation.getInstance().getLongitude();

                    // Zero in either coordinate counts as no fix and falls back to GPSUtil; if
                    // that also fails, the tick retries in five seconds without sending.
                    if (latitude == 0 || longitude == 0) {
                        gpsPosition = GPSUtil.getGPSConfi(context);
                        if (gpsPosition == null) {
                            LogUtils.e("SEND_GPS_DATA   gpsPosition == null");
                            sendEmptyMessageDelayed(SEND_GPS_DATA, 5 * 1000);
                            return;
                        } else {
                            latitude = gpsPosition[0];
                            longitude = gpsPosition[1];
                        }
                    }
                    // Locale.US forces a dot as the decimal separator, which the split on "."
                    // below relies on.
                    DecimalFormat format = new DecimalFormat("0.00000", new DecimalFormatSymbols(Locale.US));
                    String laString = format.format(latitude);
                    String lonString = format.format(longitude);

                    // 度数转换为NMEA的 ddmm.mmmm 格式
                    String[] latitudeParts = laString.split("\\.");
                    String latitudeString = "";
                    // Example: 22.81234 splits into "22" and "0.81234", giving 22*100 + 0.81234*60
                    // = 2248.7404, i.e. whole degrees followed by minutes.
                    latitudeParts[1] = "0." + latitudeParts[1];
                    double latitudeDouble = Double.valueOf(latitudeParts[0]) * 100 + Double.valueOf(latitudeParts[1]) * 60;
                    latitudeString = String.valueOf(latitudeDouble);

                    String[] longitudeParts = lonString.split("\\.");
                    String longitudeString = "";
                    longitudeParts[1] = "0." + longitudeParts[1];
                    double longitudeDouble = Double.valueOf(longitudeParts[0]) * 100 + Double.valueOf(longitudeParts[1]) * 60;
                    longitudeString = String.valueOf(longitudeDouble);

                    String gpsLocation = "";

                    gpsLocation = "$GPRMC," + CommonUtil.stringFromData(new Date().getTime(), "HHmmss.SSS", true) + ",A," + latitudeString + ",N,"
                            + longitudeString + ",E,,," + CommonUtil.stringFromData(new Date().getTime(), "ddMMyy", false) + ",,,A*66" + "\r\n";
                    LogUtils.d("SEND_GPS_DATA  data : " + gpsLocation);

                    // A nonzero return is only logged; the loop continues either way.
                    int ret = NetDeviceAPI.GetInstance().NetClient_send_gps_data(gpsLocation, gpsLocation.length(), 1);
                    if (ret != 0) {
                        LogUtils.e("SEND_GPS_DATA  failed  ret = " + ret);
                    }

                    latitude = 0;
                    longitude = 0;
                    // Schedules the next send five seconds later, keeping the loop going until
                    // QUIT.
                    sendEmptyMessageDelayed(SEND_GPS_DATA, 5 * 1000);
                    break;
                case QUIT:
                    // Stops the loop, drops pending ticks and clears the handler so later cancel
                    // calls post nothing.
                    Looper.myLooper().quit();
                    myHander.removeCallbacksAndMessages(null);
                    myHander = null;
                    break;
            }
        }
    }

    private boolean isYLLatitude(double latitude) {
        return latitude > 21.6 && latitude < 23.2;
    }

    private boolean isYLLongitude(double longitude) {
        return longitude > 109.5 && longitude < 110.9;
    }

}
