/*
 * Drives one device channel for the SDK: live view, time-range playback, two-way talk, sound,
 * local recording, snapshots, PTZ and preset commands, and recorded-file search. Almost everything
 * is handed to the BusinessController singleton by integer handles. playFd holds the handle of
 * whichever stream is open, and the isPlay and isPlayBackPlay flags say which kind it is, so most
 * methods branch on them. A surface must be supplied (initWithFatherView or setSurfaceView) before
 * starting. Async results come back through MessageNotify for file searches and through
 * sendMainMessage, which turns SDK events into Handler messages tagged with playerId.
 */
package com.mobile.opensdk.business;

import com.mobile.basesdk.businness.TDBasePlayerInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.Client_PTZ_Command;
import com.mobile.common.po.Client_PTZ_UserData;
import com.mobile.common.po.HardPlayInfo;
import com.mobile.common.po.LocationConfig;
import com.mobile.common.po.LogonHostInfo;
import com.mobile.common.po.RealPlayInfo;
import com.mobile.common.po.TDHardPlayFile;
import com.mobile.common.po.TalkInfo;
import com.mobile.common.vo.HardPlayFile;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.bean.TDEnumeration.ConnType;
import com.mobile.opensdk.bean.TDEnumeration.DevType;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.opensdk.common.macro.SDKMacro;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants.TDDeviceLogonStatus;
import com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TDPlayerInfo extends TDBasePlayerInfo implements
		MessageCallBackController.MessageCallBackControllerListener {

	/**
	 * Sent as message.obj with every Handler message so the receiver can tell which player an
	 * event belongs to.
	 */
	private String playerId;
	/**
	 * Passed as the stream type to both live and playback starts; the value 1 also sets bit 16 of
	 * the channel in file searches.
	 */
	private int streamType;
	/**
	 * Used both as factory index and decode type when opening streams; 0 makes capturePicture
	 * refuse, and setVideoDecoderType rejects negatives.
	 */
	private int decoderType = 1;
	private SurfaceView surface;
	private String deviceId;
	private int channelNo;
	/**
	 * Target of sendMainMessage; while null every event is dropped, including the talk callback
	 * notifications.
	 */
	private Handler playerHandler;
	/**
	 * Shared listener for file searches; the constructor points it at this object so replies land
	 * in MessageNotify.
	 */
	private MessageCallBackController messageCallBack = new MessageCallBackController();
	/**
	 * Stored by startTalkWithType and completed later by sendMainMessage event types 17, 18 and
	 * 75, so it must be set before those events arrive.
	 */
	private TDSDKListener.TDOpenTalkCallback openTalkCallback;
	private FrameLayout contentView;

	/**
	 * Handle of the open live or playback stream, -1 when nothing is open; the two kinds share
	 * this one field.
	 */
	private int playFd = -1;
	/**
	 * Live and playback are kept apart: startRealPlay refuses while isPlayBackPlay is set, and
	 * startPlayback refuses while either flag is set.
	 */
	private boolean isPlay = false;
	private boolean isPlayBackPlay = false;
	/**
	 * Refreshed from TDDeviceManage by startRealPlay, startVoiceTalk and the decrypt methods;
	 * findPlaybackFileList and set3DLocation use whatever value was last stored here or through
	 * setLogonFd.
	 */
	private int logonFd = -1;
	/**
	 * Handle of the pending 3D-location task; any earlier task is stopped before a new one is
	 * created.
	 */
	private long mSet3dFd = -1;
	private int talkFd = -1;
	private boolean recordStatus = false;
	/**
	 * While true, PTZControl and setDDNSCruise refuse to send; it is cleared after each command
	 * 100.
	 */
	private boolean isHaveHigherLevelUser = false;
	private boolean isSoundStatus = false;
	/**
	 * 1 while playback is running (set by event 41 and resumePlayback), 2 after pausePlayback, 0
	 * after stopPlayback; getPlayBackStatus reports true only for 1.
	 */
	private int playBackStatus;
	/**
	 * Handle of the running file search; MessageNotify accepts a reply only when its context
	 * equals this value.
	 */
	private long getHardPlayFileListFd = -1;
	private boolean blTalkIntercom = false;
	/**
	 * PTZControl remaps speeds only when this is 0.
	 */
	private int iConnType = -1;
	private TDSDKListener.TDFindPlaybackFileListCallback findPlaybackFileListCallback;

	private int TDTalkToNVR = 1;
	private int TDTalkToChannel = 2;
	/**
	 * Records the kind of the latest talk session; isSmartOpenSound reads it, and it stays at
	 * TDTalkToNVR until a talk starts.
	 */
	private int TDCurrentTalkType = TDTalkToNVR;

	public TDPlayerInfo(String playId, String deviceId, int channelNo,
			int streamType) {
		this.playerId = playId;
		this.deviceId = deviceId;
		this.channelNo = channelNo;
		this.streamType = streamType;
		// Without this registration file-search replies delivered through messageCallBack would
		// not reach MessageNotify.
		messageCallBack.setOnRefreshListener(this);
	}

	/**
	 * Creates a full-size SurfaceView only the first time; later calls just remember the new
	 * container and keep the existing surface. The surface copies the container's id, which
	 * startRealPlay later sends as m_lHwnd.
	 */
	@Override
	public boolean initWithFatherView(FrameLayout contentView) {
		this.contentView = contentView;
		if (this.surface == null) {
			surface = new SurfaceView(this.contentView.getContext());
			surface.setId(this.contentView.getId());
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
			surface.setLayoutParams(layoutParams);
			// Converts 1dp to pixels with rounding, e.g. density 2.75 gives 2.75 + 0.5 = 3.25,
			// truncated to 3 pixels.
			int padding = (int) (1.0f
					* Resources.getSystem().getDisplayMetrics().density + 0.5f);
			this.contentView.setPadding(padding, padding, padding, padding);
			// Clears the container so the new surface is its only child.
			this.contentView.removeAllViews();
			this.contentView.addView(surface);
		}
		return true;
	}

	@Override
	public String getPlayerId() {
		return playerId;
	}

	@Override
	public int getStreamType() {
		return streamType;
	}

	@Override
	public int getDecoderType() {
		return decoderType;
	}

	@Override
	public SurfaceView getSurface() {
		return surface;
	}

	@Override
	public String getDeviceId() {
		return deviceId;
	}

	@Override
	public int getPlayFd() {
		return playFd;
	}

	@Override
	public int getTalkFd() {
		return talkFd;
	}

	@Override
	public void setLogonFd(int fd) {
		logonFd = fd;
	}

	@Override
	public void setHandler(Handler handle) {
		playerHandler = handle;
	}

	/**
	 * A surface refused by TDPlayerManage leaves the current one in place and returns false.
	 */
	@Override
	public boolean setSurfaceView(SurfaceView surfaceView) {
		if (!TDPlayerManage.getInstance().checkSurfaceViewCanUse(surfaceView)) {
			L.e("!TDPlayerManage.getInstance().checkSurfaceViewCanUse(surface)");
			return false;
		}
		this.surface = surfaceView;
		return true;
	}

	@Override
	public void setVideoStream(int streamMode) {
		this.streamType = streamMode;
	}

	@Override
	public void setPlayBackStatus(int playbackstatus) {
		playBackStatus = playbackstatus;
	}

	/**
	 * Checks run in order: device known, logged on, not in playback, not already live. It returns
	 * 0 on success, -1 when the SDK cannot open the stream, or a TDMessageCode value. A surface
	 * must already be set, since its id and the view itself are sent to the SDK.
	 */
	@Override
	public int startRealPlay() {
		TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance()
				.getDeviceInfoByDeviceId(deviceId);
		if (baseInfo == null) {
			L.e("baseInfo == null");
			return TDMessageCode.TD_DEFAULT_ERROR.getValue();
		}
		// The logon handle is read fresh from the device registry on every start, so a re-logon is
		// picked up.
		logonFd = baseInfo.getLogonFd();
		if (logonFd == -1) {
			L.e("logonFd == -1设备未登录");
			return TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
		} else if (isPlayBackPlay) {
			L.e("当前正在播放远程回放");
			return TDMessageCode.TD_SDK_DEVICE_PLAYBACK_ISPLAY.getValue();
		} else {
			if (!isPlay) {
				RealPlayInfo realPlayInfo = new RealPlayInfo();
				realPlayInfo.factory_index = decoderType;
				realPlayInfo.m_iDecode_type = decoderType;
				realPlayInfo.m_iStream_type = streamType;
				realPlayInfo.m_lHwnd = surface.getId();
				realPlayInfo.m_iChannel = channelNo;
				int count = 0;
				realPlayInfo.m_count = count;
				int fd = BusinessController.getInstance().sdkRealplayStart(
						logonFd, realPlayInfo, surface);
				// Only a real handle marks the player live; on -1 the flags stay unchanged so the
				// call can be retried.
				if (fd != -1) {
					playFd = fd;
					isPlay = true;
					return 0;
				}
				return -1;
			} else {
				L.e("isPlay");
				return TDMessageCode.TD_SDK_DEVICE_ALREADY_PLAY.getValue();
			}
		}
	}

	/**
	 * Sound and any talk session are shut down before the stream is stopped. The live state is
	 * cleared only when the SDK returns a non-negative value; otherwise -1 is returned and isPlay
	 * stays true.
	 */
	@Override
	public int stopRealPlay() {
		if (isPlayBackPlay) {
			L.e("isPlayBackPlay");
			return TDMessageCode.TD_SDK_DEVICE_ALREADY_PLAYBACK.getValue();
		} else {
			if (isPlay) {
				closeSound();
				if (getTalkFd() != -1) {
					stopVoiceTalk();
				}
				int ret = BusinessController.getInstance().sdkRealplayStop(
						playFd);
				if (ret >= 0) {
					isPlay = false;
					playFd = -1;
				} else {
					ret = -1;
				}
				return ret;

			} else {
				L.e("!isPlay");
				return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
			}
		}
	}

	/**
	 * For playback the stream's sound goes through the SDK's realplay close-sound call and then
	 * hardplay control command 7; for live view the realplay open-sound call is used.
	 * isSoundStatus becomes true only when the SDK returns 0, and if neither flag is set the
	 * result is -1.
	 */
	@Override
	public int openSound() {
		if (playFd < 0) {
			L.e("playFd < 0");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		} else if (isSoundStatus) {
			L.e("isSoundStatus !");
			return TDMessageCode.TD_SDK_DEVICE_ALREADY_OPEN_SOUND.getValue();
		} else {
			int ret = -1;
			if (isPlayBackPlay) {
				BusinessController.getInstance().sdkRealplayCloseSound(playFd);

				ret = BusinessController.getInstance().sdkHardplayControl(
						playFd, 7, null, 0, null);
			}
			if (isPlay) {
				ret = BusinessController.getInstance().sdkRealplayOpenSound(
						playFd);
			}
			if (ret == 0) {
				isSoundStatus = true;
				return 0;
			}
			return ret;
		}
	}

	/**
	 * Mirrors openSound with hardplay control command 8 for playback. It returns -1 without
	 * logging when no stream is open; stopRealPlay and stopPlayback call it without checking its
	 * result.
	 */
	@Override
	public int closeSound() {
		if (playFd < 0) {
			return -1;
		}
		if (!isSoundStatus) {
			L.e("!isSoundStatus");
			return TDMessageCode.TD_SDK_DEVICE_NOT_OPEN_SOUND.getValue();
		} else {
			int ret = -1;
			if (isPlayBackPlay) {
				ret = BusinessController.getInstance().sdkHardplayControl(
						playFd, 8, null, 0, null);
			}
			if (isPlay) {
				ret = BusinessController.getInstance().sdkRealplayCloseSound(
						playFd);
			}
			if (ret == 0) {
				isSoundStatus = false;
				return 0;
			}
			return ret;
		}
	}

	/**
	 * Pre-checks do not stop at the first failure: each failing check overwrites errorCode, so the
	 * last failing check decides the reported code. For example, a device that is offline and not
	 * playing reports TD_SDK_DEVICE_VIDEO_NOT_PLAY. A null callback sets an error but nothing is
	 * reported, because onError is only called on a non-null callback.
	 */
	@Override
	public void startVoiceTalk(boolean IsFrontVideo,
			TDSDKListener.TDOpenTalkCallback talkCallback) {

		int errorCode = 0;
		if (talkCallback == null) {
			L.e("talkCallback == null");
			errorCode = TDMessageCode.TD_DEFAULT_ERROR.getValue();
		}
		TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance()
				.getDeviceInfoByDeviceId(deviceId);
		if (baseInfo == null) {
			L.e("baseInfo == null");
			errorCode = TDMessageCode.TD_DEFAULT_ERROR.getValue();
			if (talkCallback != null) {
				talkCallback.onError(errorCode);
			}
			return;
		}
		logonFd = baseInfo.getLogonFd();
		if (logonFd == -1) {
			L.e("_logonFd == -1");
			errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
		}
		if (!isPlay) {
			L.e("!isPlay");
			errorCode = TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		}

		if (playFd == -1) {
			L.e("_playFd == -1");
			errorCode = TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		}

		if (getTalkFd() != -1) {
			L.e("isTalk");
			errorCode = TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getValue();
		}
		// Refuses when TDPlayerManage reports another player already has a talk session on the
		// device.
		if (TDPlayerManage.getInstance().checkExistDeviceHasTalk()) {
			errorCode = TDMessageCode.TD_DEFAULT_ERROR.getValue();
		}

		if (errorCode == 0) {
			// Network video servers choose by IsFrontVideo. Front talk needs a channel auth that
			// is neither "not set" nor "not have", then talks to the channel. Otherwise it talks
			// to the NVR if the device allows talk.
			if (baseInfo.getiDevTypeId() == DevType.NetVideoServer.getValue()) {
				if (IsFrontVideo) {
					if (getTDChannelAuth() != null) {
						if (getTDChannelAuth().getRmtFrontTalkAuth() == TDMessageCode.TD_DEVICE_NOT_SET_AUTH
								.getValue()) {
							errorCode = TDMessageCode.TD_DEVICE_NOT_SET_AUTH
									.getValue();
						} else if (getTDChannelAuth().getRmtFrontTalkAuth() == TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH
								.getValue()) {
							errorCode = TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH
									.getValue();
						} else {
							startTalkWithType(TDTalkToChannel, baseInfo,
									talkCallback);
						}

					}
				} else {
					if (baseInfo.getDeviceAuth().isTalkEnable()) {
						startTalkWithType(TDTalkToNVR, baseInfo, talkCallback);
					} else {
						errorCode = TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK
								.getValue();
					}
				}
			} else if (baseInfo.getiAddType() == TDEnumeration.ConnType.DDNS
					.getValue()) {
				if (baseInfo.getiDevTypeId() == DevType.IpCamera.getValue()
						|| baseInfo.getiDevTypeId() == DevType.SmartCamera
								.getValue()) {
					startTalkWithType(TDTalkToNVR, baseInfo, talkCallback);
					return;
				}
			} else if (baseInfo.getiAddType() == TDEnumeration.ConnType.P2P
					.getValue()) {
				// P2P devices other than video servers are refused when the device's talk
				// permission is off.
				if (!baseInfo.getDeviceAuth().isTalkEnable()
						&& baseInfo.getiDevTypeId() != DevType.NetVideoServer
								.getValue()) {
					errorCode = TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK
							.getValue();
				}
			}
			if (errorCode != 0) {
				if (talkCallback != null) {
					talkCallback.onError(errorCode);
				}
				return;
			}

			// For cameras reaching this point, a smart IPC of type 1 added by DDNS talks to the
			// NVR. Every other IP camera or smart camera talks to the channel.
			if (baseInfo.getiDevTypeId() == DevType.IpCamera.getValue()) {
				if (baseInfo.getSmartIpcType() == 1) {
					if (baseInfo.getiAddType() == ConnType.DDNS.getValue()) {
						startTalkWithType(TDTalkToNVR, baseInfo, talkCallback);
					} else {
						startTalkWithType(TDTalkToChannel, baseInfo,
								talkCallback);
					}
				} else {
					startTalkWithType(TDTalkToChannel, baseInfo, talkCallback);
				}
			} else if (baseInfo.getiDevTypeId() == DevType.SmartCamera
					.getValue()) {
				if (baseInfo.getiAddType() == ConnType.DDNS.getValue()) {
					startTalkWithType(TDTalkToNVR, baseInfo, talkCallback);
				} else {
					startTalkWithType(TDTalkToChannel, baseInfo, talkCallback);
				}
			}
			return;
		}

		if (talkCallback != null) {
			talkCallback.onError(errorCode);
		}

		return;
	}

	@Override
	public void startVoiceTalkWithoutVideo(boolean IsFrontVideo,
			TDSDKListener.TDOpenTalkCallback talkCallback) {
		throw new RuntimeException("该设备暂不支持此方法");
	}

	/**
	 * Ends any current talk, then builds TalkInfo with audio parameters and opens a talk handle.
	 * Success is reported later by sendMainMessage event 17. A failure here reports
	 * TD_HTTPS_REQUEST_ERROR right away, and the callback must be non-null for that.
	 */
	private void startTalkWithType(int type, TDDeviceBaseInfo deviceInfo,
			TDSDKListener.TDOpenTalkCallback callback) {
		if (getTalkFd() != -1) {
			stopVoiceTalk();
			talkFd = -1;
		}
		TDCurrentTalkType = type;
		int chaNo = 0;
		TDChannelAuth chaAuth = null;
		if (TDCurrentTalkType == TDTalkToChannel) {
			chaNo = channelNo;
			// If several auth entries carry the channel number, the last one wins because the loop
			// does not break.
			if (deviceInfo.getChannelAuthList() != null) {
				for (TDChannelAuth channelAuth : deviceInfo.getChannelAuthList()) {
					if (channelAuth.getiNum() == chaNo) {
						chaAuth = channelAuth;
					}
				}
			}
		}
		// Stored before the SDK call so asynchronous talk events can reach the caller.
		openTalkCallback = callback;
		TalkInfo talkInfo = new TalkInfo();
		talkInfo.factory_index = 1;
		talkInfo.m_blCapture = 1;
		talkInfo.m_blPlay = 1;
		if (deviceInfo.getDeviceAuth().isOneHoleEnable()) {
			talkInfo.one_hole_enable = 1;
		} else {
			talkInfo.one_hole_enable = 0;
		}

		if (type == TDTalkToChannel) {
			if (chaAuth == null) {
				// Zero values fall back to 16 bits, 1 channel and 8000 Hz; for example a device
				// reporting 0 bits per sample and 16000 Hz gives 16 bits at 16000 Hz.
				talkInfo.bit_per_sample = deviceInfo.getBit_per_sample() != 0 ? deviceInfo
						.getBit_per_sample() : 16;
				talkInfo.channels = deviceInfo.getChannelAudioSample() == 0 ? 1
						: deviceInfo.getChannelAudioSample();
				talkInfo.samples_per_sec = deviceInfo.getSamples_per_sec() != 0 ? deviceInfo
						.getSamples_per_sec() : 8000;
				chaNo = channelNo;
			} else {
				chaNo = chaAuth.getiNum();
				talkInfo.bit_per_sample = chaAuth.getBit_per_sample() != 0 ? chaAuth
						.getBit_per_sample() : 16;
				talkInfo.channels = chaAuth.getChannelAudioSample() == 0 ? 1
						: chaAuth.getChannelAudioSample();
				talkInfo.samples_per_sec = chaAuth.getSamples_per_sec() != 0 ? chaAuth
						.getSamples_per_sec() : 8000;
			}
		} else {
			talkInfo.bit_per_sample = deviceInfo.getBit_per_sample() != 0 ? deviceInfo
					.getBit_per_sample() : 16;
			talkInfo.channels = deviceInfo.getChannelAudioSample() == 0 ? 1
					: deviceInfo.getChannelAudioSample();
			talkInfo.samples_per_sec = deviceInfo.getSamples_per_sec() != 0 ? deviceInfo
					.getSamples_per_sec() : 8000;
		}
		// The SDK takes a zero-based channel: channel 3 is sent as 2, while NVR talk keeps chaNo
		// at 0 and so sends -1.
		int fd = BusinessController.getInstance().sdkStartTalkByType(logonFd,
				chaNo - 1, talkInfo, 0, null);
		int errorCode = 0;
		if (fd == -1) {
			errorCode = TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
		}

		// The handle is stored even when it is -1, which leaves the player marked as not talking.
		talkFd = fd;
		if (errorCode != 0) {
			callback.onError(errorCode);
		}
	}

	/**
	 * Maps the two flags to 1/0 and returns the SDK result unchanged; it needs an open stream and
	 * an active talk handle.
	 */
	@Override
	public int setVoiceTalkStatus(boolean IsPause, boolean IsPlay) {
		if (playFd == -1) {
			L.e("!isPlay");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		} else if (getTalkFd() != -1) {
			return BusinessController.getInstance().sdkTalkControl(talkFd,
                    IsPause ? 1 : 0, IsPlay ? 1 : 0);
		} else {
			L.e("!isTalk");
			return TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue();
		}
	}

	/**
	 * Looks the device up again on every call and returns the first channel auth whose number
	 * equals channelNo, or null. The device must be registered and its auth list non-null.
	 */
	private TDChannelAuth getTDChannelAuth() {
		for (TDChannelAuth auth : TDDeviceManage.getInstance()
				.getDeviceInfoByDeviceId(deviceId).getChannelAuthList()) {
			if (auth.getiNum() == channelNo) {
				return auth;
			}
		}
		return null;
	}

	/**
	 * Only works during live view; the talk handle is cleared without checking the SDK's stop
	 * result.
	 */
	@Override
	public int stopVoiceTalk() {
		if (!isPlay) {
			L.e("!isPlay");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		} else if (getTalkFd() != -1) {
			BusinessController.getInstance().sdkStopTalk(talkFd);
			talkFd = -1;
			return 0;
		} else {
			L.e("!isTalk");
			return TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue();
		}
	}

	@Override
	public int stopVoiceTalkWithoutVideo() {
		throw new RuntimeException("该设备暂不支持此方法");
	}

	/**
	 * Only the empty string is refused here; a null path goes on to the SDK. A decoder type of 0
	 * returns the hardware-decoder capture code. Otherwise the live or playback capture call is
	 * chosen by the active flag, and -1 is returned if neither is set.
	 */
	@Override
	public int capturePicture(String capturePicture) {
		if ("".equals(capturePicture)) {
			return -1;
		}
		if (decoderType == 0) {
			return TDMessageCode.TD_VIDEO_HW_DECODER_CAPTURE_PICTURE
					.getValue();
		}
		if (playFd != -1) {
			int ret = -1;
			if (isPlay) {
				ret = BusinessController.getInstance().sdkRealplayCapturePic(
						playFd, 0, capturePicture);
			}
			if (isPlayBackPlay) {
				ret = BusinessController.getInstance().sdkHardplayCapturePic(
						playFd, 0, capturePicture);
			}
			return ret;
		}
		L.e("playFd == -1");
		return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
	}

	/**
	 * Null arguments or a missing logon handle return silently without calling the callback. The
	 * two Calendars are turned into Client_DVR_TIME fields, any running search is cancelled, and a
	 * new one is created and started. Results arrive in MessageNotify, and the callback is stored
	 * only when startTask returns 0.
	 */
	@Override
	public void findPlaybackFileList(Calendar beginTime, Calendar endTime,
			int TDPlayBackFileType, int TDPlayBackFileFlag,
			TDSDKListener.TDFindPlaybackFileListCallback callback) {
		
		if (beginTime == null || endTime == null || callback == null) {
			L.e("startTime == null || endTime == null || findPlaybackFileListCallback == null");
			return;
		}
		if (logonFd == -1) {
			L.e("logonFd == -1");
			return;
		}
		int channel = channelNo;
		// sub stream: channel in the low 16 bits, flag in bit 16
		if (streamType == 1) {
			// & binds before |, so channel 3 on the sub stream becomes 0x00003 | 0x10000 = 0x10003
			// (65539).
			channel = channel & 0xffff | 0x10000;
		}
		Client_DVR_TIME startTime = new Client_DVR_TIME();
		Client_DVR_TIME endRecTime = new Client_DVR_TIME();
		// Fields are read in the default time zone of Calendar.getInstance, whatever zone the
		// caller's Calendar carries; the caller's objects are not modified.
		Calendar cStartTime = Calendar.getInstance();
		cStartTime.setTimeInMillis(beginTime.getTimeInMillis());
		startTime.day = cStartTime.get(Calendar.DAY_OF_MONTH);
		// Calendar months start at 0, so March (2) is sent as 3.
		startTime.month = cStartTime.get(Calendar.MONTH) + 1;
		startTime.year = cStartTime.get(Calendar.YEAR);
		startTime.hour = cStartTime.get(Calendar.HOUR_OF_DAY);
		startTime.minute = cStartTime.get(Calendar.MINUTE);
		startTime.second = cStartTime.get(Calendar.SECOND);

		Calendar cEndTime = Calendar.getInstance();
		cEndTime.setTimeInMillis(endTime.getTimeInMillis());
		endRecTime.day = cEndTime.get(Calendar.DAY_OF_MONTH);
		endRecTime.month = cEndTime.get(Calendar.MONTH) + 1;
		endRecTime.year = cEndTime.get(Calendar.YEAR);
		endRecTime.hour = cEndTime.get(Calendar.HOUR_OF_DAY);
		endRecTime.minute = cEndTime.get(Calendar.MINUTE);
		endRecTime.second = cEndTime.get(Calendar.SECOND);

		// Cancelling first and overwriting the handle means late replies from the old search no
		// longer match in MessageNotify.
		if (getHardPlayFileListFd != -1) {
			BusinessController.getInstance().stopTaskEx(getHardPlayFileListFd);
			getHardPlayFileListFd = -1;
		}
		getHardPlayFileListFd = BusinessController.getInstance().sdkFindFile(
				logonFd, channel,
				0, null, startTime, endRecTime,
				messageCallBack);
		if (getHardPlayFileListFd == -1) {
			return;
		}
		long lRet = BusinessController.getInstance().startTask(
				getHardPlayFileListFd);
		if (lRet == 0l) {
			findPlaybackFileListCallback = callback;
		} else {
			L.e("startTask ! 0");
		}
	}

	/**
	 * Returns silently when not logged on. Any pending task is cancelled before the callback null
	 * check, so a null callback still cancels it. The config is sent with command 71 and an inline
	 * listener. onStart fires on every notification, followed by the outcome taken from the
	 * reply's "ret" value.
	 */
	@Override
	public void set3DLocation(int iAlarmMode, LocationConfig config,
			final TDSDKListener.TDSet3DCallBack tdSet3DCallBack) {
		if (logonFd == -1) {
			L.e("logonFd == -1");
			return;
		}
		if (mSet3dFd != -1) {
			BusinessController.getInstance().stopTaskEx(mSet3dFd);
			mSet3dFd = -1;
		}
		if (tdSet3DCallBack == null) {
			return;
		}
		mSet3dFd = BusinessController.getInstance().sdkSetconfigEx(
				logonFd,
				iAlarmMode,
				71,
				config,
				new MessageCallBackController(
						new MessageCallBackController.MessageCallBackControllerListener() {
							@Override
							public void MessageNotify(long contextId,
									String messageBody, int notifyType,
									int notifyParam) {
								tdSet3DCallBack.onStart();
								// An empty reply is treated as failure and reports the SDK's last
								// error code.
								if (messageBody == null
										|| messageBody.equals("")) {
									int ErrorCode = BusinessController
											.getInstance().getLastErrorCode();
									tdSet3DCallBack.onError(ErrorCode);
									L.e("buf == null || buf.equals('')");
									return;
								}

								try {
									JSONObject jsonResult = new JSONObject(
											messageBody);
									// A reply without "ret" is ignored, so the caller sees onStart
									// and no outcome; a JSON parse failure likewise only prints
									// the trace.
									if (!jsonResult.has("ret")) {
										return;
									}
									int ret = jsonResult.getInt("ret");

									if (ret == 0) {
										tdSet3DCallBack.onSuccess();
									} else if (ret == -1) {
										int errorCode = BusinessController
												.getInstance()
												.getLastErrorCode();
										tdSet3DCallBack.onError(errorCode);
									} else if (ret == -2) {
										tdSet3DCallBack.onError(-1);
									} else {
										int errorCode = BusinessController
												.getInstance()
												.getLastErrorCode();
										tdSet3DCallBack.onError(errorCode);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}));
		if (mSet3dFd == -1) {
			return;
		}
		long lRet = BusinessController.getInstance().startTask(mSet3dFd);
		if (lRet != 0l) {
			L.e("startTask ! 0");
		}
	}

	/**
	 * Keeps entries whose result_simple is non-zero or whose size is at least 50 * 1024 = 51200
	 * bytes; a 40000-byte entry with result_simple 0 is dropped. Start and end strings are split
	 * at the space into date and time parts. An exception stops the loop, but entries already
	 * added are kept and still sorted.
	 */
	private List<HardPlayFile> parseJsonToHardPlayFileList(JSONArray jsonArray) {
		List<HardPlayFile> hardPlayFileList = new ArrayList<HardPlayFile>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				HardPlayFile file = new HardPlayFile();
				JSONObject info = jsonArray.optJSONObject(i);
				int size = info.getInt("size");
				file.setM_iSize(size);
				int simple = info.optInt("result_simple");
				if (simple != 0 || file.getM_iSize() >= 50 * 1024) {
					file.setM_strfilename(info.getString("filename"));
					file.setM_iType(info.getInt("filetype"));
					file.setM_iChannel(info.getInt("ch"));
					String[] startTime = (info.getString("starttime")
							.toString()).split("\\ ");
					file.setM_strStartDate(startTime[0]);
					file.setM_strStartTime(startTime[1]);
					String[] stopTime = (info.getString("endtime").toString())
							.split("\\ ");
					file.setM_strStopDate(stopTime[0]);
					file.setM_strStopTime(stopTime[1]);
					hardPlayFileList.add(file);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// newest first
		Collections.sort(hardPlayFileList, new Comparator<HardPlayFile>() {

			@Override
			public int compare(HardPlayFile sl, HardPlayFile sv) {
				String slStartTime = sl.getM_strStartDate() + " "
						+ sl.getM_strStartTime();
				String svStartTime = sv.getM_strStartDate() + " "
						+ sv.getM_strStartTime();
				// Timestamp.valueOf needs the yyyy-[m]m-[d]d hh:mm:ss form; other text throws
				// IllegalArgumentException out of the sort, which MessageNotify catches and
				// reports as a failed search.
				Timestamp slTime = Timestamp.valueOf(slStartTime);
				Timestamp svTime = Timestamp.valueOf(svStartTime);
				return svTime.compareTo(slTime);
			}
		});
		return hardPlayFileList;
	}

	/**
	 * Plays by time range through the SDK's hard-play start. It fails with -1 without a surface
	 * and with TD_SDK_DEVICE_VIDEO_ISPLAY while anything is open. It returns TD_SDK_PARAM_ERROR
	 * for a null time and TD_DEFAULT_ERROR for an unknown device.
	 */
	@Override
	public int startPlayback(Calendar startTime, Calendar stopTime,
			String fileName) {
		if (surface == null) {
			L.e("surface == null");
			return -1;
		}
		if (isPlayBackPlay || isPlay) {
			L.e("isPlayBackPlay");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
		}
		if (startTime == null) {
			L.e("TAG", "startTime == null");
			return TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
		}
		if (stopTime == null) {
			L.e("TAG", "endTime == null");
			return TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
		}
		HardPlayInfo hardPlayInfo = new HardPlayInfo();
		hardPlayInfo.filename = "";
		hardPlayInfo.factory_index = decoderType;
		hardPlayInfo.m_iChannel = channelNo;
		hardPlayInfo.m_iDecodeType = decoderType;

		// Times are formatted as yyyy-MM-dd HH:mm:ss text, which the Client_DVR_TIME constructor
		// takes.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startTimeStr = sdf.format(startTime.getTime());
		String stopTimeStr = sdf.format(stopTime.getTime());

		Client_DVR_TIME hardStartTime = new Client_DVR_TIME(startTimeStr);
		Client_DVR_TIME hardStopTime = new Client_DVR_TIME(stopTimeStr);
		hardPlayInfo.m_iStarttime = hardStartTime;
		hardPlayInfo.m_iStoptime = hardStopTime;
		hardPlayInfo.m_iType = 1;
		hardPlayInfo.m_iAlarmType = 0;
		hardPlayInfo.m_iVideoQuality = 0;
		hardPlayInfo.m_iRetransmit = 0;
		hardPlayInfo.m_iStreamType = streamType;
		TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance()
				.getDeviceInfoByDeviceId(deviceId);
		if (baseInfo == null) {
			L.e("baseInfo == null");
			return TDMessageCode.TD_DEFAULT_ERROR.getValue();
		}
		if (baseInfo.getDeviceAuth().isOneHoleEnable()) {
			hardPlayInfo.one_hole_enable = 1;
		} else {
			hardPlayInfo.one_hole_enable = 0;
		}
		hardPlayInfo.deviceId = deviceId;
		int onehole_audio_mode = 0;
		// Audio mode 1 is used only when the channel's playback one-hole auth is 1; no channel
		// auth means mode 0.
		if (getTDChannelAuth() != null) {
			if (getTDChannelAuth().getPlaybackOneHoleAuth() == 1) {
				onehole_audio_mode = 1;
			} else {
				onehole_audio_mode = 0;
			}

		}
		int hardPlayback = BusinessController.getInstance()
				.sdkHardplayStartEx2(logonFd, 0, onehole_audio_mode,
						hardPlayInfo, surface);
		// playBackStatus is not set here; it becomes 1 only when event 41 (first playback frame)
		// arrives, so pausePlayback refuses until then.
		if (hardPlayback >= 0) {
			isPlayBackPlay = true;
			playFd = hardPlayback;
			return 0;
		}
		isPlayBackPlay = false;
		return -1;
	}

	@Override
	public int startPlayback(Calendar startTime, Calendar stopTime,
			String fileName, String ptsdkFileInfoStr) {

		throw new RuntimeException("该设备暂不支持此方法");
	}

	/**
	 * Needs running playback with status 1; control command 2 is sent and status becomes 2 only
	 * when the SDK returns 0. During live view it returns TD_SDK_DEVICE_VIDEO_ISPLAY.
	 */
	@Override
	public int pausePlayback() {
		if (playFd == -1) {
			return -1;
		}
		if (isPlay) {
			L.e("surface == null");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
		}
		if (isPlayBackPlay) {
			if (playBackStatus != 1) {
				L.e("PlayBackStatus != 1");
				return -1;
			} else {
				int ret = BusinessController.getInstance().sdkHardplayControl(
						playFd, 2, null, 0,
						null);
				if (ret == 0) {
					playBackStatus = 2;
				}
				return ret;
			}
		}
		L.e("!isPlayBackPlay");
		return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
	}

	/**
	 * Needs paused playback (status 2); control command 1 is sent and status returns to 1 on
	 * success.
	 */
	@Override
	public int resumePlayback() {
		if (playFd == -1) {
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		}
		if (isPlay) {
			L.e("surface == null");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
		}
		if (!isPlayBackPlay) {
			L.e("!isPlayBackPlay");
			return TDMessageCode.TD_SDK_DEVICE_PLAYBACK_ISPLAY.getValue();
		}
		if (playBackStatus != 2) {
			L.e("PlayBackStatus != 2");
			return TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
		}
		int ret = BusinessController.getInstance().sdkHardplayControl(playFd,
				1, null, 0, null);
		if (ret == 0) {
			playBackStatus = 1;
		}
		return ret;
	}

	/**
	 * Closes sound and ends local recording before stopping, because both are tied to playFd.
	 * State is reset only when the SDK returns 0; otherwise the playback flags and handle stay as
	 * they were.
	 */
	@Override
	public int stopPlayback() {
		if (playFd == -1) {
			L.e("playFd == -1");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		}
		if (isPlayBackPlay) {
			closeSound();
			if (recordStatus) {
				stopLocalRecord();
			}
			int ret = BusinessController.getInstance().sdkHardplayStop(playFd,
					false);
			if (ret == 0) {
				playBackStatus = 0;
				playFd = -1;
				isPlayBackPlay = false;
			} else {
				L.e("sdkHardplayStop false");
			}
			return ret;
		}
		L.e("!isPlayBackPlay");
		return TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
	}

	/**
	 * Only the empty string is refused. Any SDK result other than -1 counts as success, and
	 * recordStatus follows the outcome.
	 */
	@Override
	public int startLocalRecordWithFile(String recordFileNameWithPath) {
		if ("".equals(recordFileNameWithPath)) {
			L.e("equals(recordFileNameWithPath) null");
			return TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
		}

		if (playFd == -1) {
			L.e("playFd == -1");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		} else {
			int ret = -1;
			if (isPlay) {
				ret = BusinessController.getInstance().sdkStartRecord(playFd,
						recordFileNameWithPath);
			}
			if (isPlayBackPlay) {
				ret = BusinessController.getInstance().sdkPlaybackStartRecord(
						playFd, recordFileNameWithPath, 0);
			}
			if (ret != -1) {
				recordStatus = true;
				return 0;
			}
			recordStatus = false;
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
		}
	}

	/**
	 * Seeks running playback to the time held in the array, passed unchanged to the SDK's by-time
	 * control.
	 */
	@Override
	public int updateHardPlay(int[] time) {
		if (playFd == -1) {
			L.e("playFd == -1");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		}
		if (isPlayBackPlay) {
			return BusinessController.getInstance().sdkHardplayControl(playFd,
					SDKMacro.HARD_PLAYER_BY_TIME_PLAY_TIME_EX, null, 0, time);
		}
		L.e("!isPlayBackPlay");
		return TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
	}

	/**
	 * Chooses the live or playback stop call by the active flag. On failure recordStatus stays
	 * true so the stop can be retried.
	 */
	@Override
	public int stopLocalRecord() {
		if (playFd == -1) {
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		}
		if (!recordStatus) {
			L.e("!recordStatus");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_RECORD.getValue();
		} else {
			int ret = -1;
			if (isPlay) {
				ret = BusinessController.getInstance().sdkStopRecord(playFd);
			}
			if (isPlayBackPlay) {
				ret = BusinessController.getInstance().sdkPlaybackStopRecord(
						playFd);
			}
			if (ret != -1) {
				recordStatus = false;
				return 0;
			}
			recordStatus = true;
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
		}
	}

	/**
	 * Pan/tilt and zoom take the same path and are sent only during live view; otherwise -1.
	 */
	@Override
	public int controlPTZ(int command, int parm) {
		return isPlay ? onPTZControl(command, parm) : -1;
	}

	@Override
	public int controlZoom(int command, int parm) {
		return isPlay ? onPTZControl(command, parm) : -1;
	}

	/**
	 * The userdata overloads delegate to the two-argument forms.
	 */
	@Override
	public int controlPTZ(int command, int parm, Client_PTZ_UserData userdata) {
		return controlPTZ(command, parm);
	}

	@Override
	public int controlZoom(int command, int parm, Client_PTZ_UserData userdata) {
		return controlZoom(command, parm);
	}

	@Override
	public int controlPreset(int command, int parm1, int parm2) {
		return isPlay ? onPreSetting(command, parm1, parm2) : -1;
	}

	/**
	 * Command codes used by setDDNSCruise to start or stop a cruise.
	 */
	private static final int PTZ_CMD_CALL_CRUISE = 121;
	private static final int PTZ_CMD_STOP_CRUISE = 123;

	/**
	 * Examples: 102 with speed 5 sends 102 at speed 5; 111 with speed 5 sends 111 at speed 2; 999
	 * sends 100 at speed 2. Sending command 100 also clears isHaveHigherLevelUser.
	 */
	private int onPTZControl(int apiCmd, int requestedSpeed) {
		int speed = 2;
		int cmd;
		if (playFd == -1) {
			L.e("playFd == -1");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		}
		// Commands 100 to 108 use requestedSpeed, and 111 to 114 keep speed 2. Any other
		// command is sent as 100 with speed 2 rather than rejected.
		switch (apiCmd) {
		case 100:
			cmd = 100;
			speed = requestedSpeed;
			break;
		case 101:
			cmd = 101;
			speed = requestedSpeed;
			break;
		case 102:
			cmd = 102;
			speed = requestedSpeed;
			break;
		case 103:
			cmd = 103;
			speed = requestedSpeed;
			break;
		case 104:
			cmd = 104;
			speed = requestedSpeed;
			break;
		case 105:
			cmd = 105;
			speed = requestedSpeed;
			break;
		case 106:
			cmd = 106;
			speed = requestedSpeed;
			break;
		case 107:
			cmd = 107;
			speed = requestedSpeed;
			break;
		case 108:
			cmd = 108;
			speed = requestedSpeed;
			break;
		case 111:
			cmd = 111;
			break;
		case 112:
			cmd = 112;
			break;
		case 113:
			cmd = 113;
			break;
		case 114:
			cmd = 114;
			break;
		default:
			cmd = 100;
			break;
		}
		int ret = PTZControl(cmd, speed, 0);
		if (cmd == 100) {
			isHaveHigherLevelUser = false;
		}
		return ret;
	}

	/**
	 * Builds the PTZ command and sends it on the live handle with level 0. Any non-zero SDK result
	 * becomes TD_DEFAULT_ERROR.
	 */
	private int PTZControl(int cmd, int speed, int par) {
		if (playFd == -1) {
			L.e("playFd == -1");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		}
		Client_PTZ_Command command = new Client_PTZ_Command();
		command.cmd = cmd;

		// With iConnType 0, speed 5 is sent as 3 and 7 as 4; other speeds pass unchanged.
		if (iConnType == 0) {
			switch (speed) {
			case 5:
				speed = 3;
				break;
			case 7:
				speed = 4;
				break;
			}
		}
		command.speed = speed;
		command.param = par;
		int ret = -1;

		// Checked after the command is built, so a blocked call sends nothing.
		if (isHaveHigherLevelUser) {
			L.e("isHaveHigherLevelUser");
			return TDMessageCode.TD_DEVICE_PTZ_LOWER.getValue();
		}
		// command 100 is sent three times
		if (cmd == 100) {
			int index = 0;
			// Only the last of the three results decides the return value.
			while (index < 3) {
				ret = BusinessController.getInstance().sdkPTZControlEx2(
						playFd, command, 0);
				L.e("QQQ   "
						+ "command.speed="
						+ command.speed
						+ "command.cmd="
						+ command.cmd
						+ "  "
						+ "command.param="
						+ command.param
						+ "  "
						+ "level="
						+ 0);
				index++;
			}
		} else {
			ret = BusinessController.getInstance().sdkPTZControlEx2(playFd,
					command, 0);
			L.e("QQQ   " + "command.speed=" + command.speed + "command.cmd="
					+ command.cmd + "  " + "command.param=" + command.param
					+ "  " + "level=" + 0);
		}
		if (ret == 0) {
			return ret;
		}
		L.e("sdkPTZControl return -1");
		return TDMessageCode.TD_DEFAULT_ERROR.getValue();
	}

	/**
	 * The interval is sent as the PTZ speed and the option as the command parameter. For example,
	 * 115 with interval 3 and option 5 sends command 115, speed 3, param 5. An unknown command
	 * becomes 100 at speed 2.
	 */
	private int onPreSetting(int presetCommand, int timeInterval,
			int controlOption) {
		int cmd = 116;
		if (playFd == -1) {
			L.e("playFd == -1");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		}
		switch (presetCommand) {
		case 100:
			cmd = 100;
			break;
		case 115:
			cmd = 115;
			break;
		case 116:
			cmd = 116;
			break;
		default:
			cmd = 100;
			timeInterval = 2;
			break;
		}
		int ret = PTZControl(cmd, timeInterval, controlOption);
		if (cmd == 100) {
			isHaveHigherLevelUser = false;
		}
		return ret;
	}

	/**
	 * Handles only replies for the current file search. A JSON object carries a status: -2 reports
	 * others using, -1 a failed search, and other values are ignored. A JSON array carries files:
	 * an empty array or an empty filtered list reports no file. Otherwise entries are filtered and
	 * sorted newest first, converted to TDHardPlayFile and passed to onSuccess. Any exception
	 * reports a failed search.
	 */
	@Override
	public void MessageNotify(long lContext, String buf, int type, int msgType) {
		if (buf == null || buf.equals("")) {
			L.e("buf == null || buf.equals()");
			return;
		}
		try {
			if (getHardPlayFileListFd == lContext) {
				try {
					// nextValue tells an object from an array without parsing the text twice as
					// the wrong type.
					Object json = new JSONTokener(buf).nextValue();
					if (json instanceof JSONObject) {
						int errorCode = ((JSONObject) json).getInt("ret");
						switch (errorCode) {
						case -2:
							findPlaybackFileListCallback
									.onError(TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING
											.getValue());
							break;
						case -1:
							findPlaybackFileListCallback
									.onError(TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED
											.getValue());

							break;
						}
						return;
					}
					JSONArray mJsonArray = new JSONArray(buf);
					if (mJsonArray.length() == 0) {
						findPlaybackFileListCallback
								.onError(TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE
										.getValue());
					} else {
						List<HardPlayFile> hardPlayFileList = parseJsonToHardPlayFileList(mJsonArray);
						if (hardPlayFileList == null
								|| hardPlayFileList.size() == 0) {
							findPlaybackFileListCallback
									.onError(TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE
											.getValue());
						} else {
							List<TDHardPlayFile> tmpHardPlayFileList = new ArrayList<TDHardPlayFile>();
							for (HardPlayFile hardPlay : hardPlayFileList) {
								TDHardPlayFile tmpPlay = new TDHardPlayFile();
								// Date and time parts are joined again with a space and turned
								// into Calendars through TDCommon.dateToStamp.
								String startAlarmTime = hardPlay
										.getM_strStartDate()
										+ " "
										+ hardPlay.getM_strStartTime();
								String stopAlarmTime = hardPlay
										.getM_strStopDate()
										+ " "
										+ hardPlay.getM_strStopTime();
								tmpPlay.setStrStartTime(startAlarmTime);
								tmpPlay.setStrStopTime(stopAlarmTime);
								Calendar tempStartTime = Calendar
										.getInstance();
								Calendar tempStopTime = Calendar.getInstance();
								tempStartTime
										.setTimeInMillis(TDCommon.dateToStamp(startAlarmTime));
								tempStopTime.setTimeInMillis(TDCommon
										.dateToStamp(stopAlarmTime));
								tmpPlay.setCalendarStartTime(tempStartTime);
								tmpPlay.setCalendarStopTime(tempStopTime);
								tmpHardPlayFileList.add(tmpPlay);
							}
							if (tmpHardPlayFileList.size() > 0) {
								findPlaybackFileListCallback
										.onSuccess(tmpHardPlayFileList);
							} else {
								findPlaybackFileListCallback
										.onError(TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE
												.getValue());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					findPlaybackFileListCallback
							.onError(TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED
									.getValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			findPlaybackFileListCallback
					.onError(TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED
							.getValue());
		}
	}

	/**
	 * Turns SDK event types into Handler messages with a TDMessageCode as what and playerId as
	 * obj; unknown types are dropped. Talk events 17, 18 and 75 also call openTalkCallback, which
	 * must have been set by a talk start. Failure events 18 and 75 also close the talk handle.
	 */
	@Override
	public void sendMainMessage(int msgType, String param, final int level) {
		int errorCode;
		if (playerHandler == null) {
			L.e("playerHandler == null)");
			return;
		}
		switch (msgType) {
		case 18:
			if (param != null && !"".equals(param)) {
				// A "486" or "406" parameter is reported as the logon-busy code; any other or
				// empty parameter as a failed talk start.
				if ("486".equals(param) || "406".equals(param)) {
					errorCode = TDDeviceLogonStatus.TDDeviceLogonBusy
							.getValue();
				} else {
					errorCode = TDMessageCode.TD_VIDEO_START_TALK_FAILED
							.getValue();
				}
			} else {
				errorCode = TDMessageCode.TD_VIDEO_START_TALK_FAILED.getValue();
			}
			openTalkCallback.onError(errorCode);
			Message message = new Message();
			message.what = errorCode;
			message.obj = playerId;
			playerHandler.sendMessage(message);
			if (talkFd != -1) {
				BusinessController.getInstance().sdkStopTalk(talkFd);
			}
			talkFd = -1;
			return;
		case 14:
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			return;
		case 26:
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT
					.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			return;
		case 27:
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED
					.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			return;
		case 17:
			openTalkCallback.onSuccess();
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_START_TALK_SUCCESS.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			return;
		case 75:
			openTalkCallback.onError(TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK
					.getValue());
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			if (talkFd != -1) {
				BusinessController.getInstance().sdkStopTalk(talkFd);
			}
			talkFd = -1;
			return;
		case 40:
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME
					.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			return;
		case 21:
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO
					.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			return;
		case 23:
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE
					.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			return;
		case 53:
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR
					.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			return;
		case 54:
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_HW_HARD_DECODER_ERROR
					.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			return;
		case 41:
			// The first playback frame marks playback running, which is what lets pausePlayback
			// work.
			playBackStatus = 1;
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME
					.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			return;
		case 57:
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_HARDPLAY_FILE_NOT_EXIST
					.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			return;
		case 30:
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_HARDPLAY_MAX_COUNT
					.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			return;
		case 63:
			message = new Message();
			message.what = TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_OVER.getValue();
			message.obj = playerId;
			playerHandler.sendMessage(message);
			return;
		default:
			return;
		}

	}

	/**
	 * Hides then shows the surface in one call; does nothing when no surface exists.
	 */
	@Override
	public void refreshSufaceView() {
		if (surface != null) {
			surface.setVisibility(View.GONE);
			surface.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showSurfaceView(int state) {
		if (surface != null) {
			surface.setVisibility(state);
		}
	}

	/**
	 * Stops live view (which also ends sound and talk), cancels a running file search, then stops
	 * playback. It returns the result of the last stop performed, or -1 when nothing was open.
	 */
	@Override
	public int destroy() {
		int ret = -1;
		if (isPlay) {
			ret = stopRealPlay();
		}
		if (getHardPlayFileListFd != -1) {
			BusinessController.getInstance().stopTaskEx(getHardPlayFileListFd);
			getHardPlayFileListFd = -1;
		}
		if (isPlayBackPlay) {
			ret = stopPlayback();
		}

		return ret;
	}

	/**
	 * Live view only; returns -1 when no stream is open or the stream is playback.
	 */
	@Override
	public long realPlayGetRxBytesPerSec() {
		if (playFd == -1) {
			L.e("playFd == -1"
					+ TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue());
			return -1;
		}
		if (!isPlay) {
			L.e("!isPlay"
					+ TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue());
			return -1;
		}
		return BusinessController.getInstance().sdkRealplayGetRxBytesPerSec(
				playFd);
	}

	/**
	 * Playback only; the tag is passed unchanged to the SDK.
	 */
	@Override
	public long remotePlayGetRxBytesPerSec(int tag) {
		if (playFd == -1) {
			L.e("playFd == -1"
					+ TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue());
			return -1;
		}
		if (!isPlayBackPlay) {
			L.e("!_isPlayBackPlay"
					+ TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue());
			return -1;
		}
		return BusinessController.getInstance().sdkGetRxBytesPerSec(tag,
				playFd);
	}

	@Override
	public void setVideoDecoderType(int type) {
		if (type < 0) {
			L.e("decoderType < 0");
			return;
		}

		decoderType = type;
	}

	/**
	 * Needs a non-empty password, a logged-on device and an open stream. It returns true whenever
	 * the SDK was called, and the decrypt result goes to the callback as onSuccess(true or false),
	 * so the callback must be non-null.
	 */
	@Override
	public boolean videoDecrypt(String decryptPwd,
			TDSDKListener.TDRealPlayDecryptCallBack sdkRealPlayDecryptCallBack) {
		if (decryptPwd == null || "".equals(decryptPwd)) {
			L.e("pwd == null");
			return false;
		}
		logonFd = TDDeviceManage.getInstance()
				.getDeviceInfoByDeviceId(deviceId).getLogonFd();
		if (logonFd == -1) {
			L.e("logonFd == -1");
			return false;
		}
		if (playFd == -1) {
			L.e("playFd == -1");
			return false;
		}
		int value = BusinessController.getInstance().sdkVideoDecrypt(playFd,
				decryptPwd);
		if (value == 0) {
			sdkRealPlayDecryptCallBack.onSuccess(true);
		} else {
			sdkRealPlayDecryptCallBack.onSuccess(false);
		}
		return true;
	}

	@Override
	public void playBackVideoDecrypt(Calendar starTime, Calendar endTime,
			String decryptPwd) {
	}

	@Override
	public void ptSdkFindFileEx(Client_DVR_TIME strTime, Client_DVR_TIME endTime,
			String fileName, int fileType, int channel,
			LogonHostInfo logonHostInfo,
			TDSDKListener.TDGetPTSDKFileCallBack callback) {

	}

	@Override
	public void getPlayBackSesson(String url, int method,
			TDSDKListener.TDGetPlayBackSessonIdCallBack tdGetPlayBackSessonIdCallBack) {
	}

	/**
	 * Same checks as videoDecrypt, but the result is returned directly: true only when the SDK
	 * returns 0.
	 */
	@Override
	public boolean sdkLocalPlayVideoDecryptWithPwd(String password) {
		if (password == null || "".equals(password)) {
			L.e("pwd == null");
			return false;
		}
		logonFd = TDDeviceManage.getInstance()
				.getDeviceInfoByDeviceId(deviceId).getLogonFd();
		if (logonFd == -1) {
			L.e("logonFd == -1");
			return false;
		}

		if (playFd == -1) {
			L.e("playFd == -1");
			return false;
		}
		long ret = BusinessController.getInstance()
				.sdkLocalPlayVideoDecrypt(playFd, password);

		return ret == 0 ? true : false;
	}

	/**
	 * True only during live view with an open talk handle.
	 */
	@Override
	public boolean getTalkStatus() {
		if (playFd == -1) {
			L.e("playFd == -1");
			return false;
		}

		if (!isPlay) {
			L.e("!_isPlay");
			return false;
		}

		if (talkFd != -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True for either live or playback, as both share playFd.
	 */
	@Override
	public boolean getPlayStatus() {
		boolean state;
		if (playFd == -1) {
			state = false;
		} else {
			state = true;
		}
		return state;
	}

	@Override
	public boolean getPlayBackStatus() {
		boolean playBackState;
		playBackState = playBackStatus == 1;
		return playBackState;
	}

	@Override
	public boolean getOpenSoundStatus() {
		if (playFd == -1) {
			L.e("playFd == -1");
			return false;
		}
		return isSoundStatus;
	}

	@Override
	public boolean getRecordStatus() {
		return recordStatus;
	}

	/**
	 * The cruise number is 1-based for callers and 0-based in the command, so cruise 1 is sent as
	 * param 0; state false sends the stop command. The call goes out without checking playFd.
	 */
	@Override
	public int setDDNSCruise(int cruiseNo, boolean state) {
		Client_PTZ_Command mPtzCmd;
		mPtzCmd = new Client_PTZ_Command();
		mPtzCmd.cmd = PTZ_CMD_CALL_CRUISE;
		if (!state) {
			mPtzCmd.cmd = PTZ_CMD_STOP_CRUISE;
		}
		mPtzCmd.speed = 2;
		mPtzCmd.param = (cruiseNo - 1);
		if (isHaveHigherLevelUser) {
			return TDMessageCode.TD_DEFAULT_ERROR.getValue();
		}

		int ret = -1;
		ret = BusinessController.getInstance().sdkPTZControlEx2(playFd,
				mPtzCmd, 0);
		if (ret == 0) {
			return 0;
		} else {
			L.e("sdkPTZControl return -1");
			return TDMessageCode.TD_DEFAULT_ERROR.getValue();
		}
	}

	/**
	 * True whenever the latest talk went to the NVR, and also before any talk has started.
	 */
	@Override
	public boolean isSmartOpenSound() {
		if (TDCurrentTalkType == TDTalkToNVR) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The speed is sent as decimal text with control command 24; fast forward uses 23 and single
	 * step 25 in the same way, all only during playback.
	 */
	@Override
	public int playBackRewind(int speed) {
		if (playFd == -1) {
			L.e("playFd == -1");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		}
		if (isPlayBackPlay) {
			return BusinessController.getInstance().sdkHardplayControl(playFd,
					24,
					String.valueOf(speed), 0, null);

		}
		L.e("!_isPlayBackPlay");
		return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
	}

	@Override
	public int playBackFastForward(int speed) {
		if (playFd == -1) {
			L.e("playFd == -1");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		}
		if (isPlayBackPlay) {
			return BusinessController.getInstance().sdkHardplayControl(playFd,
					23,
					String.valueOf((speed)), 0, null);
		}
		L.e("!_isPlayBackPlay");
		return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
	}

	@Override
	public int playBackStep() {
		if (playFd == -1) {
			L.e("playFd == -1");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		}
		if (isPlayBackPlay) {
			return BusinessController.getInstance().sdkHardplayControl(playFd,
					25, null, 0, null);
		}
		L.e("!_isPlayBackPlay");
		return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
	}

	/**
	 * Sends control command 1 without checking the playback flags or playBackStatus and leaves
	 * playBackStatus unchanged, unlike resumePlayback.
	 */
	@Override
	public int resumeVideoPlayback() {
		if (playFd == -1) {
			L.e("playFd == -1");
			return TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
		}
		return BusinessController.getInstance().sdkHardplayControl(playFd,
				1, null, 0, null);
	}
}
