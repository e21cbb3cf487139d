/*
 * Handles the off button: it clears "lanzado", has MainActivity re-enable the recorded
 * connections, stop com.whatsapp background processes, then close.
 */
package com.solrezo.doublecheckoff;

import android.content.SharedPreferences;
import android.view.View;

class OffButtonListener implements View.OnClickListener {

    final MainActivity activity;

    OffButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean("lanzado", false);
        editor.commit();
        activity.restoreData();
        activity.killWhatsApp();
        activity.finish();
    }

}
