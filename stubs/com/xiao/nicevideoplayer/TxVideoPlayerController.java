// Stand-in for the NiceVideoPlayer library, which no registry here serves; it keeps the names the app calls.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The controls over the video: its title, play and pause, and full screen.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        // There is no seek bar, time or cover image here, unlike the library's controller.
        title = addText("", Gravity.TOP | Gravity.START);
        TextView playPause = addText("暂停", Gravity.BOTTOM | Gravity.START);
        playPause.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
                playPause.setText("播放");
            } else {
                player.restart();
                playPause.setText("暂停");
            }
        });
        addText("全屏", Gravity.BOTTOM | Gravity.END).setOnClickListener(v -> {
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else {
                player.enterFullScreen();
            }
        });
    }

    private TextView addText(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        addView(view, new LayoutParams(-2, -2, gravity));
        return view;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }
}
