/*
 * Holds one process-wide instance, built around the application context on the first getInstance
 * call. It creates the Josefin Sans typeface from assets on first request and returns that same
 * Typeface after that. Synchronized methods keep each creation to one.
 */
package shiv.ninolabs.devotionalbhajans;

import android.content.Context;
import android.graphics.Typeface;

/**
 * One shared instance that loads each font asset once.
 */
public class FontsHelper {

	private static FontsHelper sInstance;
	private final Context mContext;
	private Typeface mJosefinSansRegular;

	private FontsHelper(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized FontsHelper getInstance(Context context) {
		if (sInstance == null)
			sInstance = new FontsHelper(context);
		return sInstance;
	}

	public synchronized Typeface getJosefinSansRegular() {
		if (mJosefinSansRegular == null)
			mJosefinSansRegular = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/JosefinSans-Regular.ttf");
		return mJosefinSansRegular;
	}
}
