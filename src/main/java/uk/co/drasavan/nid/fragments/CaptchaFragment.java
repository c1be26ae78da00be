/*
 * Shows a captcha image in a dialog and returns the typed answer to a listener when the keyboard's
 * done action is pressed, then closes. The image is loaded on an IO thread with the OkHttpClient
 * passed in, and a tap on the image reloads it. Each load disposes the one before. The client and
 * listener live only in fields, so they must be supplied through newInstance; a dialog rebuilt
 * from its empty arguments has neither.
 */
package uk.co.drasavan.nid.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import uk.co.drasavan.nid.App;
import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.networking.NetworkManager;

/**
 * Shows the server's captcha image and hands the typed text to the listener. The image is fetched
 * with the lookup's own client, so the session cookie it sets is the one the lookup sends.
 */
public class CaptchaFragment extends DialogFragment {

    @BindView(R.id.dialog_captcha_image)
    ImageView captchaImage;

    @BindView(R.id.dialog_captcha_input)
    EditText captchaField;

    private Unbinder unbinder;
    private OkHttpClient httpClient;
    private CaptchaDialogListener listener;
    private Disposable captchaRequest;

    /**
     * The client and listener are kept only in fields; the arguments Bundle carries nothing.
     */
    public static CaptchaFragment newInstance(OkHttpClient httpClient, CaptchaDialogListener captchaListener) {
        Bundle args = new Bundle();

        CaptchaFragment fragment = new CaptchaFragment();
        fragment.httpClient = httpClient;
        fragment.listener = captchaListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Boolean.FALSE unboxes to false, so the view is not attached to the container here; the
        // dialog attaches it.
        View view = inflater.inflate(R.layout.dialog_captcha, container, Boolean.FALSE);
        unbinder = ButterKnife.bind(this, view);

        captchaField.setOnEditorActionListener((textView, actionId, event) -> {
            // Only the done action submits the answer. Other actions return false, so the editor
            // handles them as usual.
            if (actionId != EditorInfo.IME_ACTION_DONE)
                return false;
            // With a null listener the dialog still closes, and the answer is dropped.
            if (listener != null)
                listener.onFinishCaptchaDialog(captchaField.getText().toString());
            dismiss();
            return true;
        });
        captchaField.requestFocus();
        loadCaptcha();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The running fetch is disposed before unbind clears captchaImage, so a late result never
        // reaches a view field that is null.
        if (captchaRequest != null)
            captchaRequest.dispose();
        unbinder.unbind();
    }

    @OnClick(R.id.dialog_captcha_image)
    public void onRequestCaptcha(View view) {
        loadCaptcha();
    }

    /**
     * Fetches a fresh captcha off the main thread; a failed fetch leaves the image as it was.
     */
    private void loadCaptcha() {
        // Cancelling the previous fetch means that after repeated taps only the latest request can
        // set the image.
        if (captchaRequest != null)
            captchaRequest.dispose();
        captchaRequest = Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(NetworkManager.CAPTCHA_URL).build();
            // try-with-resources closes the response once the body has been decoded, which
            // releases the connection.
            try (Response response = httpClient.newCall(request).execute()) {
                // decodeStream returns null for bytes it cannot decode, and RxJava turns a null
                // from fromCallable into an error, so the error handler only logs it.
                return BitmapFactory.decodeStream(response.body().byteStream());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> captchaImage.setImageBitmap(bitmap),
                        error -> App.Log("captcha: " + error));
    }

    /**
     * The caller implements this to receive the typed text as entered, with no trimming.
     */
    public interface CaptchaDialogListener {
        void onFinishCaptchaDialog(String captcha);
    }
}
