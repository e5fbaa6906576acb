/*
 * Shows the agreement dialog until it is accepted and records acceptance in the "app" preferences
 * under "confirmed".
 */
package ixtevik.hkaj.comg.view;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

public final class DialogUtils {

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Shows the first-launch agreement until the user has confirmed it once, a choice kept in
     * preferences. Returns whether the dialog is shown.
     */
    public static boolean showConfirmDialog(Activity activity, ConfirmListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("app", Activity.MODE_PRIVATE);
        // Once the agreement is accepted, no dialog appears and false tells the caller to go on at
        // once.
        if (prefs.getBoolean("confirmed", false)) {
            return false;
        }
        // The dialog cannot be cancelled, so only the two buttons close it; refusing stores
        // nothing, so the dialog appears again next time.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用书法临摹。请阅读并同意《用户协议》与《隐私政策》后开始使用。")
                .setCancelable(false)
                .setNegativeButton("不同意", (dialog, which) -> listener.onCancel())
                .setPositiveButton("同意", (dialog, which) -> {
                    // The flag is saved before onConfirm runs.
                    prefs.edit().putBoolean("confirmed", true).apply();
                    listener.onConfirm();
                })
                .show();
        return true;
    }
}
