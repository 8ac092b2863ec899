/*
 * A RelativeLayout that plays a video from a resource id, a path or a file through a MediaPlayer
 * drawing onto a TextureView's Surface, with an overlaid image that toggles pause. Playback needs
 * both a source URI and a Surface. Whichever arrives second, a setVideo call or
 * onSurfaceTextureAvailable, calls initMediaPlayer, which replaces any earlier player. When the
 * surface is destroyed or the view is hidden, the player is released. When playback completes, the
 * view is marked paused and the optional completion listener is called.
 */
package com.mobile.widget.easy7.pt.utils;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.widget.easy7.R;

import java.io.File;

public class VideoPlayView extends RelativeLayout {
    private Context context;
    private TextureView videoView;
    private MediaPlayer mediaPlayer;
    private TextureListener textureListener;
    private Surface surface;
    private ImageView pauseView;
    /**
     * Tracks which icon is shown and what a tap on the pause image does. It is set by taps, by
     * completion and by hiding.
     */
    private boolean isPause=false;
    private Uri fileUri;
    private OnPlayCompletionListener completionListener;
    public VideoPlayView(Context context) {
        this(context,null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        View view= LayoutInflater.from(context).inflate(R.layout.video_playview,this,true);
        videoView=(TextureView)view.findViewById(R.id.view_video_player);
        textureListener=new TextureListener();
        videoView.setSurfaceTextureListener(textureListener);
        pauseView=(ImageView) view.findViewById(R.id.view_video_player_pause);
        pauseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when there is no player, for example after hiding or before a
                // source is set.
                if (mediaPlayer!=null){
                    if (isPause){
                        pauseView.setImageResource(R.drawable.pause_s);
                        // After completion, isPause is true, so this start() plays the video again
                        // from the beginning.
                        mediaPlayer.start();
                        isPause=false;
                    }else {
                        pauseView.setImageResource(R.drawable.pause);
                        mediaPlayer.pause();
                        isPause=true;
                    }
                }

            }
        });
    }

    public void setVideoResourceId(int resourceId){
        fileUri = Uri.parse("android.resource://"+context.getPackageName() + "/" + resourceId);
        // Without a surface, only the URI is stored, and onSurfaceTextureAvailable starts playback
        // later.
        if (surface!=null){
            initMediaPlayer();
        }
    }

    public void setVideoResourcePath(String path){
        fileUri = Uri.parse(path);
        if (surface!=null){
            initMediaPlayer();
        }
    }

    public void setVideoResourceFile(File file){
        fileUri = Uri.fromFile(file);
        if (surface!=null){
            initMediaPlayer();
        }
    }

    private class TextureListener implements TextureView.SurfaceTextureListener{

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Wraps the SurfaceTexture in a Surface that initMediaPlayer hands to each new player.
            VideoPlayView.this.surface=new Surface(surface);
            if (fileUri!=null){
                initMediaPlayer();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            VideoPlayView.this.surface=null;
            if (mediaPlayer!=null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
            }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }
    private void initMediaPlayer(){
        pauseView.setImageResource(R.drawable.pause_s);
        // Releases the previous player so that only one is alive when the source changes.
        if (mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
        // create prepares the player synchronously and returns null if the URI cannot be opened.
        // In that case no player is kept.
        mediaPlayer = MediaPlayer.create(context, fileUri);
        if (mediaPlayer==null){
            return;
        }
        // The surface must be attached before start so that frames go to the TextureView.
        mediaPlayer.setSurface(surface);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPause=true;
                pauseView.setImageResource(R.drawable.pause);
                if (completionListener!=null){
                    completionListener.onCompletion();
                }
            }
        });
        mediaPlayer.start();
        isPause=false;
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding releases the player. Showing the view again does not recreate it; only a new
        // setVideo call or a new surface does.
        if (visibility==GONE||visibility==INVISIBLE){
            if (mediaPlayer!=null){
                isPause=true;
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * Called from the player's completion callback after the view has switched to its paused
     * state.
     */
    public interface OnPlayCompletionListener{
        void onCompletion();
    }
}
