/*
 * setVideoPath stores the path and calls reOpen. reOpen discards any old MediaPlayer, creates a
 * new one wired to forward events to the listeners set on this view, and prepares it
 * asynchronously. The surface callbacks attach or detach the display whenever a surface and a
 * player both exist, so the path can be set before or after the surface appears. start, pause and
 * isPlaying act only once prepared is true.
 */
package com.lanrotix.humor.widget.SurfaceVideoView;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one local video into its surface with a MediaPlayer; released players are made anew by
 * reOpen().
 */
public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnPlayStateListener {
        void onStateChanged(boolean isPlaying);
    }

    private MediaPlayer player;
    private String path;
    /**
     * Set by the prepared callback of the current player and cleared by release. It keeps start
     * and isPlaying from touching a player that is still preparing.
     */
    private boolean prepared;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnErrorListener onError;
    private MediaPlayer.OnInfoListener onInfo;
    private MediaPlayer.OnCompletionListener onCompletion;
    private OnPlayStateListener onPlayState;
    /** The holder while its surface exists (between surfaceCreated and surfaceDestroyed). */
    private SurfaceHolder surface;

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public static float getSystemVolumn(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Gives a fraction of the music stream's maximum: 6 of 15 gives 0.4, the range setVolume
        // expects. The 1.0f forces float division, without which 6 / 15 would be 0.
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnPlayStateListener(OnPlayStateListener l) {
        onPlayState = l;
    }

    public void setVideoPath(String path) {
        this.path = path;
        reOpen();
    }

    public void reOpen() {
        // Any earlier player is released first, so each view holds at most one MediaPlayer and
        // prepared restarts as false.
        release();
        player = new MediaPlayer();
        // The listeners are read from the fields when each event fires, so setters called after
        // reOpen still take effect.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPrepared != null) onPrepared.onPrepared(mp);
        });
        // With no error listener this returns false, which MediaPlayer treats as unhandled before
        // calling the completion listener.
        player.setOnErrorListener((mp, what, extra) -> onError != null && onError.onError(mp, what, extra));
        player.setOnInfoListener((mp, what, extra) -> onInfo != null && onInfo.onInfo(mp, what, extra));
        player.setOnCompletionListener(mp -> {
            if (onCompletion != null) onCompletion.onCompletion(mp);
        });
        try {
            player.setDataSource(path);
            // Without a surface yet, surfaceCreated attaches the display later.
            if (surface != null) {
                player.setDisplay(surface);
            }
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            if (onError != null) onError.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
            if (onPlayState != null) onPlayState.onStateChanged(true);
        }
    }

    public void pause() {
        // isPlaying already checks player and prepared, so pause on a released or preparing view
        // does nothing and fires no state change.
        if (isPlaying()) {
            player.pause();
            if (onPlayState != null) onPlayState.onStateChanged(false);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }

    public boolean isRelease() {
        return player == null;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    /**
     * Volume keys change the music stream, which the video plays on.
     */
    public void dispatchKeyEvent(Context context, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Any key other than volume up lowers the volume, including keys that are not volume
            // keys. Flag 0 shows no system volume panel.
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                    ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
            // The player's own volume follows the new stream level as a fraction from
            // getSystemVolumn.
            setVolume(getSystemVolumn(context));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a later reOpen does not attach a destroyed surface.
        surface = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
