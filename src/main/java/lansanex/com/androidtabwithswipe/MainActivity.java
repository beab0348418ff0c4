package lansanex.com.androidtabwithswipe;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher: shows frag and hands the back key on to it.
 */
public class MainActivity extends FragmentActivity {
	// Selects frag's start page: 0 loads the index, anything else a blank page.
	public static int startPage = 0;
	private static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static and overwritten on every create, so getContext returns the newest activity.
		context = this;
		// Only on first creation: after a recreation the fragment manager restores frag itself,
		// and adding another would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new frag()).commit();
		}
	}

	// The running activity's context, also when called on a fresh MainActivity.
	public Context getContext() {
		return context;
	}

	// Goes back in the WebView; closes the app only when frag reports the list page with no history.
	@Override
	public void onBackPressed() {
		frag f = (frag) getSupportFragmentManager().findFragmentById(
				android.R.id.content);
		// 1 means frag had nothing to go back to, so the default back finishes the activity.
		if (f.mineBack() == 1)
			super.onBackPressed();
	}
}
