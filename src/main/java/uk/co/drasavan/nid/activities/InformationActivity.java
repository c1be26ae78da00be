/*
 * Shows one citizen's record, taken from the static PERSON field, as labels and as an HTML page
 * built from a bundled template, and lets the user copy the details or save the page as a PNG
 * image. Saving runs as a chain of callbacks: the print menu item asks for confirmation, loads a
 * rewarded video, and shows it once loaded. The rewarded flag is set only if the video pays out,
 * and when the video closes that flag decides whether storage permission is requested and the
 * WebView is drawn to a file. The loadingDialog field is shared between the ad callbacks and
 * onPause, which always hides it.
 */
package uk.co.drasavan.nid.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.drasavan.nid.App;
import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.fragments.LoadingDialogFragment;
import uk.co.drasavan.nid.managers.AppManager;
import uk.co.drasavan.nid.models.Citizen;
import uk.co.drasavan.nid.widgets.SShotWebView;

public class InformationActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Citizen whose details this screen shows; it must be set before the activity starts,
     * otherwise onCreate fills it with an empty Citizen.
     */
    public static Citizen PERSON;

    @BindView(R.id.activity_information_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_information_gender)
    ImageView genderView;
    @BindView(R.id.activity_information_name)
    TextView nameLabel;
    @BindView(R.id.activity_information_nid)
    TextView nidLabel;
    @BindView(R.id.activity_information_rid)
    TextView ridLabel;
    @BindView(R.id.activity_information_dob)
    TextView dobLabel;
    @BindView(R.id.activity_information_pob)
    TextView pobLabel;
    @BindView(R.id.activity_information_mother)
    TextView motherLabel;
    @BindView(R.id.activity_information_status)
    TextView statusLabel;
    @BindView(R.id.activity_information_web)
    SShotWebView webView;
    @BindView(R.id.activity_information_advert)
    AdView advertView;

    /**
     * Set by onRewarded, cleared each time a new video loads, and read when the video closes to
     * decide whether the screenshot is taken.
     */
    private boolean rewarded = false;
    private RewardedVideoAd mRewardedVideoAd;
    LoadingDialogFragment loadingDialog;
    /**
     * Callback saved by requestPermission so onRequestPermissionsResult can run it once the user
     * grants the permission.
     */
    OnPermissionRequested mPermissionRequest;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and later a WebView draws only its visible part unless this is called before
        // any WebView is created, so it must come before setContentView for screenShot to capture
        // the whole page.
        if (Build.VERSION.SDK_INT >= 21)
            WebView.enableSlowWholeDocumentDraw();

        setContentView(R.layout.activity_information);

        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener((v) -> {
            onBackPressed();
        });

        // An empty Citizen keeps the label and template code below from failing on a null PERSON.
        if (PERSON == null)
            PERSON = new Citizen();

        // A genderID of "2" selects the female icon; any other value, including an empty one,
        // shows the male icon.
        this.genderView.setImageResource(PERSON.genderID.equals("2")
                ? R.drawable.ic_gender_female
                : R.drawable.ic_gender_male);
        this.nameLabel.setText(PERSON.displayName());
        this.nidLabel.setText(PERSON.nationalID);
        this.ridLabel.setText(PERSON.registrationID);
        this.dobLabel.setText(PERSON.displayBirthday());
        this.pobLabel.setText(PERSON.birthPlace);
        this.motherLabel.setText(PERSON.motherName);
        this.statusLabel.setText(PERSON.information.trim());

        AdRequest adRequest = new AdRequest.Builder().build();
        this.advertView.loadAd(adRequest);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        this.webView.setDrawingCacheEnabled(true);
        // The asset is read on the io scheduler and the placeholders are filled and loaded on the
        // main thread, because the WebView may only be touched there.
        Observable.fromCallable(() -> {
            AssetManager assetManager = getAssets();
            String data = "";
            try {
                InputStream input = assetManager.open("html/citizen.html");
                int size = input.available();
                byte[] buffer = new byte[size];
                input.read(buffer);
                input.close();
                // byte buffer into a string
                data = new String(buffer);
            } catch (Exception e) {
            }
            return data;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map((data) -> {
            // @X10 has to be replaced before @X1; otherwise "@X10" would first become the national
            // ID followed by "0" and the birth place would never be inserted.
            return data.replace("@X10", PERSON.birthPlace).replace("@X1", PERSON.nationalID).replace("@X2", "2018-09-27")
                    .replace("@X3", PERSON.displayName())
                    .replace("@X4", PERSON.registrationID)
                    .replace("@X5", PERSON.nationalID)
                    .replace("@X6", PERSON.information.trim())
                    .replace("@X7", PERSON.displayName()).replace("@X8", PERSON.nationalID)
                    .replace("@X9", PERSON.displayBirthday());
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String data) {
                webView.setInitialScale(1);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                // An empty base URL is passed, and the content is declared as UTF-8 so the
                // filled-in text keeps its characters.
                webView.loadDataWithBaseURL("", data, "text/html; charset=UTF-8;", "utf-8", null);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_information, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_data) {
            // Builds one "label: value" line per field, joined with newlines, for the clipboard;
            // the status text is left out here although the page shows it.
            String copy = getString(R.string.information_name) + ": " + PERSON.displayName() + "\n"
                    + getString(R.string.information_nid) + ": " + PERSON.nationalID + "\n"
                    + getString(R.string.information_rid) + ": " + PERSON.registrationID + "\n"
                    + getString(R.string.information_dob) + ": " + PERSON.displayBirthday() + "\n"
                    + getString(R.string.information_pob) + ": " + PERSON.birthPlace + "\n"
                    + getString(R.string.information_mother) + ": " + PERSON.motherName;
            AppManager.copyString(getApplicationContext(), copy);
            App.showMessage(this.toolbar, getString(R.string.menu_data_message));
        } else if (id == R.id.menu_print) {
            // The dialog cannot be dismissed by tapping outside it; choosing yes shows the loading
            // dialog and starts loading the rewarded video, and the save continues in
            // onRewardedVideoAdLoaded.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("")
                    .setMessage(getString(R.string.watch_video))
                    .setPositiveButton(getString(R.string.app_yes), (dialog, which) -> {
                        showDialog(true);
                        mRewardedVideoAd.loadAd(getString(R.string.advert_video), new AdRequest.Builder().build());
                    })
                    .setNegativeButton(getString(R.string.app_no), (dialog,which) -> {

                    }).create();
            alertDialog.show();
        }
        // Returning false even after handling an item lets the menu system keep processing the
        // selection.
        return false;
    }

    /**
     * The bitmap takes its size from the WebView's full scroll ranges rather than from the passed
     * view, so the whole page fits, not just the part on screen.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(this.webView.computeHorizontalScrollRange(), this.webView.computeVerticalScrollRange(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Runs only through the permission callback set up in onRewardedVideoAdClosed; the file is
     * named after the national ID in the external storage root, so saving the same citizen again
     * overwrites it.
     */
    private void takeScreenshot() {
        try {
            // image naming and path  to include sd card  appending name you choose for file
            String path = Environment.getExternalStorageDirectory().toString() + "/" + PERSON.nationalID + ".png";

            File imageFile = new File(path);

            // The bitmap is built before the file is opened, so a failure there leaves no file.
            Bitmap image = screenShot(this.webView);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            image.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            App.showMessage(this.webView, getString(R.string.file_saved));
        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
            App.showMessage(this.webView, getString(R.string.file_failed));
        }

    }

    /**
     * Single-method callback used by requestPermission to run work once the permission is
     * available.
     */
    public interface OnPermissionRequested {
        public void onGranted();
    }

    /**
     * Runs the callback straight away if the permission is already held; otherwise, when a
     * rationale should be shown it only shows a toast, and if not it asks the system and waits for
     * onRequestPermissionsResult.
     */
    protected void requestPermission(String type, OnPermissionRequested obj) {
        mPermissionRequest = obj;
        if (ContextCompat.checkSelfPermission(this, type) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    type)) {
                Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{type}, 2456);
            }
        } else
            mPermissionRequest.onGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first result is checked, since requestPermission always asks for one
        // permission.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mPermissionRequest != null)
            mPermissionRequest.onGranted();

    }

    @Override
    public void onRewarded(RewardItem reward) {
        rewarded = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * The flag is reset here so a reward from an earlier video cannot unlock this save.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        showDialog(false);
        rewarded = false;
        if(mRewardedVideoAd.isLoaded())
            mRewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        showDialog(false);
        App.showMessage(this.toolbar, getString(R.string.wathc_video_load_failed));
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Closing is reported whether or not the video was watched through, so the rewarded flag
     * chooses between saving and the failure message.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (rewarded)
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> takeScreenshot());
        else
            App.showMessage(this.toolbar, getString(R.string.watch_video_failed));
    }

    /**
     * The ad object is resumed before and paused after the activity's own callbacks, following the
     * lifecycle calls.
     */
    @Override
    public void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
        // Hides any loading dialog left from a pending video load when the activity leaves the
        // foreground.
        showDialog(false);
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Every show creates a new fragment and overwrites the field, so a hide only dismisses the
     * last one shown.
     */
    private void showDialog(boolean show) {
        if (show) {
            this.loadingDialog = LoadingDialogFragment.newInstance();
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.show(this.getSupportFragmentManager(), "");
        } else if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }
}
