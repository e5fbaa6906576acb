/*
 * Binds the activity's rv and topBar fields to the views with those ids in the given root, and
 * sets both fields back to null on unbind.
 */
package ixtevik.hkaj.comg.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import phtmnq.hkaj.comg.R;

public class SearchImageActivity_ViewBinding implements Unbinder {
  private SearchImageActivity target;

  public SearchImageActivity_ViewBinding(SearchImageActivity searchImageActivity, View view) {
    this.target = searchImageActivity;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in its message.
    searchImageActivity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
    searchImageActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    target.rv = null;
    target.topBar = null;
  }
}
