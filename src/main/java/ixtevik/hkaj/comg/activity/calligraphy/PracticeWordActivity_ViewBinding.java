/*
 * Binds the practice word screen's rv and topBar fields from the given root and throws, naming the
 * field, if either id is missing or of the wrong type. unbind sets both fields to null.
 */
package ixtevik.hkaj.comg.activity.calligraphy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import phtmnq.hkaj.comg.R;

public class PracticeWordActivity_ViewBinding implements Unbinder {
  private PracticeWordActivity target;

  public PracticeWordActivity_ViewBinding(PracticeWordActivity practiceWordActivity, View view) {
    this.target = practiceWordActivity;
    practiceWordActivity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
    practiceWordActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    target.rv = null;
    target.topBar = null;
  }
}
