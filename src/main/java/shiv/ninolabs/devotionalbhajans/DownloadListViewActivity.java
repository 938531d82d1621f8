/*
 * Shows one row per name in the download_songs array, each with a status text and a progress bar.
 * A tap fetches that song over HTTP on a new thread and saves it under the same name in the app's
 * private files. The worker thread never writes the row arrays itself but hands each change to
 * show, which applies it on the UI thread and redraws the list.
 */
package shiv.ninolabs.devotionalbhajans;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Lists the songs that the songs server offers and downloads a tapped one into the app's private
 * files, where the drawer and MusicService find it.
 */
public class DownloadListViewActivity extends Activity {

	/**
	 * These are parallel arrays of equal length, one slot per list row, holding the file name, the
	 * status text and the percent done (0 to 100).
	 */
	private String[] mSongs;
	private String[] mStatus;
	private int[] mProgress;
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_list_view);
		mSongs = getResources().getStringArray(R.array.download_songs);
		mStatus = new String[mSongs.length];
		mProgress = new int[mSongs.length];
		for (int i = 0; i < mSongs.length; i++)
			mStatus[i] = isDownloaded(mSongs[i]) ? "Downloaded" : "Tap to download";

		// The row layout has a name, a status and a progress bar, so getView fills all three from
		// the arrays at that position, reusing convertView when it is given.
		mAdapter = new ArrayAdapter<String>(this, R.layout.download_list_row, mSongs) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView : getLayoutInflater().inflate(
						R.layout.download_list_row, parent, false);
				((TextView) row.findViewById(R.id.ColName)).setText(NavigationDrawerFragment
						.songTitle(mSongs[position]));
				((TextView) row.findViewById(R.id.ColStatus)).setText(mStatus[position]);
				((ProgressBar) row.findViewById(R.id.progressBar)).setProgress(mProgress[position]);
				return row;
			}
		};
		ListView listView = findViewById(R.id.listView1);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				download(position);
			}
		});
	}

	/**
	 * This is an exact name match against the app's private files, so an empty file of that name
	 * also counts as downloaded.
	 */
	private boolean isDownloaded(String song) {
		return Arrays.asList(fileList()).contains(song);
	}

	private void download(final int position) {
		final String song = mSongs[position];
		// show runs at once when called on the UI thread, so the status is already
		// "Downloading..." before the thread starts, and a second tap on the same row returns
		// here.
		if (isDownloaded(song) || "Downloading...".equals(mStatus[position]))
			return;
		final String address = getString(R.string.download_server) + song;
		show(position, "Downloading...", 0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(address)
							.openConnection();
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
						throw new IOException("HTTP " + connection.getResponseCode());
					// This is -1 when the server sends no length; progress is then not shown and
					// the size check below is skipped.
					int total = connection.getContentLength();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					InputStream in = connection.getInputStream();
					byte[] buffer = new byte[8192];
					int read;
					while ((read = in.read(buffer)) != -1) {
						bytes.write(buffer, 0, read);
						if (total > 0)
							show(position, "Downloading...", (int) (100L * bytes.size() / total));
					}
					in.close();
					if (total >= 0 && bytes.size() != total)
						throw new IOException("incomplete download");
					// Saved only once the whole song arrived.
					FileOutputStream out = openFileOutput(song, MODE_PRIVATE);
					try {
						out.write(bytes.toByteArray());
					} finally {
						out.close();
					}
					show(position, "Downloaded", 100);
				} catch (IOException e) {
					// This removes any file a failed write left behind; a failure before
					// openFileOutput leaves nothing to remove.
					deleteFile(song);
					show(position, "Download failed", 0);
				}
			}
		}).start();
	}

	private void show(final int position, final String status, final int progress) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mStatus[position] = status;
				mProgress[position] = progress;
				mAdapter.notifyDataSetChanged();
			}
		});
	}
}
