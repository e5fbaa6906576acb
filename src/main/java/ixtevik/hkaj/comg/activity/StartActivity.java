/*
 * Entry screen that leads to LauncherActivity, either through the confirm dialog or at once.
 */
package ixtevik.hkaj.comg.activity;

import android.content.Intent;

import ixtevik.hkaj.comg.base.BaseActivity;
import ixtevik.hkaj.comg.view.DialogUtils;

import phtmnq.hkaj.comg.R;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initView() {
        // When showConfirmDialog returns false, the block below starts LauncherActivity straight
        // away. When it returns true, the listener decides: cancel only finishes this activity,
        // and confirm opens LauncherActivity and then finishes.
        if (!DialogUtils.showConfirmDialog(this, new DialogUtils.ConfirmListener() {
            @Override
            public void onCancel() {
                StartActivity.this.finish();
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(StartActivity.this.activity, LauncherActivity.class);
                StartActivity.this.startActivity(intent);
                StartActivity.this.finish();
            }
        })) {
            Intent intent = new Intent(this, LauncherActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
