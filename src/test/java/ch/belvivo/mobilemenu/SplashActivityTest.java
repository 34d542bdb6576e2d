/*
 * Robolectric tests of the splash screen's timing: SplashActivity opens MainActivity and finishes
 * after 3 s, or at once on a touch, and its count starts over after a pause. Time moves only when
 * the test idles the main looper. getNextStartedActivity removes the intent it returns, so each
 * check sees only what started since the last one.
 */
package ch.belvivo.mobilemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private ActivityController<SplashActivity> launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ch.belvivo.mobilemenu");
		// Checks that the manifest's launcher entry is SplashActivity, so the tests start the app
		// as a launcher would.
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
	}

	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void opensMainActivityAfterThreeSeconds() {
		SplashActivity splash = launch().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(nextStarted());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Nothing has started at 2000 ms but MainActivity has by 3000 ms, so the delay lies in
		// between.
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void touchOpensMainActivityAtOnce() {
		SplashActivity splash = launch().get();
		long now = SystemClock.uptimeMillis();
		splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		// Idling past the 3 s mark after a touch must not start MainActivity a second time.
		assertNull(nextStarted());
	}

	@Test
	public void pauseStopsTheCountdownAndResumeStartsItAgain() {
		ActivityController<SplashActivity> controller = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(nextStarted());
		controller.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// Only 2000 ms have passed since resume, though 4000 ms passed in all, so resume restarts
		// the full 3 s and does not count only the 1000 ms that were left.
		assertNull(nextStarted());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(nextStarted() == null);
	}
}
