/*
 * Hosts a song player screen: a navigation drawer picks a song index, and the activity swaps in a
 * fragment that shows the song's art and title and sends play, pause and resume commands to
 * MusicService through intents. The index is shared through static fields, mCurrentSongIndex in
 * the activity and currentIndex in the fragment. The fragment's prev and next buttons change that
 * index and then route back through onNavigationDrawerItemSelected. A broadcast receiver takes
 * song changes from "UPDATE_UI" intents and either reloads the fragment at once or only stores the
 * index, depending on whether the activity is in the foreground. An interstitial ad is loaded
 * after the ads SDK initializes and is shown on selections once loaded, and destroying the
 * activity stops the music service.
 */
package shiv.ninolabs.devotionalbhajans;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

public class DevotionalActivity extends Activity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Found by id in onCreate; the fragment also reads its adapter count to keep prev and next
	 * within range.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	private CharSequence mTitle;
	/**
	 * Static, so the receiver and the selection handler share one song index across fragment
	 * instances; every selection writes it, including the store entry at 11.
	 */
	private static int mCurrentSongIndex;
	/**
	 * Set in onResume and cleared in onPause; the receiver reads it to choose between replacing
	 * the fragment now and only storing the index.
	 */
	static boolean mIsForeground;
	static boolean isPaused;
	
	
	/**
	 * Stays null until a load succeeds and is set back to null when a load fails, so a selection
	 * shows an ad only after a successful load.
	 */
	InterstitialAd mInterstitialAd;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devotional_main);
		mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		

		mTitle = getTitle();
		
		// The interstitial load is chained to initialization completing, so no ad request is made
		// before the SDK is ready.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
		    @Override
		    public void onInitializationComplete(InitializationStatus initializationStatus) {
		    	
		    	LoadInterstitialAd();
		    }
		});
		
  // Set up the drawer.
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#0C3E71")));
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
				findViewById(R.id.drawer_layout));

		mUpdateUIReceiver = new UpdateUIReceiver();
		IntentFilter filter = new IntentFilter();
		// Both actions reach the same receiver; a phone-state broadcast carries no CURRENT_SONG
		// extra and is dropped there.
		filter.addAction("UPDATE_UI");
		filter.addAction(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		// From Android 13 (API 33), a runtime-registered receiver must be flagged as exported or
		// not; not exported keeps it to broadcasts from this app and the system.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mUpdateUIReceiver, filter, RECEIVER_NOT_EXPORTED );

		} else {
			 registerReceiver(mUpdateUIReceiver, filter);
		}

		
	}

	@Override
	protected void onStart() {
		super.onStart();
		RateThisApp.onStart(this);
		RateThisApp.showRateDialogIfNeeded(this);
	}
	
	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate so the receiver does not outlive the activity.
		if (mUpdateUIReceiver != null)
			this.unregisterReceiver(mUpdateUIReceiver);

		// Stop the music service when the user leaves the player
		// activity
		Intent intent = new Intent(MusicService.ACTION_CMD, null,
				getApplicationContext(), MusicService.class);
		stopService(intent);

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		mIsForeground = true;
		// Asks the drawer fragment to refresh its list every time the activity comes back to the
		// front.
		mNavigationDrawerFragment.updateNavigationDrawerAdapter();
	}

	@Override
	public void onPause() {
		super.onPause();
		mIsForeground = false;
	}

	/**
	 * Reached from the drawer, from the fragment's prev and next buttons and from the receiver; it
	 * records the index, then either opens the store for 11 or replaces the container with a new
	 * PlaceholderFragment, whose onCreateView starts playback.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		mCurrentSongIndex = position;

		// the item after the last song opens the publisher's page in the store
		if (position == 11){

			Intent appstore = new Intent(Intent.ACTION_VIEW);
			// The market: scheme opens a store search; the early return means no fragment is
			// replaced and no ad is shown for this entry.
			appstore.setData(Uri.parse("market://search?q=pub:Example Studio"));
			startActivity(appstore);
			return;
		}

		android.app.Fragment fragment = PlaceholderFragment.newInstance(position);
		

		
		// newInstance already put the same "song_number" value into its arguments; this bundle
		// replaces that one with identical content.
		Bundle extras = new Bundle();
		extras.putInt("song_number", position); // write song index to bundle so
												// player can display its title.
		fragment.setArguments(extras);

		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// commitAllowingStateLoss lets the replacement go through even after state is saved, as
		// when the receiver triggers it; the isFinishing check skips it while the activity is
		// closing.
		if(!isFinishing()){
			fragmentTransaction.replace(R.id.container, fragment).commitAllowingStateLoss();
		}
		
		if (mInterstitialAd != null) {
			mInterstitialAd.show(this);
		} 
		
	}

	/**
	 * Maps indexes 0 to 10 to title strings; any other index, such as a downloaded song above 11,
	 * leaves mTitle unchanged before it is set on the bar.
	 */
	public void onSectionAttached(int number) {
		switch (number) {
		case 0:
			mTitle = getString(R.string.shiv_bhajan1);
			break;
		case 1:
			mTitle = getString(R.string.shiv_bhajan2);
			break;
		case 2:
			mTitle = getString(R.string.shiv_bhajan3);
			break;
		case 3:
			mTitle = getString(R.string.shiv_bhajan4);
			break;
		case 4:
			mTitle = getString(R.string.shiv_bhajan5);
			break;
		case 5:
			mTitle = getString(R.string.shiv_bhajan6);
			break;
		case 6:
			mTitle = getString(R.string.shiv_bhajan7);
			break;
		case 7:
			mTitle = getString(R.string.shiv_bhajan8);
			break;
		case 8:
			mTitle = getString(R.string.shiv_bhajan9);
			break;
		case 9:
			mTitle = getString(R.string.shiv_bhajan10);
			break;
		case 10:
			mTitle = getString(R.string.shiv_bhajan11);
			break;
		}

		getActionBar().setTitle(mTitle);
	}

	/**
	 * Called from onCreateOptionsMenu while the drawer is closed, putting back standard navigation
	 * and the current song title.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment implements
			View.OnClickListener {

		/**
		 * Same key the activity writes into the replacement bundle, so both read and write one
		 * entry.
		 */
		private static final String SHIV_BHAJAN_SONG = "song_number";
		/**
		 * Public and static so the activity's receiver can set it while in the background; the
		 * next onResume then shows that song.
		 */
		public static int currentIndex;
		AdView mAdView;
		AdRequest mAdRequest;
		ImageView mAlbumArt;
		ImageButton mPrevButton;
		ImageButton mNextButton;
		ImageButton mPauseButton;
		private ImageButton mPlayButton;
		private TextView mTitleView;
		FontsHelper mFontHelper;
		private Button mDownloadButton;
		
		Uri mp3;
		
		public static PlaceholderFragment newInstance(int sectionNumber) {

			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(SHIV_BHAJAN_SONG, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_devotional,
					container, false);

			mFontHelper = FontsHelper.getInstance(getActivity());

			// Overwrites the shared index with this fragment's own argument each time a view is
			// built.
			currentIndex = getArguments().getInt(SHIV_BHAJAN_SONG);
			mAlbumArt = rootView.findViewById(R.id.image);

			mPrevButton = rootView.findViewById(R.id.prev);
			mPrevButton.setOnClickListener(this);
			mPrevButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			mNextButton = rootView.findViewById(R.id.next);
			mNextButton.setOnClickListener(this);

			mNextButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			mPlayButton = rootView.findViewById(R.id.play);

			if (mPlayButton != null) {

				mPlayButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				// The tag holds the drawable id the button stands for, pause while playing and
				// play while paused; onClick compares it to pick the command, and it starts as
				// pause because this view starts playback below.
				mPlayButton.setTag(R.drawable.pause);
			}

			mTitleView = rootView.findViewById(R.id.title);

			mAdView = rootView.findViewById(R.id.adView1);
			
			// Built once per view and reused on every onResume.
			mAdRequest = new AdRequest.Builder().build();

			if (mPlayButton != null) {
				mPlayButton.setOnClickListener(this);
			}
			
			mDownloadButton = rootView.findViewById(R.id.download);

			// Setting fonts
			mDownloadButton.setTypeface(mFontHelper.getJosefinSansRegular());

	
			mDownloadButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Go to the downloads list activity
				Intent intent = new Intent(getActivity(),
						DownloadListViewActivity.class);
				startActivity(intent);
				
			}
			});
			
			// Send a command to service to play music
			Intent intent = new Intent(MusicService.ACTION_CMD, null,
					getActivity().getApplicationContext(), MusicService.class);
			intent.putExtra(MusicService.ARG_INDEX, currentIndex);
			intent.putExtra(MusicService.CMD_NAME, MusicService.CMD_PLAY);
			getActivity().startService(intent);
			return rootView;
		}
		
		
		

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			

		}

		/**
		 * Sets the activity title from the argument before the view exists; the cast means this
		 * fragment only works inside DevotionalActivity.
		 */
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);

			((DevotionalActivity) activity).onSectionAttached(getArguments()
					.getInt(SHIV_BHAJAN_SONG));
		}

		@Override
		public void onPause() {
			super.onPause();
			
		}

		@Override
		public void onResume() {
			super.onResume();
			if (mAdView != null && mAdRequest != null)
				mAdView.loadAd(mAdRequest);

			// The modulo cycles the eleven bundled images: index 3 gives "shiv4", and downloaded
			// index 14 gives 14 % 11 + 1 = 4, so "shiv4" again.
			String resourceName = "shiv"
					.toLowerCase(Locale.getDefault())
					+ ((currentIndex % 11) + 1);
			int imageId = getResources().getIdentifier(resourceName, "drawable",
					getActivity().getPackageName());
			mAlbumArt.setImageResource(imageId);
			
			mTitleView.setTypeface(mFontHelper.getJosefinSansRegular());
			
			String songTitle;
			
			// indexes above 11 refer to downloaded songs stored as private files
			if (currentIndex > 11) {
				
				// Downloaded songs map onto the app's private file list: index 12 is the first
				// entry, 13 the second.
				String[] songs = getActivity().fileList();
				String title = songs[currentIndex - 12];
				// Example: "my_song.mp3" loses its extension, then underscores become spaces and
				// the first letter is capitalised, giving "My song".
				title = title.substring(0, title.lastIndexOf('.'));
				title = title.replace('_', ' ');
				songTitle = Character.toUpperCase(title.charAt(0))
						+ title.substring(1);
				

			} else {
				String[] songName = getResources().getStringArray(
						R.array.shivbhajan_list);
				
					// Indexes 0 to 10 read the bundled song names.
					songTitle = songName[currentIndex];
			}
			getActivity().setTitle(songTitle);
			mTitleView.setText(songTitle.toUpperCase(Locale.getDefault()));
			((DevotionalActivity) getActivity()).onSectionAttached(currentIndex);
		}

		/**
		 * Prev and next step the index past the store entry, wrap out-of-range values to 0 and
		 * then rebuild the fragment through the activity; play toggles the service and returns
		 * without rebuilding.
		 */
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.prev:
				currentIndex--;
				// skip the store entry
				if (currentIndex == 11)
					currentIndex -= 1;
				break;
			case R.id.play:

				// The tag, not the shown image, decides the state: a pause tag sends CMD_PAUSE and
				// flips to play, a play tag sends CMD_RESUME and flips back.
				if (mPlayButton != null && mPlayButton.getTag() != null
						&& (Integer) mPlayButton.getTag() == R.drawable.pause) {
					mPlayButton.setImageResource(R.drawable.play);
					mPlayButton.setTag(R.drawable.play);
					// Send a command to service to pause music
					Intent intent = new Intent(MusicService.ACTION_CMD, null,
							getActivity().getApplicationContext(),
							MusicService.class);
					intent.putExtra(MusicService.ARG_INDEX, currentIndex);
					intent.putExtra(MusicService.CMD_NAME, MusicService.CMD_PAUSE);
					getActivity().startService(intent);
				} else if (mPlayButton != null && mPlayButton.getTag() != null
						&& (Integer) mPlayButton.getTag() == R.drawable.play) {
					mPlayButton.setImageResource(R.drawable.pause);
					mPlayButton.setTag(R.drawable.pause);
					// Send a command to service to resume music
					Intent intent = new Intent(MusicService.ACTION_CMD, null,
							getActivity().getApplicationContext(),
							MusicService.class);
					intent.putExtra(MusicService.ARG_INDEX, currentIndex);
					intent.putExtra(MusicService.CMD_NAME, MusicService.CMD_RESUME);
					getActivity().startService(intent);
				}
				if (mPlayButton != null)
					mPlayButton.invalidate();

				return;

			case R.id.next:
				currentIndex++;
				// skip the store entry
				if (currentIndex == 11)
					currentIndex += 1;
				break;
			default:
				break;
			}

			// Example: with 14 adapter entries, next from 13 gives 14, which wraps to 0; prev from
			// 0 gives -1, which also goes to 0; prev from 12 gives 11, which was already skipped
			// to 10.
			if (currentIndex >= ((DevotionalActivity) getActivity()).mNavigationDrawerFragment
					.getAdapterCount() || currentIndex < 0)
				currentIndex = 0;
			((DevotionalActivity) getActivity())
					.onSectionAttached(currentIndex);
			((DevotionalActivity) getActivity())
					.onNavigationDrawerItemSelected(currentIndex);

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// While the drawer is open the menu is not inflated, so the action bar shows whatever the
		// drawer sets.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.devotional, menu);
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.action_sharevia) {

			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");

			// Clears the share target from the task when the task is reset from the launcher.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			// Add data to the intent, the receiving app will decide
			// what to do with it.

			i.putExtra(Intent.EXTRA_SUBJECT, "Shiv Devotional Bhajans");
			i.putExtra(Intent.EXTRA_TEXT, "Get" + " \n " + "Shiv Devotional Bhajans" + " \n "
					+ "https://play.google.com/store/apps/details?id=shiv.ninolabs.devotionalbhajans&hl=en");
			// The chooser asks the user to pick a target app each time instead of using a default.
			startActivity(Intent.createChooser(i, "Share Via"));
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Created and registered in onCreate, unregistered in onDestroy.
	 */
	UpdateUIReceiver mUpdateUIReceiver;

	private class UpdateUIReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra, as on a phone-state change, reads as -1 and is ignored.
			int currentSong = intent.getIntExtra(
					"CURRENT_SONG", -1);

			//if invalid index received then return
			if(currentSong == -1)
				return;

			//If service's song index is different from activity's
			//index, then update currentindex of activity's
			if(currentSong != mCurrentSongIndex){
				mCurrentSongIndex = currentSong;
			}
			
			//If user is in foreground
			if(mIsForeground){
				// Replaces the fragment at once, which also sends the play command for that index.
				onNavigationDrawerItemSelected(mCurrentSongIndex);
			} else {
				// Only stores the index; the fragment on screen shows it on its next onResume.
				PlaceholderFragment.currentIndex = mCurrentSongIndex;
			}

		}

	}
	
	/**
	 * Called from the SDK initialization callback; on success it stores the ad and attaches
	 * callbacks that only log, on failure it clears the field.
	 */
	void LoadInterstitialAd() {

		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd = interstitialAd;
						Log.i("food", "onAdLoaded");
						mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								Log.d("TAG", "The ad was dismissed.");
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when fullscreen content failed to show.
								Log.d("TAG", "The ad failed to show.");
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when fullscreen content is shown.
								Log.d("TAG", "The ad was shown.");
							}
						});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error
						Log.d("food", loadAdError.toString());
						mInterstitialAd = null;
					}

				});
	}

}
