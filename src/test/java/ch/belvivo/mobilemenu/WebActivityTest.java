/*
 * Robolectric tests of WebActivity, which the url and type extras drive. Type map adds the url as
 * the query of a maps page, shows the map title and ties a spinner to page loading. Any other type
 * loads the url as it is under the title Web.
 */
package ch.belvivo.mobilemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	private static WebActivity start(String url, String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("url", url).putExtra("type", type);
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	private static String title(WebActivity web) {
		return ((TextView) web.findViewById(1000)).getText().toString();
	}

	@Test
	public void mapPageLoadsWithASpinnerWhileLoadingAndDoneCloses() {
		WebActivity web = start("q=47.37,8.54", "map");
		assertEquals(web.getString(R.string.Map_Title), title(web));
		WebView webView = web.findViewById(1001);
		// The url extra becomes the query of the maps page URL.
		assertEquals("https://maps.google.com/maps?q=47.37,8.54", shadowOf(webView).getLastLoadedUrl());

		WebViewClient client = webView.getWebViewClient();
		// Child 1 of the bar 1002 is the spinner.
		View spinner = ((ViewGroup) web.findViewById(1002)).getChildAt(1);
		client.onPageFinished(webView, "http://maps.google.com/maps?q=47.37,8.54");
		// Finishing is sent first, so the later start shows the spinner turning visible again.
		assertEquals(View.INVISIBLE, spinner.getVisibility());
		client.onPageStarted(webView, "http://maps.google.com/maps?q=47.37,8.54", null);
		assertEquals(View.VISIBLE, spinner.getVisibility());

		client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "connection refused", "http://maps.google.com/maps");
		// An error shows as a toast, with the description after "Error: ".
		assertEquals("Error: connection refused", ShadowToast.getTextOfLatestToast());

		web.findViewById(101).performClick();
		// Button 101 closes the screen.
		assertTrue(web.isFinishing());
	}

	@Test
	public void otherPagesLoadAsGivenUnderWeb() {
		WebActivity web = start("http://example.org/", "web");
		// The title is the plain text Web, not a resource string.
		assertEquals("Web", title(web));
		assertEquals("http://example.org/", shadowOf((WebView) web.findViewById(1001)).getLastLoadedUrl());
	}
}
