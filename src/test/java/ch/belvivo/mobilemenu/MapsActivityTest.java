/*
 * Robolectric test that follows a map link from MainActivity into MapsActivity and through its
 * buttons. The intent is the one MainActivity really started, so MapsActivity gets the same
 * extras. The map is the stub MapFragment, whose frame holds the info window as its only child.
 */
package ch.belvivo.mobilemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

	private static TextView infoWindow(View map) {
		// Child 0 is the info window that the stub GoogleMap adds to the fragment's frame.
		return (TextView) ((ViewGroup) map).getChildAt(0);
	}

	@Test
	public void mapShowsThePlaceAndHandsTheRouteToAMapsApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView webView = main.findViewById(1001);
		webView.getWebViewClient().shouldOverrideUrlLoading(webView, "netv:map/47.37/8.54/Mensa+Nord");
		Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
		ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class, intent).setup();
		MapsActivity maps = controller.get();

		assertEquals(maps.getString(R.string.Map_Title), ((TextView) maps.findViewById(1000)).getText().toString());
		assertEquals(intent.getIntExtra("toolbarHeight", -1), maps.findViewById(1002).getLayoutParams().height);
		View map = maps.getFragmentManager().findFragmentByTag("map_fragment").getView();
		assertEquals("Mensa Nord", infoWindow(map).getText().toString());
		assertEquals(Color.WHITE, infoWindow(map).getCurrentTextColor());
		// The stub removes the info window on a tap, so the title is still there only if the
		// activity's click listener shows it again.
		map.performClick();
		assertEquals("Mensa Nord", infoWindow(map).getText().toString());

		maps = controller.recreate().get(); // as after a rotation, Android rebuilds the fragment it kept
		// There is still only one fragment after recreating, so the activity reuses the kept map
		// fragment and does not add a second.
		assertEquals(1, maps.getFragmentManager().getFragments().size());
		assertEquals("Mensa Nord", infoWindow(maps.getFragmentManager().getFragments().get(0).getView()).getText().toString());

		maps.findViewById(102).performClick();
		Intent route = shadowOf(maps.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// Button 102 hands the place to a maps app as a geo URI that holds the latitude, the
		// longitude and the name in brackets.
		assertEquals("geo:0,0?q=47.37,8.54 (Mensa Nord)", route.getData().toString());

		maps.findViewById(101).performClick();
		assertTrue(maps.isFinishing());
	}
}
