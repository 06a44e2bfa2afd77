package com.meltavio.redscarf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.redscarf.util.LoginHelper;
import com.velvovik.library.AppConfig;

/**
 * The launcher's splash: the first run shows the guide, later runs sign in with the stored
 * account or go to sign-in.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        // A missing flag reads as false, so the first run shows the guide. This activity only
        // reads the flag.
        if (!AppConfig.getConfirmFlag(this, "is_guide_shown", false)) {
            startActivity(new Intent(this, AppGuideActivity.class));
            // Finished so that Back from the guide does not return to the splash.
            finish();
        } else {
            LoginHelper.checkStorageAndLogin(this);
        }
    }
}
