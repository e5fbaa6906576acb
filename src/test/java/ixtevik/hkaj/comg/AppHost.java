/*
 * Drives the app outside a test run. It builds the manifest's launcher activity, prints each
 * screen's visible texts and writes its picture. It then works through the comma-separated tap
 * list: each entry clicks a view or types into a text box. When a click starts another activity,
 * that activity becomes the one shown from then on. The activity variable in start() is the only
 * state carried from step to step, and screen() decides whether a dialog or the activity window
 * counts as the screen.
 */
package ixtevik.hkaj.comg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host of the README's start command, not a test: it starts the manifest's launcher activity
 * as Android's launcher does, then prints the texts on screen and writes its picture to
 * target/screen-N.png. -Dtap=A,B taps the views showing A, then B, showing each screen that follows;
 * an entry text:X types X into the text box instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        // The package manager resolves the manifest's main launcher entry, so the first screen is
        // whatever the manifest names and not a fixed class.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(intent);
        show(activity, 0);
        // With no property the default "" splits to [""], so the loop ends at once. The loop also
        // stops at the first empty entry: "A,,B" runs only A.
        String[] taps = System.getProperty("tap", "").split(",");
        for (int i = 0; i < taps.length && !taps[i].isEmpty(); i++) {
            // A "text:" entry types everything after its five-character prefix into the first
            // EditText, depth first, on the top window. No screen is shown for it, but i still
            // advances, so with "text:hi,OK" the pictures are screen-0 and screen-2.
            if (taps[i].startsWith("text:")) {
                ((EditText) AppTest.find(screen(activity), v -> v instanceof EditText)).setText(taps[i].substring(5));
                continue;
            }
            // The match is on exact text, so the entry must equal the label's whole text.
            View view = AppTest.find(screen(activity), taps[i]);
            if (view == null) {
                throw new AssertionError("nothing on screen shows " + taps[i]);
            }
            // The matched label is often a plain child of a clickable row, so the loop climbs to
            // the nearest ancestor with a click listener. At the root, getParent() is no longer a
            // View and the climb stops there.
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
            // Work the click posts to the main looper runs here, before the host checks whether an
            // activity was started.
            AppTest.idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The new activity is built alone; the old one is left as it is and is no longer
                // shown.
                activity = launch(next);
            }
            show(activity, i + 1);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; a class that is not an Activity fails
        // asSubclass with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume to visible, so its views are
        // laid out and sized before show() draws them.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTest.idle();
        return activity;
    }

    /** The window on top: a dialog that shows, else the activity. */
    private static View screen(Activity activity) {
        // The latest dialog may belong to an earlier screen or be dismissed; isShowing() filters
        // out the dismissed case, and then the activity window counts as the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static void show(Activity activity, int n) throws Exception {
        View top = screen(activity);
        System.out.println("== screen " + n + ": " + activity.getClass().getSimpleName());
        printTexts(top);
        View decor = activity.getWindow().getDecorView();
        // The bitmap always takes the activity window's size, even when a smaller dialog is on
        // top; a zero-sized window makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // With a dialog on top, the activity is dimmed by a black fill with alpha 0x99 of 0xFF,
        // and the dialog is drawn centred over it. For example, a 1080-wide window and a 900-wide
        // dialog give an x offset of 90.
        if (top != decor) {
            canvas.drawColor(0x99000000);
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The path is relative to the working directory, so target/ must already exist; each run
        // overwrites the pictures it numbers again.
        File file = new File("target/screen-" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE returns before its
     * children are reached, so a hidden container hides its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // QMUIQQFaceView is not a TextView, so its text is read through its own getText.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText() : null;
        // An empty TextView prints its hint instead, so empty input boxes still show their prompt.
        if (view instanceof TextView && text.length() == 0) {
            text = ((TextView) view).getHint();
        }
        if (text != null && text.length() > 0) {
            System.out.println("   " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
