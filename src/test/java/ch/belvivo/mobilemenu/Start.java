/*
 * Runs the app as a launcher would and prints the first screen after the splash. The launcher
 * intent from the package manager is run, and the main looper is idled 3000 ms so that the
 * splash's timer fires. The activity the splash started is then run and described.
 */
package ch.belvivo.mobilemenu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as Android does (not a test: run it with the README's start
 * command): the manifest's MAIN/LAUNCHER activity, then, once the 3 s splash has passed, the
 * screen it opens, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		startActivity(intent);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		// If nothing started within the 3000 ms, this intent is null and startActivity throws a
		// NullPointerException.
		Activity screen = startActivity(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		System.out.println("Screen: " + screen.getClass().getSimpleName());
		// The ids 1000, 1001 and 1002 are those of MainActivity's title, web view and tab group; a
		// screen without them throws here.
		System.out.println("Title: " + ((TextView) screen.findViewById(1000)).getText());
		RadioGroup tabs = (RadioGroup) screen.findViewById(1002);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			RadioButton tab = (RadioButton) tabs.getChildAt(i);
			System.out.println("Tab " + (i + 1) + ": " + tab.getText() + (tab.isChecked() ? " (checked)" : ""));
		}
		System.out.println("URL: " + shadowOf((WebView) screen.findViewById(1001)).getLastLoadedUrl());
	}

	private static Activity startActivity(Intent intent) throws ClassNotFoundException {
		// asSubclass throws a ClassCastException when the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
