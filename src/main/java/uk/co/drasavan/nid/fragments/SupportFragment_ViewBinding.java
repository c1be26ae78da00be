/*
 * Binds SupportFragment's views by id from the inflated layout and wires its six rows to onClick;
 * unbind undoes all of it. findRequiredView throws when an id is absent, so a layout missing any
 * of these nine views fails at bind time. The target reference is this object's only state and is
 * cleared on the first unbind.
 */
package uk.co.drasavan.nid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.drasavan.nid.R;

/**
 * Binds the plan labels and image, and sends taps on all six support rows to onClick.
 */
public class SupportFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value is what marks the bindings as cleared.
   */
  private SupportFragment target;

  @UiThread
  public SupportFragment_ViewBinding(final SupportFragment target, View source) {
    this.target = target;

    // Each description string names the field, and for rows also the method, and it appears in the
    // exception message if that view is missing.
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.fragment_settings_name, "field 'nameLabel'", TextView.class);
    target.storageLabel = Utils.findRequiredViewAsType(source, R.id.fragment_settings_number, "field 'storageLabel'", TextView.class);
    target.displayImage = Utils.findRequiredViewAsType(source, R.id.fragment_settings_image, "field 'displayImage'", ImageView.class);
    target.aboutView = Utils.findRequiredView(source, R.id.fragment_support_about, "field 'aboutView' and method 'onClick'");
    target.privacyView = Utils.findRequiredView(source, R.id.fragment_support_privacy, "field 'privacyView' and method 'onClick'");
    target.shareView = Utils.findRequiredView(source, R.id.fragment_support_share, "field 'shareView' and method 'onClick'");
    target.rateView = Utils.findRequiredView(source, R.id.fragment_support_rate, "field 'rateView' and method 'onClick'");
    target.reportView = Utils.findRequiredView(source, R.id.fragment_support_report, "field 'reportView' and method 'onClick'");
    target.developerView = Utils.findRequiredView(source, R.id.fragment_support_developer, "field 'developerView' and method 'onClick'");

    // One debouncing listener serves all six rows; onClick dispatches on the view id.
    DebouncingOnClickListener rowClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.aboutView.setOnClickListener(rowClick);
    target.privacyView.setOnClickListener(rowClick);
    target.shareView.setOnClickListener(rowClick);
    target.rateView.setOnClickListener(rowClick);
    target.reportView.setOnClickListener(rowClick);
    target.developerView.setOnClickListener(rowClick);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportFragment target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so a fragment that outlives its view does not keep
    // the old layout.
    target.nameLabel = null;
    target.storageLabel = null;
    target.displayImage = null;

    // The listeners are removed so the rows no longer hold the fragment after unbind.
    target.aboutView.setOnClickListener(null);
    target.privacyView.setOnClickListener(null);
    target.shareView.setOnClickListener(null);
    target.rateView.setOnClickListener(null);
    target.reportView.setOnClickListener(null);
    target.developerView.setOnClickListener(null);
    // Row fields are nulled only after their listeners are cleared, since clearing the listeners
    // goes through these references.
    target.aboutView = null;
    target.privacyView = null;
    target.shareView = null;
    target.rateView = null;
    target.reportView = null;
    target.developerView = null;
  }
}
