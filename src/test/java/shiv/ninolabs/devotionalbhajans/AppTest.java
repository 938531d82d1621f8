/*
 * Base for the Robolectric tests. launch builds DevotionalActivity, and deliver hands the service
 * starts it queued to one MusicService controller, since Robolectric only records them. pick and
 * click call deliver afterwards, so each step ends with the main looper idle and the service up to
 * date.
 */
package shiv.ninolabs.devotionalbhajans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * Runs the app as it joins itself: DevotionalActivity, its drawer and player fragment, and the
 * MusicService that they command.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	ActivityController<DevotionalActivity> controller;
	DevotionalActivity activity;
	ServiceController<MusicService> service;

	@Before
	public void registerTracks() {
		// Robolectric's MediaPlayer shadow needs media info for each data source, and this gives
		// any source a 1000 ms length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	void launch() {
		controller = Robolectric.buildActivity(DevotionalActivity.class).setup();
		activity = controller.get();
		deliver();
	}

	/** Runs the main looper, then hands every command that the app started to one MusicService. */
	void deliver() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// The service is created on the first command only and then kept, so later commands
			// reach the same service and its player.
			if (service == null)
				service = Robolectric.buildService(MusicService.class, intent).create();
			service.withIntent(intent).startCommand(0, 1);
		}
		// Idling again lets whatever the service posted to the main thread run before the test
		// checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void pick(int position) {
		ListView drawer = activity.findViewById(R.id.navigation_drawer);
		// The view argument is null, and the position doubles as the id.
		drawer.performItemClick(null, position, position);
		deliver();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		deliver();
	}

	MediaPlayer player() {
		return service.get().mPlayer;
	}

	String title() {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	static void download(String name) throws IOException {
		// An empty file is enough, because the app judges a song downloaded by its name among the
		// private files.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), name).createNewFile();
	}

	/** The player screen shows the title and art of the song, and the service plays its track. */
	void assertPlaying(String title, int art, String track) {
		assertEquals(title, title());
		ImageView image = activity.findViewById(R.id.image);
		// This compares the resource that the image's drawable was created from.
		assertEquals(art, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertTrue(shadowOf(player()).getSourceUri().toString().endsWith(track));
		assertTrue(player().isPlaying());
		assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
	}

}
