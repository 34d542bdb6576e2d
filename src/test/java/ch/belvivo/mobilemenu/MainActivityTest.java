/*
 * Robolectric tests of MainActivity's screen and of the WebViewClient and WebChromeClient on its
 * WebView. start builds a fresh resumed activity before each test and finds its title, web view
 * and tab group by the ids 1000, 1001 and 1002. The tests then call the client callbacks by hand
 * and read the results from Robolectric shadows.
 */
package ch.belvivo.mobilemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Every tab page is this base plus a php name and the langid=de parameter, as in
	 * tab_one.php?langid=de.
	 */
	private static final String PAGES = "https://menu.sv-group.ch/app/";

	private MainActivity activity;
	private WebView webView;
	private WebViewClient client;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		webView = activity.findViewById(1001);
		client = webView.getWebViewClient();
	}

	private RadioButton tab(int index) {
		return (RadioButton) ((RadioGroup) activity.findViewById(1002)).getChildAt(index);
	}

	private Intent nextStarted() {
		// Robolectric removes the intent it returns, so each call gives the next started activity,
		// and null once none is left.
		return shadowOf(activity.getApplication()).getNextStartedActivity();
	}

	@Test
	public void firstTabLoadsOnStartAndEachTabLoadsItsPage() {
		assertEquals(activity.getString(R.string.App_Title), ((TextView) activity.findViewById(1000)).getText().toString());
		assertEquals(activity.getString(R.string.Tab_3_Title), tab(2).getText().toString());
		assertTrue(tab(0).isChecked());
		assertEquals(PAGES + "tab_one.php?langid=de", shadowOf(webView).getLastLoadedUrl());
		assertEquals(UIConstants.BUTTON_PRESSED_COLOR, tab(0).getCurrentTextColor());

		tab(2).performClick();
		assertEquals(PAGES + "tab_three.php?langid=de", shadowOf(webView).getLastLoadedUrl());
		assertEquals(UIConstants.BUTTON_PRESSED_COLOR, tab(2).getCurrentTextColor());
		// Clicking a tab gives it BUTTON_PRESSED_COLOR and gives the tab it leaves
		// BUTTON_TEXT_COLOR again.
		assertEquals(UIConstants.BUTTON_TEXT_COLOR, tab(0).getCurrentTextColor());
	}

	@Test
	public void loadingDialogShowsUntilThePageIsFinished() {
		client.onPageStarted(webView, PAGES + "tab_one.php", null);
		// Each start may open its own dialog; the first one is kept so the test can check that it
		// is not left showing.
		ProgressDialog redirected = (ProgressDialog) ShadowDialog.getLatestDialog();
		client.onPageStarted(webView, PAGES + "tab_one.php?langid=de", null); // a redirect starts again
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.Web_Loading), shadowOf(dialog).getMessage().toString());

		client.onPageFinished(webView, PAGES + "tab_one.php?langid=de");
		// One onPageFinished must close both the latest dialog and the one from the earlier start.
		assertFalse(dialog.isShowing());
		assertFalse(redirected.isShowing());
	}

	@Test
	public void failedLoadShowsTheFailurePageWhoseRetryGoesBack() {
		client.onPageStarted(webView, PAGES + "tab_one.php", null);
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", PAGES + "tab_one.php");
		// The failure page is loaded as data through loadDataWithBaseURL, not from a URL.
		String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains(activity.getString(R.string.Connection_Failure_Title)));
		assertTrue(page.contains(activity.getString(R.string.Connection_Failure_Text)));
		assertTrue(page.contains("<a href=\"netv:reload\">" + activity.getString(R.string.Connection_Failure_Retry)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		shadowOf(webView).setCanGoBack(true); // the failed page stands behind the failure page
		// The client handles the netv:reload link itself and returns true, so the WebView does not
		// load it.
		assertTrue(client.shouldOverrideUrlLoading(webView, "netv:reload"));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
	}

	@Test
	public void linksOpenTheMapOtherAppsOrThePage() {
		// The map link carries the latitude, the longitude and a URL-encoded name, so %C3%A9
		// becomes é and + becomes a space.
		assertTrue(client.shouldOverrideUrlLoading(webView, "netv:map/47.37/8.54/Caf%C3%A9+am+See"));
		Intent map = nextStarted();
		assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(47.37, map.getDoubleExtra("lat", 0), 0);
		assertEquals(8.54, map.getDoubleExtra("long", 0), 0);
		assertEquals("Café am See", map.getStringExtra("name"));
		// The tab bar's height is passed along, and MapsActivity gives its own bar that height.
		assertEquals(activity.findViewById(1002).getHeight(), map.getIntExtra("toolbarHeight", -1));

		// Everything after netv:link/, the query included, is opened with ACTION_VIEW.
		assertTrue(client.shouldOverrideUrlLoading(webView, "netv:link/http://example.org/a?b=c"));
		Intent link = nextStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Uri.parse("http://example.org/a?b=c"), link.getData());

		assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:info@example.org"));
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:info@example.org"), mail.getData());

		assertTrue(client.shouldOverrideUrlLoading(webView, "tel://0441234567"));
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:0441234567"), dial.getData());

		// Pages under PAGES return false, so the WebView loads them itself and nothing is started.
		assertFalse(client.shouldOverrideUrlLoading(webView, PAGES + "detail.php?id=1"));
		assertNull(nextStarted());
	}

	@Test
	public void pagesThatAskForTheLocationGetIt() {
		final boolean[] allowed = {false};
		// The callback records the allow flag, and the client grants the request without asking.
		webView.getWebChromeClient().onGeolocationPermissionsShowPrompt(PAGES, (origin, allow, retain) -> allowed[0] = allow);
		assertTrue(allowed[0]);
	}
}
