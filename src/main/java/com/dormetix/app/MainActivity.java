/*
 * Starts the app's update check as soon as the activity is created, by handing the activity to a
 * new AutoUpdate and calling checkUpdate.
 */
package com.dormetix.app;

import android.app.Activity;
import android.os.Bundle;

import com.dormetix.app.utilities.AutoUpdate;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AutoUpdate(this).checkUpdate();
    }
}
