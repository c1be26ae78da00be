/*
 * Copies the walk-through page's image, title and description views into the fragment's iconImage,
 * titleLabel and descLabel, and nulls all three on unbind. Each lookup fails at construction if
 * its id is missing or the view has the wrong type, so the layout and these fields must stay in
 * step.
 */
package uk.co.drasavan.nid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.drasavan.nid.R;

public class WalkThroughFragment_ViewBinding implements Unbinder {
  private WalkThroughFragment target;

  @UiThread
  public WalkThroughFragment_ViewBinding(WalkThroughFragment target, View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, R.id.fragment_walkthrough_image, "field 'iconImage'", ImageView.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.fragment_walkthrough_title, "field 'titleLabel'", TextView.class);
    target.descLabel = Utils.findRequiredViewAsType(source, R.id.fragment_walkthrough_desc, "field 'descLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkThroughFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws before touching any field.
    this.target = null;

    target.iconImage = null;
    target.titleLabel = null;
    target.descLabel = null;
  }
}
