/*
 * Fills InformationActivity's view fields by looking up each one by ID in the given view and
 * casting it to the field's type, and clears them again on unbind. The one-argument constructor
 * searches the activity's window decor view, and each lookup is required, so a missing or wrongly
 * typed view makes binding fail.
 */
package uk.co.drasavan.nid.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.widgets.SShotWebView;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target, View source) {
    this.target = target;

    // Each description string names the field, so a binding error says which view was missing or
    // of the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_information_toolbar, "field 'toolbar'", Toolbar.class);
    target.genderView = Utils.findRequiredViewAsType(source, R.id.activity_information_gender, "field 'genderView'", ImageView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.activity_information_name, "field 'nameLabel'", TextView.class);
    target.nidLabel = Utils.findRequiredViewAsType(source, R.id.activity_information_nid, "field 'nidLabel'", TextView.class);
    target.ridLabel = Utils.findRequiredViewAsType(source, R.id.activity_information_rid, "field 'ridLabel'", TextView.class);
    target.dobLabel = Utils.findRequiredViewAsType(source, R.id.activity_information_dob, "field 'dobLabel'", TextView.class);
    target.pobLabel = Utils.findRequiredViewAsType(source, R.id.activity_information_pob, "field 'pobLabel'", TextView.class);
    target.motherLabel = Utils.findRequiredViewAsType(source, R.id.activity_information_mother, "field 'motherLabel'", TextView.class);
    target.statusLabel = Utils.findRequiredViewAsType(source, R.id.activity_information_status, "field 'statusLabel'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_information_web, "field 'webView'", SShotWebView.class);
    target.advertView = Utils.findRequiredViewAsType(source, R.id.activity_information_advert, "field 'advertView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationActivity target = this.target;
    // A second unbind throws because target was nulled by the first, so bindings can only be
    // cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.genderView = null;
    target.nameLabel = null;
    target.nidLabel = null;
    target.ridLabel = null;
    target.dobLabel = null;
    target.pobLabel = null;
    target.motherLabel = null;
    target.statusLabel = null;
    target.webView = null;
    target.advertView = null;
  }
}
