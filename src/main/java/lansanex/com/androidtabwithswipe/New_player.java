package lansanex.com.androidtabwithswipe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The player: plays the video whose id comes in the extra "videoid".
 */
public class New_player extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView w = new WebView(this);
		// The embed page needs JavaScript to play. A missing extra gives the URL ending
		// "embed/null".
		w.getSettings().setJavaScriptEnabled(true);
		setContentView(w);
		w.loadUrl("https://www.youtube.com/embed/"
				+ getIntent().getStringExtra("videoid"));
	}
}
