/*
 * Plays a local MP4 file through an Android VideoView that is created on demand inside the given
 * FrameLayout and torn down on stop, completion or destroy. The playFd field serves as the play
 * state: -1 means stopped and 0 means started, and the control calls check it first and return a
 * not-playing code when it is -1. The MediaPlayer handed over in the prepared callback is kept for
 * speed, volume, position and seek calls, so those only take effect once preparation has finished.
 * Seek targets and reported positions are percentages of the duration, and frame capture reads the
 * file separately with MediaMetadataRetriever.
 */
package com.mobile.opensdk.business;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import androidx.annotation.RequiresApi;

import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TDMP4LocalPlayerInfo extends TDBaseLocalPlayerInfo
{
    private MyVideoView videoView;//显示本地以及流媒体mp4格式视频
    private String playerId;
    private SurfaceView surface;  // 播放的View
    /**
     * Play state rather than a native handle: -1 before start and after stop, 0 once
     * startLocalPlay has run; completion does not reset it, so calls made after the end still pass
     * the -1 checks.
     */
    private long playFd = -1;
    private FrameLayout frameLayout;
    private Handler localPlayerHandler;
    private MediaController mediaController;
    /**
     * Set by the completion listener and cleared by startLocalPlay; while true, sdkPlayGetPos
     * reports 100.
     */
    private boolean isPlayEnd=false;
    /**
     * Player of the current view, captured in onPrepared; null until preparation and again after
     * stop, completion or destroy.
     */
    private MediaPlayer mediaPlayer;
    public TDMP4LocalPlayerInfo(String playerId, FrameLayout frameLayout)
    {
        this.playerId = playerId;
        this.frameLayout = frameLayout;
        mediaController=new MediaController(frameLayout.getContext());
    }



    @Override
    public String getPlayerId()
    {
        return playerId;
    }

    @Override
    public SurfaceView getSurface()
    {
        return surface;
    }
    /**
     * Kept so capturePicture can reopen the file and sdkPlaySetPos can restart playback after the
     * view was dropped.
     */
    private String recordFilePath;
    /**
     * Reported by getDecodeType; 0 until the first startLocalPlay sets it to 1.
     */
    private int mIndex;
    private boolean isNeedOpenFile;
    @Override
    public int startLocalPlay(String recordFilePath, boolean isNeedOpenFile)
    {
        // Only the empty string is rejected here, with the parameter error code.
        if ("".equals(recordFilePath))
        {
            L.e("recordFilePath == null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }
        this.recordFilePath = recordFilePath;
        this.isNeedOpenFile = isNeedOpenFile;
        mIndex=1;
        // A new view is built when none exists (first start, or after stop or completion dropped
        // it); otherwise the existing view is restarted.
        if (videoView==null)
        {
            initPlayView(recordFilePath);
        }

         else {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            {
                // sdkPlayFast(0) sets speed 0 + 1 = 1.0, but only if the player is currently
                // playing.
                sdkPlayFast(0);
            }
            videoView.start();
        }
        isPlayEnd=false;
        // Marks the player as started, so later control calls pass their -1 checks.
        playFd=0;
        return 0;
    }

    /**
     * Start position as a percentage of duration, applied in onPrepared; sdkPlaySetPos stores it
     * before rebuilding the view, and completion resets it to 0.
     */
    private int pos=0;
    private void initPlayView(String recordFilePath)
    {
        videoView = new MyVideoView(frameLayout.getContext());
        // The controller is attached but kept hidden.
        mediaController.setVisibility(View.INVISIBLE);
        videoView.setMediaController(mediaController);//设置控制器
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                // All later volume, speed and position calls go through this reference rather than
                // through the view.
                TDMP4LocalPlayerInfo.this.mediaPlayer = mediaPlayer;
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    TDMP4LocalPlayerInfo.this.mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(1.0f));
                }

                if (videoView != null) {
                    // Integer arithmetic: with pos 50 and a 120000 ms duration this seeks to
                    // 50*120000/100 = 60000 ms; pos 0 seeks to the start.
                    videoView.seekTo(pos* videoView.getDuration()/100);
                    // Playback begins only when the seek finishes, so the first frames shown come
                    // from the requested position.
                    mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mediaPlayer) {
                            videoView.start();
                        }
                    });

                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                 // Ending playback removes the view and releases the player, so the next
                 // startLocalPlay or sdkPlaySetPos builds a fresh view; playFd stays 0.
                 isPlayEnd=true;
                 pos=0;
                if (videoView!=null)
                {
                    videoView.suspend();
                    frameLayout.removeView(videoView);
                    videoView=null;
                }
                if (mediaPlayer!=null)
                {
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
            }
        });
        // The path is set before the view is added; preparation then runs asynchronously and ends
        // in the prepared listener above.
        videoView.setVideoPath(recordFilePath);
        frameLayout.addView(videoView);
    }

    @Override
    public long getPlayFd()
    {
        return playFd;
    }

    @Override
    public void setPlayFd(int fd)
    {
        this.playFd = fd;
    }

    /**
     * Mutes first and then stops, because closeSound only acts while playFd is not -1 and the view
     * is playing. The view is dropped, so a later start builds a new one.
     */
    @Override
    public int stopLocalPlay()
    {
        int value=0;
        if (playFd==-1)
        {
            value =TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
            L.e("playFd == -1");
        }
        else {
            closeSound();
            if(videoView != null)
            {
                // VideoView.stopPlayback releases its own MediaPlayer, so the field below is only
                // cleared.
                videoView.stopPlayback();
                frameLayout.removeView(videoView);
                videoView=null;
                mediaPlayer=null;
            }
            playFd=-1;
        }
        return value;
    }

    @Override
    public long openSound()
    {
        int value=0;
        if (playFd==-1)
        {
            value=TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }
        else {
            // Volume changes only while the view is playing; otherwise 0 is returned and nothing
            // changes.
            if (videoView != null&&mediaPlayer!=null&&videoView.isPlaying())
            {
                mediaPlayer.setVolume(1f, 1f);
            }
        }
        return value;
    }

    @Override
    public int closeSound()
    {
        int value=0;
        if (playFd==-1)
        {
            value=TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }
        else {
            if (videoView != null&&mediaPlayer!=null&&videoView.isPlaying()) {
                mediaPlayer.setVolume(0f, 0f);
            }
        }
        return value;
    }

    @Override
    public int resumeLocalPlay() {
        int value=0;
        if (playFd==-1)
        {
            value=TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }
        else {
            // Starts the view only when it is not already playing; a missing view leaves the call
            // a no-op that still returns 0.
            if (videoView!=null&&!videoView.isPlaying())
            {
                videoView.start();
            }

        }
        return value;
    }


    @Override
    public int destroy()
    {
        // Returns -1 when playback was never started or is already stopped, otherwise the result
        // of stopLocalPlay.
        int value=-1;
        if (playFd!=-1)
            value = stopLocalPlay();
        // Removes a view and releases a player that are still held when stop did not run.
        if (videoView != null) {
            videoView.suspend();
            frameLayout.removeView(videoView);
            videoView = null;

        }

        if (mediaPlayer!=null)
        {
            mediaPlayer.release();
            mediaPlayer=null;
        }

        return value;
    }

    @Override
    public int getLocalPlayPos() {//本地不支持该方法
        return -1;
    }

    @Override
    public int pauseLocalPlay() {//本地不支持该方法
        return -1;
    }

    @Override
    public int playLocalStep() {//本地不支持该方法
        return -1;
    }

    @Override
    public int setLocalPlayPos(int playPos)//本地不支持该方法
    {
        return -1;
    }

    @Override
    public long startAudioAMRPlay(String recAudioPath) {
        return -1;
    }

    @Override
    public long startAudioRecordingPlay(int iChn, String recAudioPath) {
        return -1;
    }

    @Override
    public long stopAudioRecordingPlay(long audioAMRFd) {
        return -1;
    }

    @Override
    public int getDecodeType()
    {
        // Set to 1 by startLocalPlay and never changed in this class, so this is 0 before the
        // first start and 1 after.
        return mIndex;
    }

    @Override
    public int capturePicture(String jpgPath)
    {
        int result=-1;
        if ("".equals(jpgPath))
        {
            return -1;
        }
        else
        {
            // mIndex is 0 until the first startLocalPlay, so a capture before any start returns
            // the hardware-decoder capture code.
            if (mIndex== 0)
            {
                result=TDConstants.TDMessageCode.TD_VIDEO_HW_DECODER_CAPTURE_PICTURE.getValue();
                return result;
            }
            if (playFd==-1)
            {
                result=TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
                L.e("playFd == -1");
                return result;
            }
            // Without a view or a prepared player, result is still -1.
            if (videoView==null)
            {
                return result;
            }
            if (mediaPlayer == null)
            {
                return result;
            }

            // A separate retriever opens the file by path, so the capture does not use the playing
            // view's player.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try
            {
                mediaMetadataRetriever.setDataSource(recordFilePath);

                // getCurrentPosition is in milliseconds and getFrameAtTime takes microseconds, so
                // 2500 ms becomes 2500000 µs; OPTION_CLOSEST picks the frame nearest that time
                // rather than only a sync frame.
                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(
                        videoView.getCurrentPosition()*1000L, MediaMetadataRetriever.OPTION_CLOSEST);
                saveToLocal(bitmap,jpgPath);
                // 0 is returned even when no frame was decoded, because saveToLocal then writes
                // nothing.
                return 0;
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    mediaMetadataRetriever.release();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }


            // Reached only after an exception, giving -1.
            return result;



        }
    }

    /**
     * Any existing file at jpgPath is deleted before the null check, so a null frame leaves no
     * file at all. An IOException is logged and rethrown for capturePicture to turn into -1.
     */
    private void saveToLocal(Bitmap bitmap,String jpgPath) throws IOException
    {
        File file = new File(jpgPath);
        if (file.exists())
        {
            file.delete();
        }
        if (bitmap == null)
        {
            return;
        }
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file);
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);//压缩百分比
            // The stream is closed again in finally; a second close on a FileOutputStream has no
            // effect.
            if (isSuccess)
            {
                fos.flush();
                fos.close();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Only swaps the source of an existing view and does nothing when there is none;
     * recordFilePath is not updated, so capture and restart still use the path given to
     * startLocalPlay.
     */
    public  void initVideoPath(String filePath) {
        File file = new File(filePath);
        if (videoView!=null)
        {       videoView.setVideoPath(file.getPath());
        }

    }


    /**
     * Speed is data + 1: 0 gives normal speed, 1 gives 2x, 3 gives 4x. It is only applied while
     * the player is playing, and the player is paused before the new params are set.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public int sdkPlayFast(int data) {
        int value=0;
        if (playFd==-1)
        {
            value=TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
            L.e("playFd == -1");
        }
        else
        {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && mediaPlayer!=null&&mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(data+1));
            }
        }
        return value;
    }

    @Override
    public int sdkPlayFastbackward() {
        return -1;
    }

    @Override
    public int sdkPlayPause() {
        // Speed is reset to 1x while the view is still playing, because sdkPlayFast does nothing
        // once playback is paused; then the view is paused.
        int value=0;
        if (playFd==-1)
        {
            value=TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_NOT_PLAY.getValue();
        }
        else {
            if (videoView!=null&&videoView.isPlaying())
            {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                {
                    sdkPlayFast(0);
                }
                videoView.pause();

            }
        }
        return value;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public int sdkPlaySetPos(float data) {
        int value=0;
        if (playFd==-1)
        {
            value=TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
            L.e("playFd == -1");
        }
        else {
            // With a prepared player the seek happens at once: data 25.5 on a 200000 ms clip seeks
            // to (int)(25.5*200000/100) = 51000 ms, after pausing and resetting speed to 1x, and
            // the view restarts when the seek completes.
            if  (videoView!=null&&mediaPlayer!=null)
            {
                videoView.pause();
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                {
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(1.0f));
                }
                videoView.seekTo((int) (data * videoView.getDuration()/100));
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {
                        videoView.start();
                    }
                });

            }
            else
            {
                // With no player (for example after completion dropped the view) the percentage is
                // truncated into pos and playback restarts from the file; onPrepared then seeks to
                // it.
                pos= (int) data;
                startLocalPlay(recordFilePath,isNeedOpenFile);
            }
        }
        return value;
    }

    @Override
    public long getPlayStatus() {
        // Returns the play state held in playFd: -1 stopped, 0 started.
        return playFd;
    }

    @Override
    public float sdkPlayGetPos() {
        float value=0;
        if (playFd==-1)
        {
            // When not playing, the error code is returned as a float in place of a position.
            value=TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
            L.e("playFd == -1");
        }
        else {
             // After completion the position reads 100 without touching the released player.
             if (isPlayEnd)
             {
                 value=100;
             }
             else {
                 try {
                     if (mediaPlayer!=null)
                     {
                         if (mediaPlayer.isPlaying())
                         {
                             // Percentage of duration: 30000 ms of 120000 ms gives 25.0; a paused
                             // or unprepared player reports 0.
                             value=mediaPlayer.getCurrentPosition()/(float) mediaPlayer.getDuration()*100;
                         }
                         else {
                             value=0;
                         }
                     }
                     else {
                         value=0;
                     }
                 } catch (IllegalStateException e) {
                     value=0;
                     e.printStackTrace();
                 }
             }
        }
        return value;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public int sdkPlayGetPlayTime() {
        // Elapsed milliseconds while playing; 0 when paused, unprepared or in an illegal state.
        int value=0;
        if (playFd==-1)
        {
            value=TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
            L.e("playFd == -1");
        }
        else {
            try {
                if (mediaPlayer!=null)
                {

                    if (mediaPlayer.isPlaying())
                    {
                        value=mediaPlayer.getCurrentPosition();
                    }
                    else {
                        value=0;
                    }
                }
                else {
                    value=0;
                }
            } catch (IllegalStateException e) {
                value=0;
                e.printStackTrace();
            }

        }
        return value;
    }

    @Override
    public void setHandler(Handler localPlayerHandler) {
        // Messages from sendMainMessage go to this handler; without one they are logged and
        // dropped.
        this.localPlayerHandler = localPlayerHandler;
    }

    @Override
    public void sendMainMessage(int cmd, String arrge,int fd)
    {

        if (localPlayerHandler == null)
        {
            L.e("localPlayerHandler == null)");
            return;
        }
        // Each known command becomes one message whose obj is the boxed playFd; the arrge and fd
        // arguments are not used, and any other command sends nothing.
        Message msg = null;
        switch (cmd)
        {
            case 26://AV_SERVER_CMD_VIDEO_ENCRYPT
                msg= new Message();
                msg.what = TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_VIDEO_ENCRYPT.getValue();
                msg.obj = playFd;
                localPlayerHandler.sendMessage(msg);
                break;
            case 27://AV_SERVER_CMD_VDECRYPT_FAILED
                msg= new Message();
                msg.what = TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_VDECRYPT_FAILED.getValue();
                msg.obj = playFd;
                localPlayerHandler.sendMessage(msg);
                break;
            case 28://AV_SERVER_CMD_PLAY_END
                msg= new Message();
                msg.what = TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_PLAY_END.getValue();
                msg.obj = playFd;
                localPlayerHandler.sendMessage(msg);
                break;
            case 55://AV_SERVER_CMD_HWDECODER_ERROR

                msg= new Message();
                msg.what = TDConstants.TDMessageCode.TD_SDK_HW_LOCAL_DECODER_ERROR.getValue();
                msg.obj = playFd;
                localPlayerHandler.sendMessage(msg);
                break;
            default:
                break;
        }

    }

    @Override
    public int getLocalPlayTime() {//本地不支持该方法
        return -1;
    }

    @Override
    public boolean sdkLocalPlayVideoDecryptWithPwd(String pwd) {
        return false;
    }


}
