/*
 * Gives every screen a single loading dialog, a self-closing fail tip, and the edge swipe, which
 * reads raw touches in dispatchTouchEvent before any view sees them. Back presses go through
 * handleBackPressed, so a screen can replace them.
 */
package ixtevik.hkaj.comg.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Screen base: sets the layout, binds its views, then hands over to initView. A swipe from the left
 * edge closes a screen unless it turns swipe back off.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected Activity activity;
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;
    /**
     * Holds the x where the current gesture began near the left edge, or -1 when it began
     * elsewhere.
     */
    private float swipeStartX = -1;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(getLayoutId());
        // Binding before initView means the @BindView fields are set when initView runs.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    public void showLoading(String text) {
        // Closing any earlier dialog first keeps at most one loading dialog open.
        hideLoading();
        loadingDialog = showTip(QMUITipDialog.Builder.ICON_TYPE_LOADING, text);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Shows a fail tip that goes away by itself after 1.5 seconds.
     */
    public void showErrorTip(View view, String text) {
        // showTip runs now and shows the tip; only its dismiss waits 1.5 seconds on the view's
        // queue.
        view.postDelayed(showTip(QMUITipDialog.Builder.ICON_TYPE_FAIL, text)::dismiss, 1500);
    }

    private QMUITipDialog showTip(int iconType, String text) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(text).create();
        tip.show();
        return tip;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected void handleBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Example at density 3: a down at x 30 px is inside the 60 px edge; on a 1080 px
                // window, an up at 500 px has moved 470 px, which is past 360, so the screen
                // finishes and the up is consumed.
                swipeStartX = ev.getX() < QMUIDisplayHelper.dp2px(this, 20) ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0
                    && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is closed before the window goes away, and then the view bindings are
        // released.
        hideLoading();
        unbinder.unbind();
        super.onDestroy();
    }
}
