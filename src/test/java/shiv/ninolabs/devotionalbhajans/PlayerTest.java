/*
 * Drives the player through the shared helpers and checks both what the screen shows and what
 * MusicService's player does. The drawer holds built-in songs at 0 to 10, a store entry at 11 and
 * any downloaded files from 12 on. These cases cover picking, next and prev across those bounds,
 * pausing, track ends, direct service commands, phone-state broadcasts and leaving the screen.
 */
package shiv.ninolabs.devotionalbhajans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageButton;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The player screen, its drawer and MusicService's commands. */
public class PlayerTest extends AppTest {

	@Test
	public void launchListsSongsAndPlaysTheFirst() {
		launch();
		ListView drawer = activity.findViewById(R.id.navigation_drawer);
		// With no downloads, 11 songs plus the store entry make 12.
		assertEquals(12, drawer.getAdapter().getCount());
		assertEquals("Vakratunda Mahakaya", drawer.getAdapter().getItem(10));
		assertPlaying("CHALO BHOLE BABA KE DWARE", R.drawable.shiv1,
				"/raw/chalo_bhole_baba_ke_dware");
	}

	@Test
	public void pickingASongPlaysIt() {
		launch();
		pick(4);
		assertPlaying("MAHAMRITYUNJAYA", R.drawable.shiv5, "/raw/mahamrityunjaya");
		assertEquals("Mahamrityunjaya", activity.getActionBar().getTitle());
	}

	@Test
	public void nextAndPrevSkipTheStoreEntryAndWrap() throws IOException {
		download("my_song.mp3");
		launch();
		// With my_song.mp3 downloaded, next from 10 skips the store entry at 11 and plays 12, prev
		// goes back to 10, and two nexts go to 12 and then wrap to 0.
		pick(10);
		click(R.id.next);
		assertPlaying("MY SONG", R.drawable.shiv2, "/files/my_song.mp3");
		click(R.id.prev);
		assertPlaying("VAKRATUNDA MAHAKAYA", R.drawable.shiv11, "/raw/vakratunda_mahakaya");
		click(R.id.next);
		click(R.id.next);
		assertPlaying("CHALO BHOLE BABA KE DWARE", R.drawable.shiv1,
				"/raw/chalo_bhole_baba_ke_dware");
		// Prev on the first song leaves the first song on screen.
		click(R.id.prev);
		assertEquals("CHALO BHOLE BABA KE DWARE", title());
	}

	@Test
	public void playButtonPausesAndResumesTheSameTrack() {
		launch();
		pick(2);
		// The player is kept so the test can check that resuming reuses this MediaPlayer rather
		// than a new one.
		MediaPlayer track = player();
		click(R.id.play);
		ImageButton button = activity.findViewById(R.id.play);
		assertEquals(R.drawable.play, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertFalse(track.isPlaying());
		click(R.id.play);
		assertEquals(R.drawable.pause, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertTrue(track == player() && track.isPlaying());
	}

	@Test
	public void storeEntryOpensThePublisherSearchAndPlaysNothing() {
		launch();
		// This is the track that plays at launch, and picking the store entry must leave it
		// playing.
		MediaPlayer track = player();
		pick(11);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getData().toString().startsWith("market://search?q=pub:"));
		assertTrue(track == player() && track.isPlaying());
	}

	@Test
	public void shareOpensAChooserWithTheShareText() {
		launch();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_sharevia));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=shiv.ninolabs.devotionalbhajans"));
	}

	@Test
	public void leavingThePlayerStopsTheService() {
		launch();
		controller.pause().stop().destroy();
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(MusicService.class.getName(), stopped.getComponent().getClassName());
	}

	@Test
	public void serviceCommands() {
		launch();
		MediaPlayer track = player();
		// Position 400 must survive the pause and the resume.
		track.seekTo(400);
		send(MusicService.CMD_PAUSE);
		assertFalse(track.isPlaying());
		// This is a second pause on an already paused player; the resume after it still plays from
		// 400.
		send(MusicService.CMD_PAUSE);
		send(MusicService.CMD_RESUME);
		assertTrue(track.isPlaying());
		assertEquals(400, track.getCurrentPosition());
		send(MusicService.CMD_STOP);
		// Stop makes the service stop itself and leave the foreground.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertTrue(shadowOf(service.get()).isForegroundStopped());
	}

	void send(String command) {
		// The command goes through startService like the app's own commands, so deliver hands it
		// to the same service.
		activity.startService(new Intent(MusicService.ACTION_CMD, null, activity, MusicService.class)
				.putExtra(MusicService.CMD_NAME, command));
		deliver();
	}

	/** Ends the track that plays now, as MediaPlayer does. */
	void endTrack() {
		// This calls the completion listener that the service set on its player.
		shadowOf(player()).invokeCompletionListener();
		deliver();
	}

	@Test
	public void anEndedTrackPlaysTheNextAndTheScreenFollows() {
		launch();
		pick(3);
		// From 3, the next track is 4 and then 5.
		endTrack();
		assertPlaying("MAHAMRITYUNJAYA", R.drawable.shiv5, "/raw/mahamrityunjaya");
		endTrack();
		assertPlaying("MANN MERA MANDIR SHIV MERI PUJA", R.drawable.shiv6,
				"/raw/mann_mera_mandir_shiv_meri_puja");
	}

	@Test
	public void theEndOfTheListWrapsToTheFirstSong() throws IOException {
		launch();
		pick(10);
		endTrack();
		assertPlaying("CHALO BHOLE BABA KE DWARE", R.drawable.shiv1,
				"/raw/chalo_bhole_baba_ke_dware");

		// The file appears after launch, and the next track after 10 is expected to be this file,
		// past the store entry.
		download("my_song.mp3");
		pick(10);
		endTrack();
		assertPlaying("MY SONG", R.drawable.shiv2, "/files/my_song.mp3");
		// From the downloaded song at 12, the last entry, the next track wraps to 0.
		endTrack();
		assertPlaying("CHALO BHOLE BABA KE DWARE", R.drawable.shiv1,
				"/raw/chalo_bhole_baba_ke_dware");
	}

	@Test
	public void aPhoneStateChangeKeepsTheSong() {
		launch();
		pick(3);
		Intent call = new Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		activity.sendBroadcast(call);
		deliver();
		assertPlaying("JYOTIRLING KA DHYAN KARO", R.drawable.shiv4, "/raw/jyotirling_ka_dhyan_karo");
		// In the background, a broadcast must still leave the current index at 3.
		controller.pause();
		activity.sendBroadcast(call);
		deliver();
		assertEquals(3, DevotionalActivity.PlaceholderFragment.currentIndex);
	}

	@Test
	public void inTheBackgroundAnEndedTrackOnlyRecordsTheIndex() {
		launch();
		pick(3);
		controller.pause();
		// With the activity paused, the service moves to track 4 by itself, while the screen keeps
		// the old title and no new start command is queued for the service.
		endTrack();
		assertEquals("JYOTIRLING KA DHYAN KARO", title());
		assertEquals(4, DevotionalActivity.PlaceholderFragment.currentIndex);
		assertTrue(shadowOf(player()).getSourceUri().toString().endsWith("/raw/mahamrityunjaya"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
	}
}
