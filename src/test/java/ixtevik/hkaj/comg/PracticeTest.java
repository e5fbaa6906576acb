/*
 * Tests for PracticeWritingActivity, opened with the extra "position". The tests replay the stroke
 * animation by moving the paused main-looper clock forward and counting black pixels. They check
 * that picking another word waits for posted work, and that undo and redo follow strokes drawn on
 * the paint view. Native graphics mode is needed for the pixel counts.
 */
package ixtevik.hkaj.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ixtevik.hkaj.comg.activity.calligraphy.PracticeWritingActivity;
import ixtevik.hkaj.comg.ad.AdActivity;
import ixtevik.hkaj.comg.adapter.CharacterItemAdapter;
import ixtevik.hkaj.comg.data.CharacterRepository;
import ixtevik.hkaj.comg.util.ImageSaver;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import phtmnq.hkaj.comg.R;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PracticeTest extends AppTest {

    private static PracticeWritingActivity writing(int position) {
        Intent intent = new Intent(App.getContext(), PracticeWritingActivity.class).putExtra("position", position);
        return Robolectric.buildActivity(PracticeWritingActivity.class, intent).setup().get();
    }

    /** How many pixels of the view are drawn in black ink. */
    private static int inked(View view) {
        // Samples every second pixel on each axis, a quarter of the view: a 400×400 view gives
        // 40,000 samples. The tests only compare counts with each other, so sampling is enough. A
        // pixel counts as ink when its alpha is above 200 and its red is below 60.
        Bitmap bitmap = ImageSaver.captureView(view);
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                int pixel = bitmap.getPixel(x, y);
                count += Color.alpha(pixel) > 200 && Color.red(pixel) < 60 ? 1 : 0;
            }
        }
        return count;
    }

    private static void elapse(long millis) {
        // idleFor moves the looper clock forward and runs the delayed tasks that fall due in that
        // span, such as animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theWordIsDrawnAndReplayAnimatesItsStrokesAgain() {
        PracticeWritingActivity activity = writing(0);
        View character = activity.findViewById(R.id.character_view);
        // One second of looper time is expected to finish the first animation, so the count that
        // follows is the full character.
        elapse(1000);
        int whole = inked(character);
        assertTrue(whole > 0);
        activity.findViewById(R.id.btn_replay).performClick();
        // Right after replay the character is only partly drawn, so fewer pixels are inked.
        assertTrue(inked(character) < whole);
        elapse(1000);
        // Another second brings back exactly the full count.
        assertEquals(whole, inked(character));
    }

    @Test
    public void anotherWordSwitchesAfterTheAdAndAnUnknownOneIsSaid() {
        PracticeWritingActivity activity = writing(0);
        RecyclerView strip = activity.findViewById(R.id.rv_word);
        CharacterItemAdapter<?, ?> adapter = (CharacterItemAdapter<?, ?>) strip.getAdapter();
        // Tapping the word that is already selected shows no ad: firstAdPending stays true.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AdActivity.firstAdPending);

        // The holder at position 6 only exists once the strip has scrolled and laid out, which the
        // idle() provides.
        strip.scrollToPosition(6);
        idle();
        strip.findViewHolderForAdapterPosition(6).itemView.performClick();
        // Straight after the tap, neither the selection nor a toast has changed. Both wait until
        // idle() runs posted work, which the test name ties to the ad.
        assertEquals(0, adapter.getBaseCheckPosition());
        assertNull(ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(6, adapter.getBaseCheckPosition());
        // For strip position 6, the test expects the word at index 106 of queryWordByType() in the
        // toast.
        String word = CharacterRepository.queryWordByType().get(106);
        assertEquals("很抱歉，" + word + "暂时还不会写", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoAndRedoFollowThePaintView() {
        PracticeWritingActivity activity = writing(0);
        View undo = activity.findViewById(R.id.btn_undo);
        View redo = activity.findViewById(R.id.btn_redo);
        // Both buttons start disabled. Each later step checks that the buttons track what the
        // paint view can undo or redo.
        assertFalse(undo.isEnabled() || redo.isEnabled());
        drawStroke(activity.findViewById(R.id.paint_view));
        assertTrue(undo.isEnabled());
        undo.performClick();
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
    }
}
