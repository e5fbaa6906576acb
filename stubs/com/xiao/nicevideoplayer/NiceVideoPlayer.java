// Stand-in for the NiceVideoPlayer library, which no registry here serves; it keeps the names the app calls.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

/**
 * Plays a video with MediaPlayer on a surface it holds, under its controller.
 */
public class NiceVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    public static final int TYPE_NATIVE = 222;

    private final FrameLayout container;
    private TxVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surface;
    private String url;
    private Map<String, String> headers;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        container.addView(surfaceView, new LayoutParams(-1, -1));
        addView(container, new LayoutParams(-1, -1));
    }

    /**
     * There is one kind of player here, the system's MediaPlayer.
     */
    public void setPlayerType(int playerType) {
    }

    /**
     * Sets the source: a URL or a content or resource URI, with request headers or null.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        container.removeView(this.controller);
        this.controller = controller;
        controller.setPlayer(this);
        container.addView(controller, new LayoutParams(-1, -1));
    }

    /**
     * Prepares the source and plays it once it is ready.
     */
    public void start() {
        NiceVideoPlayerManager.instance().setCurrent(this);
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
        } catch (IOException | RuntimeException e) {
            Log.w("NiceVideoPlayer", "cannot play " + url, e);
            return;
        }
        mediaPlayer.setDisplay(surface);
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.prepareAsync();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void restart() {
        if (mediaPlayer != null && !isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Whether the player fills the screen.
     */
    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        if (!fullScreen) {
            // Unlike the library, this neither turns the screen to landscape nor hides the action
            // bar; it only moves the container into the window content.
            ViewGroup content = getRootView().findViewById(android.R.id.content);
            removeView(container);
            content.addView(container, new LayoutParams(-1, -1));
            fullScreen = true;
        }
    }

    /**
     * Leaves full screen.
     */
    public void exitFullScreen() {
        if (fullScreen) {
            ((ViewGroup) container.getParent()).removeView(container);
            addView(container, new LayoutParams(-1, -1));
            fullScreen = false;
        }
    }

    void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
