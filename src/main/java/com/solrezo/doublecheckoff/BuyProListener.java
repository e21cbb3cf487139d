/*
 * Click handler that gives the activity it was built with an ACTION_VIEW intent for the pro
 * edition's market URI, so the start runs in that activity's context.
 */
package com.solrezo.doublecheckoff;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BuyProListener implements View.OnClickListener {

    final MainActivity activity;

    BuyProListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the store page of the pro edition.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.solrezo.doublecheckoffpro")));
    }

}
