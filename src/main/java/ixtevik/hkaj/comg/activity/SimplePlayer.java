/*
 * Plays one video in a full page. initView reads the title and rawId extras, puts the title in the
 * top bar with a back button, and starts a native NiceVideoPlayer driven by a
 * TxVideoPlayerController. When the activity is destroyed, the player is released through the
 * NiceVideoPlayerManager singleton. Back presses go through handleBackPressed.
 */
package ixtevik.hkaj.comg.activity;

import android.view.View;
import android.view.ViewGroup;

import ixtevik.hkaj.comg.ad.AdActivity;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import phtmnq.hkaj.comg.R;

public class SimplePlayer extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    private void initPlayer() {
        final String name = getIntent().getStringExtra("title");
        final String rawId = getIntent().getStringExtra("rawId");

        topBar.setTitle(name);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        // getStringExtra returns null when the extra is absent, and that null is passed on as the
        // source unchanged, with no headers.
        videoPlayer.setUp(rawId, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(name);
        videoPlayer.setController(controller);

        videoPlayer.start();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initView() {
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy() so the shared manager is left holding no player from
        // this finished activity.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void handleBackPressed() {
        // In full screen, the back press leaves full screen and the activity stays open;
        // otherwise normal back handling runs.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.handleBackPressed();
        }
    }
}
