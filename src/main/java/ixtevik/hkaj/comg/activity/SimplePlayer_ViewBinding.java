/*
 * Looks up the top bar, the video player and the banner container in the given root and stores
 * them in the SimplePlayer's fields; unbind sets all three back to null.
 */
package ixtevik.hkaj.comg.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import phtmnq.hkaj.comg.R;

public class SimplePlayer_ViewBinding implements Unbinder {
  private SimplePlayer target;

  public SimplePlayer_ViewBinding(SimplePlayer simplePlayer, View view) {
    this.target = simplePlayer;
    // Each lookup throws, naming the field, if the id is missing or belongs to a different view
    // type.
    simplePlayer.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    simplePlayer.videoPlayer = Utils.findRequiredViewAsType(view, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
    simplePlayer.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    target.topBar = null;
    target.videoPlayer = null;
    target.bannerView = null;
  }
}
