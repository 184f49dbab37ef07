package com.quatarel.newthefair.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Root of the app's activities; the shared behaviour lives in ui.NTFBaseActivity. Each activity
 * handles its views' clicks in onClick, which does nothing unless overridden.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Lets an activity pass itself to setOnClickListener without implementing the listener itself.
     */
    @Override
    public void onClick(View v) {
    }
}
