package shiv.ninolabs.devotionalbhajans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** The downloads screen, opened from the player's download button, against a local songs server. */
public class DownloadListViewActivityTest extends AppTest {

	static final byte[] SONG = "placeholder song bytes".getBytes();
	HttpServer server;
	final AtomicInteger requests = new AtomicInteger();
	DownloadListViewActivity downloads;

	/** Serves SONG for the songs on offer, 404 for any other path. */
	void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			// Only paths ending in _stotram.mp3 or /har_har_mahadev.mp3 succeed, so
			// bam_bam_bhole.mp3, for one, gets a 404.
			boolean known = exchange.getRequestURI().getPath().endsWith("_stotram.mp3")
					|| exchange.getRequestURI().getPath().endsWith("/har_har_mahadev.mp3");
			// A length of -1 sends no body, so the 404 response is empty.
			exchange.sendResponseHeaders(known ? 200 : 404, known ? SONG.length : -1);
			if (known)
				exchange.getResponseBody().write(SONG);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop(0);
	}

	void openDownloads() {
		launch();
		click(R.id.download);
		// The screen is built from the intent that the download button started, so the player's
		// way of opening it is covered too.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		downloads = Robolectric.buildActivity(DownloadListViewActivity.class, intent).setup().get();
	}

	String[] row(int position) {
		ListView list = downloads.findViewById(R.id.listView1);
		// This builds a fresh row with no convertView, so it reads the adapter's current arrays.
		View row = list.getAdapter().getView(position, null, list);
		return new String[] { ((TextView) row.findViewById(R.id.ColName)).getText().toString(),
				((TextView) row.findViewById(R.id.ColStatus)).getText().toString() };
	}

	/** Taps a row and waits, at most five seconds, until its download has ended. */
	String tap(int position) throws InterruptedException {
		ListView list = downloads.findViewById(R.id.listView1);
		list.performItemClick(null, position, position);
		// show posts to the main looper, which Robolectric runs only when idled, so the loop
		// sleeps and idles; 250 rounds of 20 ms give five seconds. A row still downloading after
		// that returns "Downloading...".
		for (int i = 0; i < 250 && row(position)[1].startsWith("Downloading"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return row(position)[1];
	}

	File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	@Test
	public void downloadedSongsJoinTheDrawerAndPlay() throws Exception {
		startServer();
		openDownloads();
		assertArrayEquals(new String[] { "Har har mahadev", "Tap to download" }, row(0));
		assertEquals("Shiv tandav stotram", row(1)[0]);
		assertEquals("Bam bam bhole", row(2)[0]);
		assertEquals("Downloaded", tap(0));
		assertEquals("Downloaded", tap(1));
		assertArrayEquals(SONG, Files.readAllBytes(file("shiv_tandav_stotram.mp3").toPath()));

		// After the pause and resume, the drawer is expected to hold 14 entries: the 12 seen at
		// launch plus the 2 new files, which start at index 12.
		controller.pause().resume();
		ListView drawer = activity.findViewById(R.id.navigation_drawer);
		assertEquals(14, drawer.getAdapter().getCount());
		String first = activity.fileList()[0];
		assertEquals(NavigationDrawerFragment.songTitle(first), drawer.getAdapter().getItem(12));
		pick(12);
		// A downloaded song is expected to play from the files directory with the shiv2 art.
		assertPlaying(NavigationDrawerFragment.songTitle(first).toUpperCase(), R.drawable.shiv2,
				"/files/" + first);
	}

	@Test
	public void failedDownloadsLeaveNoFileAndDownloadedSongsAreNotFetchedAgain() throws Exception {
		download("har_har_mahadev.mp3");
		openDownloads();
		// No server runs yet, so the connection fails and the row reports failure with no file
		// left behind.
		assertEquals("Download failed", tap(1));
		assertFalse(file("shiv_tandav_stotram.mp3").exists());

		startServer();
		assertEquals("Download failed", tap(2));
		assertFalse(file("bam_bam_bhole.mp3").exists());
		// Row 0 was downloaded before launch, so the tap returns at once; the one counted request
		// is the 404 for row 2.
		assertEquals("Downloaded", tap(0));
		assertEquals(1, requests.get());
	}
}
