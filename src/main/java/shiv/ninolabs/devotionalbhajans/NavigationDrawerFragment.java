package shiv.ninolabs.devotionalbhajans;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The song drawer: the bundled songs and the store entry of R.array.shivbhajan_list, then one
 * entry per downloaded song (the app's private files, from position 12 on).
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * Implemented by the activity that holds the drawer.
	 */
	public static interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	private NavigationDrawerCallbacks mCallbacks;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerListView;
	private View mFragmentContainerView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mDrawerListView = (ListView) inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		updateNavigationDrawerAdapter();
		return mDrawerListView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A new screen opens on the first song; a restored one keeps its fragment.
		if (savedInstanceState == null)
			selectItem(0);
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
	}

	public boolean isDrawerOpen() {
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	public void updateNavigationDrawerAdapter() {
		ArrayList<String> titles = new ArrayList<String>(Arrays.asList(getResources()
				.getStringArray(R.array.shivbhajan_list)));
		for (String file : getActivity().fileList())
			titles.add(songTitle(file));
		mDrawerListView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, titles));
	}

	public int getAdapterCount() {
		return mDrawerListView.getAdapter().getCount();
	}

	/**
	 * Titles a downloaded song as the player does: "my_song.mp3" becomes "My song".
	 */
	static String songTitle(String fileName) {
		String title = fileName.substring(0, fileName.lastIndexOf('.')).replace('_', ' ');
		return Character.toUpperCase(title.charAt(0)) + title.substring(1);
	}

	private void selectItem(int position) {
		mDrawerListView.setItemChecked(position, true);
		if (mDrawerLayout != null)
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		mCallbacks.onNavigationDrawerItemSelected(position);
	}
}
