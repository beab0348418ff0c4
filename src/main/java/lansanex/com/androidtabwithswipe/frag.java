/*
 * Shows a WebView inside a fragment with a banner ad and an interstitial ad. If
 * MainActivity.startPage is 0, it opens the bundled index1.html; otherwise it opens a blank asset
 * page. Taps on links that do not contain ".jpg" are caught and open New_player, passing the last
 * path segment as "videoid". Pull-to-refresh is turned on only while the page is scrolled to the
 * top. A progress bar is driven by a chain of 100 ms callbacks on h1, which restarts on every page
 * start. The WebView, the refresh layout and the counters are static, so every instance shares
 * them.
 */
package lansanex.com.androidtabwithswipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.Ghanta.Hai.Videos.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class frag extends Fragment {
	/**
	 * Set to each URL that reaches shouldOverrideUrlLoading, including ".jpg" URLs the WebView
	 * then loads itself.
	 */
	public static String tappedUrl;
	private static SwipeRefreshLayout sr;
	/**
	 * Runs the prog() chain; onPageStarted and onDestroyView clear its queue.
	 */
	Handler h1 = new Handler();
	static WebView wv;
	static int pp = 0;
	private static boolean bool1 = false;
	private static int ghj = 0;
	View root;
	/**
	 * Progress counter, running from 0 to 100, shared with prog() and reset by onPageStarted.
	 */
	public static int prb = 0;
	ProgressBar progressBar;
	static Context context;

	InterstitialAd mInterstitialAd;

	@SuppressWarnings("unused")
	private DrawerLayout mContentView;

	/**
	 * mInterstitialAd must already exist with its ad unit id set, as onCreateView arranges before
	 * calling this.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

	public frag() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		root = inflater.inflate(R.layout.fragment_frag, container, false);
		wv = root.findViewById(R.id.wv);
		progressBar = root.findViewById(R.id.p11);
		// Later used as the Intent context when Callback launches New_player.
		context = (new MainActivity()).getContext();
		AdView mAdView = root.findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// interstitial
		mInterstitialAd = new InterstitialAd(getActivity().getBaseContext());

		mInterstitialAd
				.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

			}
		});

		// Initiate a generic request to load it with an ad

		requestNewInterstitial();

		sr = root.findViewById(R.id.swipe);

		// Some later settings overwrite earlier ones, so the last call to each setting is the one
		// in effect.
		WebSettings s = wv.getSettings();
		wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		s.setJavaScriptEnabled(true);
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setBuiltInZoomControls(true);
		s.setDisplayZoomControls(false);
		wv.getSettings().setLoadWithOverviewMode(true);
		s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		s.setPluginState(WebSettings.PluginState.ON);
		s.setDomStorageEnabled(true);
		wv.setInitialScale(1);
		s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		wv.setWebViewClient(new Callback());
		// Replaces the scale of 1 set above; 0 leaves the initial scale to the WebView's defaults.
		wv.setInitialScale(0);
		wv.requestFocus();
		wv.requestFocusFromTouch();

		sr.setColorScheme(android.R.color.holo_blue_dark,
				android.R.color.holo_red_dark, android.R.color.holo_green_light,
				android.R.color.holo_red_light);

		sr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				sr.setRefreshing(true);
				(new Handler()).postDelayed(new Runnable() {
					@Override
					public void run() {
						sr.setRefreshing(false);
						if (MainActivity.startPage == 0) {
							wv.loadUrl("file:///android_asset/index1.html");

						} else {
							wv.reload();
						}
						pp = 0;
					}
				}, 2000);
			}
		});
		// Pull-to-refresh is only enabled while the page is scrolled to the top
		sr.getViewTreeObserver().addOnScrollChangedListener(
				mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						// At scrollY 0 a downward swipe triggers refresh; at any other offset the
						// swipe scrolls the page instead.
						if (wv.getScrollY() == 0)
							sr.setEnabled(true);
						else
							sr.setEnabled(false);

					}
				});

		wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// This overrides the LOAD_CACHE_ELSE_NETWORK mode set earlier, so pages load with no
		// cache.
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.requestFocus(View.FOCUS_DOWN);
		// 0 loads the index as the start page, anything else a blank page.
		if (MainActivity.startPage == 0) {
			wv.loadUrl("file:///android_asset/index1.html");

		} else {
			wv.loadUrl("file:///android_asset/blank.html");
		}

		return root;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops any pending prog() steps from touching progressBar after the view is gone.
		h1.removeCallbacksAndMessages(null);
	}

	/**
	 * Returns 1 only when there is no back history and the page is index1. Otherwise it returns 0,
	 * first going back if there is history.
	 */
	public int mineBack() {
		int status = 0;
		if (wv.canGoBack())
			wv.goBack();
		else {
			if ("file:///android_asset/index1.html".equals(wv.getUrl()))
				status = 1;
		}
		return status;

	}

	@SuppressWarnings("unused")
	private WebChromeClient.CustomViewCallback mCustomViewCallback;

	@SuppressWarnings("unused")
	private View mCustomView;

	@SuppressWarnings("unused")
	private FrameLayout mCustomViewContainer;

	private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

	// Advances the progress bar one step every 100 ms and hides it at 100
	public void prog() {

		// The step run with prb at 99 sets progress to 99, raises prb to 100, schedules one more
		// step and hides the bar. That extra step hides it again and schedules nothing, ending the
		// chain.
		h1.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (prb < 100) {
					progressBar.setProgress(prb);
					prb++;
					
					prog();
				}
				if (prb == 100) {

					progressBar.setVisibility(View.INVISIBLE);
				}

			}
		}, 100);
	}

	private class Callback extends WebViewClient {
		int ip = 0;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean status = false;

			pp = 0;
			tappedUrl = url;

			// Example: ".../watch/abc" gives a sid of "abc"; a URL ending in "/" gives an empty
			// sid.
			if (!url.contains(".jpg")) {
				String sid = url.substring(url.lastIndexOf("/") + 1);

				// interstitial ad
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}

				Intent i = new Intent(context, New_player.class);
				i.putExtra("videoid", sid);
				i.putExtra("id", 0);
				startActivity(i);

				// Returning true stops the WebView from loading the URL itself.
				status = true;
			}
			return status;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
			// Restarts the counter for every page load and drops any chain already running, so
			// only one chain advances prb.
			prb = 0;
			progressBar.setMax(100);
			// Without this reset, a chain from the previous page would keep raising prb alongside
			// the new one.
			h1.removeCallbacksAndMessages(null);
			prog();

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
}
