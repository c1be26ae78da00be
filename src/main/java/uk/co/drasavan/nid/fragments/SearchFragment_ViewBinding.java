/*
 * Binds SearchFragment's two EditText fields and its AdView by id, and routes clicks on the search
 * button to submitRequest with the clicked view cast to Button. unbind clears the three fields and
 * the button's listener, and it throws if run a second time.
 */
package uk.co.drasavan.nid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import uk.co.drasavan.nid.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View submitButtonView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.registrationField = Utils.findRequiredViewAsType(source, R.id.fragment_search_registration, "field 'registrationField'", EditText.class);
    target.birthYearField = Utils.findRequiredViewAsType(source, R.id.fragment_search_birthyear, "field 'birthYearField'", EditText.class);
    target.advertView = Utils.findRequiredViewAsType(source, R.id.fragment_search_advert, "field 'advertView'", AdView.class);
    // The button is not stored on the fragment; only this binding keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_search_button, "method 'submitRequest'");
    submitButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls submitRequest
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam throws if the clicked view is not a Button.
        target.submitRequest(Utils.castParam(p0, "doClick", 0, "submitRequest", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registrationField = null;
    target.birthYearField = null;
    target.advertView = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
