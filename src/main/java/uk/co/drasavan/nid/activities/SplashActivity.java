/*
 * Decides where the app starts: once the current onCreate has finished it opens the main screen if
 * the config is already initialised, otherwise the walkthrough, and then finishes so the splash is
 * not kept on the back stack.
 */
package uk.co.drasavan.nid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import uk.co.drasavan.nid.managers.ConfigManager;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A delay of 0 still posts to the main message queue, so the switch happens only after
        // onCreate has returned.
        new Handler().postDelayed(() -> {
            Intent i;
            if (ConfigManager.appDefault().hasInitialised())
                i = new Intent(getApplicationContext(), MainActivity.class);
            else
                i = new Intent(getApplicationContext(), WalkThroughActivity.class);
            startActivity(i);
            finish();
        }, 0);

    }

}
