/*
 * Robolectric tests that drive MainActivity through a two-start cycle. A first start is expected
 * to switch Wi-Fi off, record the earlier radio state in the "estado" preferences and launch
 * WhatsApp. A second start, or the off button, is expected to restore Wi-Fi, clear those flags and
 * finish. Each test reads the same preferences and Wi-Fi service that the activity uses, so the
 * assertions check persisted and system state, not views.
 */
package com.solrezo.doublecheckoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * Uses the same file and keys that the activity writes. Robolectric gives each test a fresh
     * application, so values never carry over between tests.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("estado", Context.MODE_PRIVATE);

    /**
     * Creates, starts and resumes a new activity, then runs the tasks posted to the main looper,
     * so posted callbacks have finished before any assertion.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void switchOffTurnsWifiOffAndLaunchesWhatsApp() {
        // Registers a launcher activity for the WhatsApp package so the launch intent resolves.
        // Without it the activity takes the not-installed path that is checked further down.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(whatsApp, filter);

        MainActivity activity = start();

        assertFalse(wifi.isWifiEnabled());
        assertTrue(prefs.getBoolean("wifiactivo", false));
        assertTrue(prefs.getBoolean("lanzado", false));
        assertEquals(whatsApp, shadowOf(activity).getNextStartedActivity().getComponent());
        assertEquals("Double Check Ghost ON", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void nextStartRestoresWifiAndFinishes() {
        // The first start leaves "lanzado" true, which makes this second start take the restore
        // path instead of launching again.
        start();
        MainActivity activity = start();

        assertTrue(wifi.isWifiEnabled());
        assertFalse(prefs.getBoolean("wifiactivo", true));
        assertFalse(prefs.getBoolean("datosactivos", true));
        assertFalse(prefs.getBoolean("lanzado", true));
        assertEquals("Double Check Ghost OFF", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offButtonRestoresWifiAndFinishes() {
        MainActivity activity = start();
        // Clicking off on the activity from the first start must restore Wi-Fi without a second
        // start.
        activity.findViewById(R.id.off_button).performClick();

        assertFalse(prefs.getBoolean("lanzado", true));
        assertTrue(wifi.isWifiEnabled());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buyProOpensTheStorePage() {
        MainActivity activity = start();
        activity.findViewById(R.id.button_buypro).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.solrezo.doublecheckoffpro"), intent.getData());
    }

    @Test
    public void missingWhatsAppStillMarksLaunchAndWifiOffStaysOff() {
        // With Wi-Fi already off, the recorded state is false, so the second start must leave
        // Wi-Fi off instead of turning it on.
        wifi.setWifiEnabled(false);
        start();
        assertEquals("WhatsApp not installed", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("lanzado", false));

        start();
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void mobileDataThatWasOnIsRecordedAndClearedByRestore() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // Registers this manager under subscription id -1 so a lookup by that id returns it, then
        // marks data enabled, so the first start records mobile data as on.
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(-1, telephony);
        shadowOf(telephony).setDataEnabled(true);

        start();
        assertTrue(prefs.getBoolean("datosactivos", false));
        start();
        assertFalse(prefs.getBoolean("datosactivos", true));
    }

}
