/*
 * Stores the first start time and a start count in the private preferences file RateThisApp;
 * onStart maintains them. showRateDialogIfNeeded shows a three-button dialog once either 10 starts
 * or 7 whole days are reached, with days counted from the date onStart stored. Ok opens the store
 * page and No sets a lasting opt-out flag. The neutral button restarts both counters.
 */
package shiv.ninolabs.devotionalbhajans;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app once it has been started LAUNCH_TIMES times or installed for
 * INSTALL_DAYS days, until the user answers ok or no.
 */
public class RateThisApp {

	private static final String PREF_NAME = "RateThisApp";
	private static final String KEY_INSTALL_DATE = "rta_install_date";
	private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
	private static final String KEY_OPT_OUT = "rta_opt_out";
	private static final int INSTALL_DAYS = 7;
	private static final int LAUNCH_TIMES = 10;
	/**
	 * The L keeps the product long: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * Records the date of the first start and counts starts.
	 */
	public static void onStart(Context context) {
		SharedPreferences pref = prefs(context);
		SharedPreferences.Editor editor = pref.edit();
		// 0 means no date is stored yet, so only the first start sets it.
		if (pref.getLong(KEY_INSTALL_DATE, 0) == 0)
			editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		// Counts every start; the neutral button resets the count to 0.
		editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
		// apply saves in the background, while later reads in this process see the new values at
		// once.
		editor.apply();
	}

	public static void showRateDialogIfNeeded(final Context context) {
		final SharedPreferences pref = prefs(context);
		if (pref.getBoolean(KEY_OPT_OUT, false))
			return;
		// Integer division gives whole days: 6 days 23 hours gives 6, still below INSTALL_DAYS.
		long days = (System.currentTimeMillis() - pref.getLong(KEY_INSTALL_DATE, 0)) / DAY_MILLIS;
		// Either threshold is enough. The method returns only while starts are under 10 and days
		// are under 7, so 10 starts on day 0 show the dialog.
		if (pref.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES && days < INSTALL_DAYS)
			return;
		new AlertDialog.Builder(context)
				.setTitle(R.string.rta_dialog_title)
				.setMessage(R.string.rta_dialog_message)
				.setPositiveButton(R.string.rta_dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the market listing for this package, then saves the opt-out so the
						// dialog is never shown again.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + context.getPackageName())));
						pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
					}
				})
				.setNeutralButton(R.string.rta_dialog_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Ask again later: starts and days are counted afresh.
						pref.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
								.putInt(KEY_LAUNCH_TIMES, 0).apply();
					}
				})
				.setNegativeButton(R.string.rta_dialog_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Stops all later dialogs, like Ok but without opening the store.
						pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
					}
				})
				.show();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
