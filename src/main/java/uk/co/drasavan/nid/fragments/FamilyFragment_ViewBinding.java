/*
 * Finds the RecyclerView with id fragment_family_list in the given view and assigns it to the
 * fragment's familyList. unbind nulls that field and clears target, so a second unbind throws
 * IllegalStateException.
 */
package uk.co.drasavan.nid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.drasavan.nid.R;

public class FamilyFragment_ViewBinding implements Unbinder {
  private FamilyFragment target;

  @UiThread
  public FamilyFragment_ViewBinding(FamilyFragment target, View source) {
    this.target = target;

    // Fails here, at bind time, when source has no view with this id.
    target.familyList = Utils.findRequiredViewAsType(source, R.id.fragment_family_list, "field 'familyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyList = null;
  }
}
