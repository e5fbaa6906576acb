/*
 * Tests for CalligraphyCopyActivity, the copy screen, which is opened with the text in the extra
 * "paramsContent" and the font path in the extra "paramsTypeface". Native graphics mode makes
 * captured views hold real pixels, so the tests can check ink colour, stroke width and clearing
 * pixel by pixel. The helpers build the activity through setup() and read its centre pixel.
 */
package ixtevik.hkaj.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixtevik.hkaj.comg.activity.calligraphy.CalligraphyCopyActivity;
import ixtevik.hkaj.comg.util.ImageSaver;
import ixtevik.hkaj.comg.util.TextAssetLoader;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phtmnq.hkaj.comg.R;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CopyTest extends AppTest {

    /**
     * A null font is stored as a null extra, which is how missingExtrasCloseWithATip gets a
     * missing typeface.
     */
    private static CalligraphyCopyActivity copy(String text, String font) {
        Intent intent = new Intent(App.getContext(), CalligraphyCopyActivity.class)
                .putExtra("paramsContent", text).putExtra("paramsTypeface", font);
        return Robolectric.buildActivity(CalligraphyCopyActivity.class, intent).setup().get();
    }

    private static int middlePixel(View view) {
        // Reads the centre pixel of a capture, for example (200, 200) in a 400×400 view;
        // drawStroke always passes through this point.
        return ImageSaver.captureView(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void copyShowsTheTextInItsFontAndDrawsInThePickedColour() throws Exception {
        CalligraphyCopyActivity activity = copy("永", "fonts/隶");
        TextView content = activity.findViewById(R.id.tv_content);
        // waitFor is used instead of a single idle(), so the text may only be set by work handed
        // back from another thread after setup.
        waitFor(() -> "永".contentEquals(content.getText()));
        // A typeface other than the default shows that the font from the extra was loaded.
        assertNotEquals(Typeface.DEFAULT, content.getTypeface());

        activity.findViewById(R.id.btn_color).performClick();
        idle();
        // The colour button opens a popup window, not a dialog, so its views are read from the
        // application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView colors = popup.findViewById(R.id.rv_color);
        // The colour at adapter position 1 is the one the asserts below expect as #DF0000.
        colors.findViewHolderForAdapterPosition(1).itemView.performClick();
        SeekBar width = popup.findViewById(R.id.sb_width);
        width.setProgress(0);
        // setProgress alone does not report the end of a drag, so the stop-tracking callback is
        // called by hand, as when a finger lets go.
        shadowOf(width).getOnSeekBarChangeListener().onStopTrackingTouch(width);
        View canvas = activity.findViewById(R.id.canvasView);
        // The test expects the drawing canvas to be exactly as wide as the flt layout is high.
        assertEquals(canvas.getWidth(), activity.findViewById(R.id.flt).getHeight());
        drawStroke(canvas);
        assertEquals(Color.parseColor("#DF0000"), middlePixel(canvas));
        // The minimum width shown is 20, so the stroke reaches 8 pixels off its middle line.
        assertEquals(Color.parseColor("#DF0000"), ImageSaver.captureView(canvas).getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2 + 8));
        activity.findViewById(R.id.btn_clear).performClick();
        // After clear, the centre pixel is fully transparent again, with no ink left.
        assertEquals(Color.TRANSPARENT, middlePixel(canvas));
    }

    @Test
    public void prevAndNextMoveByOnePairWithATipAtEitherEnd() {
        CalligraphyCopyActivity activity = copy("永", "fonts/楷");
        // The first two asserts show the pairing: the heading holds an even index and the text
        // after it the next odd one. "永" opens at the pair 40/41, and one next click moves to
        // 42/43.
        List<String> words = TextAssetLoader.readLines("fonts/words.txt");
        TextView heading = activity.findViewById(R.id.tv_before);
        TextView text = activity.findViewById(R.id.tv_after);
        assertEquals("【" + words.get(40) + "】", heading.getText().toString());
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(words.get(43), text.getText().toString());
        // This loop clicks one time more than the remaining moves, to reach the end tip. With 50
        // lines it runs for i=43,45,47,49: four clicks, three moves to the pair 48/49 and one tip.
        for (int i = 43; i < words.size(); i += 2) {
            activity.findViewById(R.id.btn_next).performClick();
        }
        assertEquals(words.get(words.size() - 1), text.getText().toString());
        // The end-of-list tip is shown as a dialog, so its text is searched for in the latest
        // dialog's window.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已经是最后一个"));
        // With 50 lines, i runs 49,47,…,1: 25 clicks, 24 moves back to the pair 0/1 and one more
        // that brings up the first-pair tip.
        for (int i = words.size() - 1; i >= 1; i -= 2) {
            activity.findViewById(R.id.btn_prev).performClick();
        }
        assertEquals("【" + words.get(0) + "】", heading.getText().toString());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已经是第一个"));
    }

    @Test
    public void missingExtrasCloseWithATip() {
        CalligraphyCopyActivity activity = copy("永", null);
        // When the font extra is missing, the screen shows a toast and finishes instead of showing
        // the copy.
        assertEquals("临摹失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesTheCopyAsAnImageOnceTheAdCloses() throws Exception {
        // The permission is granted before the screen opens, so the save is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CalligraphyCopyActivity activity = copy("永", "fonts/楷");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // btn_undo is the button that starts the save here, as the asserts that follow show.
        activity.findViewById(R.id.btn_undo).performClick();
        // Nothing is written straight after the click; the file only appears later, after the ad,
        // as the test name says. listFiles() is null while the folder does not exist yet.
        assertTrue(pictures.listFiles() == null || pictures.listFiles().length == 0);
        // Polls until the success toast appears, then expects exactly one non-empty .png in the
        // pictures folder.
        waitFor(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }
}
