/*
 * Plays the intro video in SimplePlayer and checks its title bar, full-screen handling on back and
 * release on destroy. Robolectric's media player only knows a source once media info has been
 * registered for it. So the test registers the raw-resource URI with a 2000 ms duration and no
 * preparation delay before the activity is built.
 */
package ixtevik.hkaj.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import ixtevik.hkaj.comg.activity.SimplePlayer;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import phtmnq.hkaj.comg.R;

public class PlayerTest extends AppTest {

    @Test
    public void playsTheVideoAndBackLeavesFullScreenFirst() {
        // This URI, built from the package name and the raw id, is the same "rawId" extra that
        // StartTest expects the home screen to send.
        String video = "android.resource://phtmnq.hkaj.comg/" + R.raw.calligraphy_intro;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(App.getContext(), Uri.parse(video), null),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent intent = new Intent(App.getContext(), SimplePlayer.class).putExtra("title", "书法入门").putExtra("rawId", video);
        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        SimplePlayer screen = controller.get();
        // Idling lets the player's preparation and start run, so playback is underway before the
        // asserts.
        idle();
        NiceVideoPlayer player = screen.findViewById(R.id.video_player);
        assertEquals("书法入门", ((QMUITopBarLayout) screen.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
        assertTrue(player.isPlaying());

        // The full-screen control is found by its label text inside the player view.
        find(player, "全屏").performClick();
        assertTrue(player.isFullScreen());
        // In full screen, the first back press only leaves full screen; only the second one
        // finishes the activity.
        screen.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // Destroying through the controller shows that the player stops once the activity is gone.
        controller.destroy();
        assertFalse(player.isPlaying());
    }
}
