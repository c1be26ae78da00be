/*
 * Displays a remote alert whose text, image address and link are read from static fields set
 * before launch. The text is shown at once. The image is fetched on an IO thread and set on the
 * main thread. A tap on the content opens the link with whatever app handles a VIEW intent, and
 * the pending image fetch is disposed when the activity is destroyed.
 */
package uk.co.drasavan.nid.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.drasavan.nid.App;
import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.networking.NetworkManager;

/**
 * Shows the remote alert that MainActivity put in mMessage and mImage; a tap opens mUrl.
 */
public class AlertActivity extends AppCompatActivity {

    /**
     * These are static hand-off fields, so they must be set before the activity starts. They keep
     * their values after it closes, so a later launch without new values shows the previous alert.
     */
    public static String mMessage;
    public static String mImage;
    public static String mUrl;

    private Disposable imageRequest;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);

        ((TextView) findViewById(R.id.activity_alert_message)).setText(mMessage);
        ImageView imageView = findViewById(R.id.activity_alert_image);
        // A missing or unreadable image gives no bitmap, and the alert shows its text alone.
        imageRequest = Observable.fromCallable(() -> NetworkManager.getBitmap(mImage))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageView::setImageBitmap, error -> App.Log("alert image: " + error));

        findViewById(R.id.activity_alert_content).setOnClickListener((v) -> {
            // A null or empty link makes the tap do nothing, so an alert without a link is only a
            // message.
            if (mUrl != null && !mUrl.isEmpty())
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the image callback from reaching the ImageView after the activity is
        // gone; imageRequest is always set, because onCreate assigns it.
        imageRequest.dispose();
        super.onDestroy();
    }
}
