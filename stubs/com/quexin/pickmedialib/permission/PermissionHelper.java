// Stand-in for pickmedialib's permission helper, which no registry here serves.
package com.quexin.pickmedialib.permission;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Asks for the permissions not granted yet and runs onGranted once all are; on a refusal it
     * shows the rationale instead.
     */
    @SuppressWarnings("unchecked")
    public static void request(ComponentActivity activity, String rationale, Runnable onGranted, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onGranted.run();
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permissions",
                new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                    launcher[0].unregister();
                    if (granted.containsValue(false)) {
                        Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
                    } else {
                        onGranted.run();
                    }
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
