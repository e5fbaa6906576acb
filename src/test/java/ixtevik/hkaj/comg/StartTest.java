/*
 * Tests for the first screens. StartActivity asks once with a dialog, and its confirm or cancel
 * opens the home screen or closes the app. LauncherActivity's buttons must each start their screen
 * with the right extras. The first test builds StartActivity twice in one test, so the confirmed
 * answer must last beyond the first activity.
 */
package ixtevik.hkaj.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import ixtevik.hkaj.comg.activity.LauncherActivity;
import ixtevik.hkaj.comg.activity.SearchImageActivity;
import ixtevik.hkaj.comg.activity.SimplePlayer;
import ixtevik.hkaj.comg.activity.StartActivity;
import ixtevik.hkaj.comg.activity.calligraphy.CalligraphySearchActivity;
import ixtevik.hkaj.comg.activity.calligraphy.PracticeWordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import phtmnq.hkaj.comg.R;

public class StartTest extends AppTest {

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void firstLaunchAsksThenConfirmOpensHomeAndLaterLaunchesGoStraightThere() {
        StartActivity activity = start();
        // On the first launch a dialog shows, and no activity is started until it is answered.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Without this reset, getLatestDialog() would still return the first launch's dialog, and
        // the assertNull below could not show that no new dialog appeared.
        ShadowDialog.reset();
        StartActivity later = start();
        // The later launch opens the home screen directly and finishes, with no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void cancelClosesTheApp() {
        StartActivity activity = start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel finishes the start screen without starting the home screen.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeOpensEachScreenWithWhatItNeeds() {
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.et_search)).setText("永");

        home.findViewById(R.id.btn_search).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CalligraphySearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("永", intent.getStringExtra("paramsContent"));

        home.findViewById(R.id.btn_search_image).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("永", intent.getStringExtra("paramsContent"));

        home.findViewById(R.id.btn_practice).performClick();
        // Practice starts PracticeWordActivity; the test checks no extras for it.
        assertEquals(PracticeWordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_video).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("书法入门", intent.getStringExtra("title"));
        // The video button must send the title and raw-resource URI that PlayerTest plays.
        assertEquals("android.resource://phtmnq.hkaj.comg/" + R.raw.calligraphy_intro, intent.getStringExtra("rawId"));
    }
}
