/*
 * Assigns the TextView with id dialog_loading_label to the dialog's displayLabel on construction
 * and nulls it on unbind. The target field doubles as the still-bound flag, so unbind may run only
 * once.
 */
package uk.co.drasavan.nid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.drasavan.nid.R;

public class LoadingDialogFragment_ViewBinding implements Unbinder {
  private LoadingDialogFragment target;

  @UiThread
  public LoadingDialogFragment_ViewBinding(LoadingDialogFragment target, View source) {
    this.target = target;

    target.displayLabel = Utils.findRequiredViewAsType(source, R.id.dialog_loading_label, "field 'displayLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks the binding as released, which is what the check above relies on.
    this.target = null;

    target.displayLabel = null;
  }
}
