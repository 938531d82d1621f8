/*
 * Checks the rate dialog through real activity starts. start builds and sets up a fresh
 * DevotionalActivity and reports a dialog only when that start produced a new one that is showing.
 * Preferences persist across starts within a test, so nine starts show nothing and the tenth shows
 * the dialog, and each answer shapes the starts that follow.
 */
package shiv.ninolabs.devotionalbhajans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rate dialog as DevotionalActivity.onStart asks for it. */
@RunWith(RobolectricTestRunner.class)
public class RateThisAppTest {

	/** Starts the app once; gives the rate dialog if that start showed one. */
	AlertDialog start() {
		// Compared by identity with the dialog from before this start, so one left over from an
		// earlier start is not counted again.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Robolectric.buildActivity(DevotionalActivity.class).setup();
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		return latest != before && latest.isShowing() ? latest : null;
	}

	/** Starts the app until the count is reached: only the tenth start shows the dialog. */
	AlertDialog startTenTimes() {
		for (int i = 1; i < 10; i++)
			assertNull(start());
		AlertDialog dialog = start();
		assertNotNull(dialog);
		return dialog;
	}

	void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs any main-thread work the button click posted before the test checks its
		// effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tenthStartAsksAndOkOpensTheStorePageForGood() {
		AlertDialog dialog = startTenTimes();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rta_dialog_title),
				shadowOf(dialog).getTitle());
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=shiv.ninolabs.devotionalbhajans", store.getDataString());
		// After Ok, the opt-out flag suppresses the dialog at the very next start.
		assertNull(start());
	}

	@Test
	public void noStopsAskingAndCancelAsksAgainAfterTheCount() {
		// Neutral resets the count, so the next ten starts ask again; No then keeps the following
		// ten starts silent.
		answer(startTenTimes(), DialogInterface.BUTTON_NEUTRAL);
		answer(startTenTimes(), DialogInterface.BUTTON_NEGATIVE);
		for (int i = 0; i < 10; i++)
			assertNull(start());
	}
}
