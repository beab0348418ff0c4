/*
 * Checks under Robolectric what the user sees: the start page choice, progress bar timing,
 * pull-to-refresh, refresh only at the top, link handling with the interstitial and player launch,
 * and back-key handling. Each test sets up a fresh MainActivity, reaches the page through the
 * static frag.wv and drives its WebViewClient directly instead of loading real pages.
 */
package lansanex.com.androidtabwithswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.Ghanta.Hai.Videos.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The list page loaded when startPage is 0, and where refresh and the first back lead.
	 */
	static final String LIST = "file:///android_asset/index1.html";
	MainActivity activity;
	WebViewClient client;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Taken from the shadow so tests can call onPageStarted and shouldOverrideUrlLoading by
		// hand.
		client = shadowOf(frag.wv).getWebViewClient();
	}

	@Test
	public void startShowsListPageOrBlankPage() {
		assertEquals(LIST, shadowOf(frag.wv).getLastLoadedUrl());
		// The static outlives this test's activity, so the finally block resets it to 0 and later
		// tests still start on the list page even if the assertion fails.
		MainActivity.startPage = 1;
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			assertEquals("file:///android_asset/blank.html",
					shadowOf(frag.wv).getLastLoadedUrl());
		} finally {
			MainActivity.startPage = 0;
		}
	}

	@Test
	public void progressBarShowsWhilePageStartsAndHidesAfterTenSeconds() {
		View bar = activity.findViewById(R.id.p11);
		client.onPageStarted(frag.wv, LIST, null);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Advances the main looper's clock so the delayed hide runs without real waiting.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	@Test
	public void pullDownRefreshesListPage() {
		SwipeRefreshLayout sr = activity.findViewById(R.id.swipe);
		frag.wv.loadUrl("file:///android_asset/blank.html");
		long t = SystemClock.uptimeMillis();
		sr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Dragging from y=100 to y=900 pulls 800 pixels down, far enough to start a refresh.
		sr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
		assertTrue(sr.isRefreshing());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(sr.isRefreshing());
		assertEquals(LIST, shadowOf(frag.wv).getLastLoadedUrl());
	}

	@Test
	public void refreshIsEnabledOnlyAtTheTop() throws Exception {
		View sr = activity.findViewById(R.id.swipe);
		// The method is not public, so reflection fires the scroll listeners as a real scroll
		// would.
		Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
		dispatch.setAccessible(true);
		frag.wv.scrollTo(0, 300);
		dispatch.invoke(sr.getViewTreeObserver());
		assertFalse(sr.isEnabled());
		frag.wv.scrollTo(0, 0);
		dispatch.invoke(sr.getViewTreeObserver());
		assertTrue(sr.isEnabled());
	}

	@Test
	public void videoLinkShowsInterstitialOpensPlayerAndJpgLoadsInPlace() {
		frag f = (frag) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		assertTrue(f.mInterstitialAd.isLoaded());
		assertTrue(client.shouldOverrideUrlLoading(frag.wv, "https://youtu.be/abc123"));
		// Showing the ad clears its loaded flag, so the link click is proven to have shown it.
		assertFalse(f.mInterstitialAd.isLoaded());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(New_player.class.getName(), started.getComponent().getClassName());
		assertEquals("abc123", started.getStringExtra("videoid"));
		// False means the WebView loads the image itself and no activity starts.
		assertFalse(client.shouldOverrideUrlLoading(frag.wv, "https://example.com/a.jpg"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void playerPlaysTheVideo() {
		Intent i = new Intent(activity, New_player.class).putExtra("videoid", "abc123");
		New_player player = Robolectric.buildActivity(New_player.class, i).setup().get();
		// The player's WebView is its content view, so it is the first child of
		// android.R.id.content.
		ViewGroup content = player.findViewById(android.R.id.content);
		assertEquals("https://www.youtube.com/embed/abc123",
				shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void backGoesBackInHistoryAndClosesOnListPage() {
		shadowOf(frag.wv).pushEntryToHistory(LIST);
		frag.wv.loadUrl("file:///android_asset/blank.html");
		shadowOf(frag.wv).pushEntryToHistory("file:///android_asset/blank.html");
		// History is list then blank, so this back steps to the list without finishing; the next
		// back finds no history on the list page and closes.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(LIST, frag.wv.getUrl());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
