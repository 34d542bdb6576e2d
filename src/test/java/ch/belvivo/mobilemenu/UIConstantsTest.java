/*
 * Robolectric tests of UIConstants' drawable helpers, run with native graphics so that bitmaps
 * hold real pixels for getPixel to read.
 */
package ch.belvivo.mobilemenu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UIConstantsTest {

	@Test
	public void roundShapeWithATopMaskRoundsOnlyTheTopCorners() {
		float r = UIConstants.getScaled(UIConstants.HOME_RADIUS);
		float[] radii = UIConstants.getRoundShape(Color.WHITE, UIConstants.CORNER_TOP_LEFT | UIConstants.CORNER_TOP_RIGHT).getCornerRadii();
		// GradientDrawable radii come as x,y pairs for top-left, top-right, bottom-right and
		// bottom-left, so the top mask rounds only the first two pairs.
		assertArrayEquals(new float[] {r, r, r, r, 0, 0, 0, 0}, radii, 0);
	}

	@Test
	public void stateListShowsTheCheckedIconWhenCheckedAt27Dp() {
		// getStateListDrawable reads this static density; at 1.5 the 27 dp icon is 40.5 px, which
		// comes out as 40.
		AppData.density = 1.5f;
		Resources res = RuntimeEnvironment.getApplication().getResources();
		StateListDrawable icons = UIConstants.getStateListDrawable(res, R.drawable.icon_mehr_passive, R.drawable.icon_mehr_active);
		icons.setState(new int[] {android.R.attr.state_checked});
		Bitmap checked = ((BitmapDrawable) icons.getCurrent()).getBitmap();
		// An empty state matches no checked entry, so the normal icon is chosen.
		icons.setState(new int[0]);
		Bitmap normal = ((BitmapDrawable) icons.getCurrent()).getBitmap();
		assertEquals(40, checked.getWidth());
		assertEquals(40, normal.getHeight());
		assertEquals(Color.WHITE, checked.getPixel(20, 20));
		assertEquals(Color.rgb(0x80, 0x80, 0x80), normal.getPixel(20, 20));
	}

	@Test
	public void coloredImageScalesEachChannelAndKeepsAlpha() {
		Bitmap image = Bitmap.createBitmap(new int[] {Color.argb(255, 200, 100, 50), Color.argb(128, 255, 255, 255)}, 2, 1, Bitmap.Config.ARGB_8888);
		Bitmap colored = UIConstants.getColoredImage(image, Color.rgb(255, 128, 0));
		// Each channel is scaled by the colour's value / 255: 200×255/255 = 200, 100×128/255 ≈ 50
		// and 50×0 = 0. The second pixel keeps alpha 128, and its green is 255×128/255 = 128.
		assertPixel(Color.argb(255, 200, 50, 0), colored.getPixel(0, 0));
		assertPixel(Color.argb(128, 255, 128, 0), colored.getPixel(1, 0));
	}

	private static void assertPixel(int expected, int actual) {
		assertEquals(Color.alpha(expected), Color.alpha(actual));
		// Colour channels may be off by 2 from rounding, above all for the half-transparent pixel,
		// which the bitmap stores premultiplied; alpha must match exactly.
		assertEquals(Color.red(expected), Color.red(actual), 2);
		assertEquals(Color.green(expected), Color.green(actual), 2);
		assertEquals(Color.blue(expected), Color.blue(actual), 2);
	}
}
