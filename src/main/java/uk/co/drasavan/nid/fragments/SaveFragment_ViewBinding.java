/*
 * Connects SaveFragment's input field and save button to the inflated view, routing button clicks
 * to onSubmit through a debouncing listener, and undoes both on unbind.
 */
package uk.co.drasavan.nid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.drasavan.nid.R;

public class SaveFragment_ViewBinding implements Unbinder {
  private SaveFragment target;

  /**
   * This is kept so unbind can remove the click listener, because the button has no field on the
   * fragment.
   */
  private View saveButtonView;

  @UiThread
  public SaveFragment_ViewBinding(final SaveFragment target, View source) {
    this.target = target;

    View view;
    target.inputField = Utils.findRequiredViewAsType(source, R.id.dialog_save_input, "field 'inputField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_save_button, "method 'onSubmit'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputField = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
