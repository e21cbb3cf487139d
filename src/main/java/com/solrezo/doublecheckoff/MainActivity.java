/*
 * Runs a two-pass toggle around the com.whatsapp app, with its state kept in the "estado"
 * SharedPreferences file. On a first start, onCreate loads a banner and an interstitial; when the
 * interstitial closes, disconnectNetworks records which of Wi-Fi and mobile data were on and turns
 * them off, and launchWhatsApp sets "lanzado" and opens the app. On the next start with "lanzado"
 * set, onCreate calls restoreData to turn back on only the recorded connections, clears the flag
 * and finishes. Mobile data is read and toggled by reflection on ConnectivityManager internals,
 * and failures there are swallowed.
 */
package com.solrezo.doublecheckoff;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MainActivity extends Activity {

	/**
	 * Estados de conexion
	 */
	private ConnectivityManager connectivityManager;
	private TelephonyManager telephonyManager;
	private WifiManager wifiManager;

	private InterstitialAd interstitialAd;
	ProgressBar progressBar;
	SharedPreferences prefs;
	/**
	 * Copy of the "lanzado" flag read in onCreate; true means the app was already launched and
	 * this start should restore connections.
	 */
	private Boolean launched;

	/**
	 * Reflexion
	 */
	private Class connectivityClass = null;


	/**
	 * Activa o desactiva los datos moviles por reflexion
	 *
	 * @param state true para activar, false para desactivar
	 */
	private void setMobileData(Context context, boolean state) {
		// Reaches the private mService binder held by the ConnectivityManager and calls its
		// setMobileDataEnabled(boolean) method; any reflection or invocation failure is only
		// logged as a warning, never thrown.
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		try {
			connectivityClass = Class.forName(connectivityManager.getClass().getName());
			Field iConnectivityManagerField = connectivityClass.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
			Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
			Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConnectivityManager, state);
		} catch (Exception e) {
			Log.w("ECEPTION", e.toString());

		}
	}

	final void killWhatsApp(){
		Log.e(this.getApplicationContext().toString(), "killing WhatsApp");
		ActivityManager activityManager = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
		// Only stops the package's processes while they are in the background; a foreground app is
		// not affected.
		activityManager.killBackgroundProcesses("com.whatsapp");

	}

	final void disconnectNetworks(){

		Log.e(this.getApplicationContext().toString(), "ApagarConexiones");
		// Each connection's flag is committed before that connection is turned off, so a later
		// restoreData knows what to re-enable; a connection already off leaves its flag as it was,
		// false after the last restoreData or by default.
		SharedPreferences.Editor editor = prefs.edit();

		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null && wifiManager.isWifiEnabled()) { Log.w(this.getApplicationContext().toString(), "WIFI ACTIVO");editor.putBoolean("wifiactivo", true);editor.commit(); wifiManager.setWifiEnabled(false); }
		ConnectivityManager mCm = (ConnectivityManager) this.getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
		try {

			// The getter is called by reflection on the ConnectivityManager itself; if anything
			// throws, the empty catch leaves mobile data untouched and its flag unwritten.
			Class<?> c = Class.forName(mCm.getClass().getName());
			Method m = c.getDeclaredMethod("getMobileDataEnabled");
			m.setAccessible(true);
			Boolean state = (Boolean)m.invoke(mCm);

			if(state){Log.w("DATOS ACTIVOS","DATOS ACTIVOS");editor.putBoolean("datosactivos", true);editor.commit(); setMobileData(this, false);}
		} catch (Exception exception) {}
	}

	/**
	 * For example, wifiactivo=true and datosactivos=false re-enables Wi-Fi only; with both false
	 * nothing is turned on.
	 */
	final void restoreData(){
		Log.e(this.getApplicationContext().toString(), "Restaurar Datos");
		Toast.makeText(this, "Double Check Ghost OFF", Toast.LENGTH_LONG).show();
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		Boolean activos = prefs.getBoolean("datosactivos", false);
		Boolean wifiactivo = prefs.getBoolean("wifiactivo", false);

		//ponemos las variables a falso (esto es para cuando comprueba si hay que restaurar o no)
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("wifiactivo", false);
		editor.putBoolean("datosactivos", false);
		editor.commit();

		if(activos){  setMobileData(this, true);}
		if(wifiactivo){Log.w("sss","ACTIVAMOS WIFI");wifiManager.setWifiEnabled(true);}
	}

	final void launchWhatsApp(){
		SharedPreferences.Editor editor = prefs.edit();
		// Committed before the app is started, so the next onCreate of this activity takes the
		// restore path.
		editor.putBoolean("lanzado", true);
		editor.commit();
		try{
			Intent i = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
			startActivity(i);
			Log.e("TAG", "Lanzamos WhatsApp");
			Toast.makeText(this, "Double Check Ghost ON", Toast.LENGTH_LONG).show();

		}catch(Exception e){
			Toast.makeText(getApplicationContext(), "WhatsApp not installed", Toast.LENGTH_LONG).show();
		}
	}

	public void showAd(){
		// Called from AdEventListener.onAdLoaded; an interstitial that has not finished loading is
		// simply not shown.
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
		}
	}

	@Override
	public void finish() {
		super.finish();
		Log.e("TAG", "Finish");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		progressBar = findViewById(R.id.progressBar1);
		prefs = this.getSharedPreferences("estado",Context.MODE_PRIVATE);

		launched = prefs.getBoolean("lanzado", false);

		if(launched){ // WhatsApp ya fue lanzado: restauramos las conexiones y salimos
			restoreData();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("lanzado", false);
			editor.commit();
			// finish only requests closing, so the logging and button setup below still run on
			// this path.
			finish();
		}else{
			// interstitialAd is created only on this path; on the restore path it stays null, so
			// showAd must not be reached then.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdView mAdView = this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener( new AdEventListener(this));
		}

		Log.e(this.getApplicationContext().toString(), "onCreate");

		// Both listeners keep this activity to reach prefs and the package-private connection
		// methods.
		Button buyProButton = findViewById(R.id.button_buypro);
		buyProButton.setOnClickListener(new BuyProListener(this));

		Button offButton = findViewById(R.id.off_button);
		offButton.setOnClickListener(new OffButtonListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(this.getApplicationContext().toString(), "onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e(this.getApplicationContext().toString(), "onPause");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(this.getApplicationContext().toString(), "onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(this.getApplicationContext().toString(), "onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e(this.getApplicationContext().toString(), "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e(this.getApplicationContext().toString(), "onStop");
	}
}
