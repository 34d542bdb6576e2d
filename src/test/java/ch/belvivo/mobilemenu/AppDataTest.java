/*
 * Robolectric tests of AppData's screen setup and text helpers. The first two start SplashActivity
 * so that it fills the static density, scale_constants and isTablet fields; the others call
 * getHtmlAsText and getDocument directly.
 */
package ch.belvivo.mobilemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.StyleSpan;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void initScalesToA640PixelWidthOnAPhone() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(1.0f, AppData.density, 0);
		// Robolectric's default screen is 320 dp wide at density 1, so 320 px / 640 gives 0.5.
		assertEquals(320 / 640.0f, AppData.scale_constants, 0);
		assertFalse(AppData.isTablet);
	}

	@Test
	@Config(qualifiers = "w640dp-h480dp-large-xhdpi")
	public void initTakesALargeScreenForATablet() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(2.0f, AppData.density, 0);
		// 640 dp at xhdpi density 2 is 1280 px, and 1280 / 640 gives 2.0.
		assertEquals(2.0f, AppData.scale_constants, 0);
		assertTrue(AppData.isTablet);
	}

	@Test
	public void htmlAsTextDropsTheHeadAndKeepsTheStyle() {
		Spanned text = AppData.getHtmlAsText("<html><head><title>Kopf</title></head><body><b>Menu</b> heute</body></html>");
		assertEquals("Menu heute", text.toString().trim());
		// The single StyleSpan is the bold from the b tag.
		assertEquals(1, text.getSpans(0, text.length(), StyleSpan.class).length);
	}

	@Test
	public void documentIsTheFilesTextOrNullWhenItCantBeRead() throws Exception {
		// 300 lines of ten characters, 3000 in all, must come back exactly, newlines included.
		String text = "Tagesmenu\n".repeat(300);
		File file = folder.newFile("menu.txt");
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		assertEquals(text, AppData.getDocument(file.getPath()));
		// A missing file gives null rather than an exception.
		assertNull(AppData.getDocument(new File(folder.getRoot(), "missing.txt").getPath()));
	}
}
