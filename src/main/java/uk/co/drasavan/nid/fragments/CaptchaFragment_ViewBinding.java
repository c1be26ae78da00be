/*
 * Wires a CaptchaFragment to its view. The constructor finds the captcha image and input field,
 * stores both on the fragment, and makes taps on the image call onRequestCaptcha. unbind undoes
 * each step, and it can run only once, because it clears target and a second call throws.
 */
package uk.co.drasavan.nid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.drasavan.nid.R;

public class CaptchaFragment_ViewBinding implements Unbinder {
  private CaptchaFragment target;

  private View captchaImageView;

  @UiThread
  public CaptchaFragment_ViewBinding(final CaptchaFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_captcha_image, "field 'captchaImage' and method 'onRequestCaptcha'");
    target.captchaImage = Utils.castView(view, R.id.dialog_captcha_image, "field 'captchaImage'", ImageView.class);
    // Kept here so unbind can detach the click listener after the fragment's own field is nulled.
    captchaImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestCaptcha(p0);
      }
    });
    target.captchaField = Utils.findRequiredViewAsType(source, R.id.dialog_captcha_input, "field 'captchaField'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptchaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.captchaImage = null;
    target.captchaField = null;

    // The anonymous listener captures target, so it is removed before this view reference is
    // dropped.
    captchaImageView.setOnClickListener(null);
    captchaImageView = null;
  }
}
