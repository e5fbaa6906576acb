/*
 * Screen width in dp is pixels divided by density, e.g. 1080 px at density 3 gives 360 dp.
 */
package ixtevik.hkaj.comg.ad;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
}
