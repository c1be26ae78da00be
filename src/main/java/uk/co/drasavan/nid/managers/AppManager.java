package uk.co.drasavan.nid.managers;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import uk.co.drasavan.nid.R;

/**
 * Static helpers for the clipboard, remote config checks, outside links, sharing and topic
 * subscriptions.
 */
public class AppManager {
    public static final String KEY_UPDATE_REQUIRED = "android_update_version";
    public static final String KEY_UPDATE_URL = "android_update_uri";
    public static final String KEY_UPDATE_NOTES = "android_update_note";
    public static final String KEY_ALERT_MESSAGE = "android_alert_message";
    public static final String KEY_ALERT_CODE = "android_alert_code";
    public static final String KEY_ALERT_IMAGE = "android_alert_image";
    public static final String KEY_ALERT_URI = "android_alert_uri";

    public interface OnConfigListener {

        void onUpdateNeeded(final String updateNotes, final String updateUrl);
        void onAlertMessage(final int _code, final String _message, final String _image, final String _uri);
    }

    public static void copyString(final Context _context, String _text){
        ClipboardManager clipboard = (ClipboardManager)_context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", _text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Reads the values the remote config holds now and starts no fetch. The two checks are
     * independent, so one call can fire both callbacks. A null listener is allowed; the values are
     * still read.
     */
    public static void checkConfig(final OnConfigListener _listener) {

        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        // check version
        if(config.getLong(KEY_UPDATE_REQUIRED) > 12) {

            // Runs only when the remote update version is above 12. A missing key reads as 0, so
            // there is no update prompt.
            String updateNotes = config.getString(KEY_UPDATE_NOTES);
            String updateUrl = config.getString(KEY_UPDATE_URL);
            if(_listener != null)
                _listener.onUpdateNeeded(updateNotes, updateUrl);
        }

        //check alert
        if(config.getLong(KEY_ALERT_CODE) > ConfigManager.appDefault().getAlertCode()) {
            // Runs only when the remote alert code is above the stored alertCode. Storing this
            // code with Config.setAlertCode stops the same alert from firing again. The int cast
            // truncates values outside int range.
            final int code = (int)config.getLong(KEY_ALERT_CODE);
            final String message = config.getString(KEY_ALERT_MESSAGE);
            final String image = config.getString(KEY_ALERT_IMAGE);
            final String uri = config.getString(KEY_ALERT_URI);
            if(_listener != null)
                _listener.onAlertMessage(code, message, image, uri);
        }
    }


    /**
     * getPackageInfo throws when the Facebook app is absent, and startActivity throws when nothing
     * handles the fb: link. Either one sends control to the browser fallback. The version
     * threshold only picks which fb: link form is used.
     */
    public static void developer(Activity _context) {

        try {
            String urlF;

            // get the Facebook app if possible
            if (_context.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
                urlF = "fb://facewebmodal/f?href=https://www.facebook.com/ExamplePage";
            } else {
                urlF = "fb://page/ExamplePage";
            }

            // launch Facebook
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlF));
            _context.startActivity(facebookIntent);
        }catch (Exception _e){

            // no Facebook app, revert to browser
            String urlF = "https://www.facebook.com/ExamplePage";

            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlF));
            _context.startActivity(facebookIntent);
        }
    }

    public static void rate(Activity _context) {

        try {
            // If no app handles market: links, startActivity throws and the web store link is
            // tried. That second start is not caught.
            Uri uri = Uri.parse("market://details?id=" + _context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            _context.startActivity(goToMarket);
        }catch (Exception _e){
            _context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + _context.getPackageName())));
        }
    }

    public static void share(Activity _context) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = _context.getString(R.string.share_body);// Here is the message that you want to share to your friends
        String shareSub = _context.getString(R.string.share_subject);// Here is the subject of message that you want to share to your friends
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        _context.startActivity(Intent.createChooser(sharingIntent, ""));// chooser shown without a title
    }

    /**
     * Subscribe and unsubscribe run asynchronously, and their results are not checked here.
     */
    public static void pushNotification(boolean shouldSubscribe, String topic) {
        if (shouldSubscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }
}
