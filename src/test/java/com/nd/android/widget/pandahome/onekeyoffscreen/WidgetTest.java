/*
 * Checks both sides of the widget contract. First, the chooser must return its name, package,
 * description XML and preview drawable, and then finish. Second, the described view is placed and
 * either tapped or removed. place() reuses LauncherExample.describe, so the XML is read the same
 * way as in the example. Both a tap and a removal must start OneKeyOffScreenActivity in a new
 * task, and they differ only in the unlock extra.
 */
package com.nd.android.widget.pandahome.onekeyoffscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void offScreenChooseReturnsTheWidgetAndFinishes() {
		OffScreenChoose activity = Robolectric.buildActivity(OffScreenChoose.class).setup().get();
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(app.getString(R.string.app_name), result.getStringExtra("widget_name"));
		assertEquals(app.getPackageName(), result.getStringExtra("widget_package"));
		// Each array holds one element, for the single 1x1 widget the chooser offers.
		assertArrayEquals(new int[] { R.xml.one_key_off_screen_1x1 }, result.getIntArrayExtra("widget_layout_resource"));
		assertArrayEquals(new int[] { R.drawable.icon }, result.getIntArrayExtra("widget_preview_resource"));
		// Resolves the preview id by name to confirm it is the icon drawable in this app's own
		// package.
		assertEquals(app.getPackageName() + ":drawable/icon", app.getResources().getResourceName(R.drawable.icon));
		assertTrue(activity.isFinishing());
	}

	/** Places the widget as the launcher does, taps it or removes it, and returns what it started. */
	private Intent place(boolean remove) throws Exception {
		int[] description = LauncherExample.describe(app, R.xml.one_key_off_screen_1x1);
		// Expects spans of 1 by 1 and the 1x1 layout; a missing attribute would read as 0 and fail
		// here.
		assertArrayEquals(new int[] { 1, 1, R.layout.one_key_off_screen_1x1 }, description);
		OffScreenView4x1 view = (OffScreenView4x1) LayoutInflater.from(app).inflate(description[2], null);
		// onLoad(1) is called before either action, as the launcher does.
		view.onLoad(1);
		if (remove) {
			view.onDestory(1);
		} else {
			view.findViewById(R.id.off_screen_4x1_tv).performClick();
		}
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(OneKeyOffScreenActivity.class.getName(), started.getComponent().getClassName());
		// The start comes from the application context rather than from an activity, and Android
		// requires FLAG_ACTIVITY_NEW_TASK in that case.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return started;
	}

	@Test
	public void aTapStartsTheActivity() throws Exception {
		assertFalse(place(false).getBooleanExtra("unlock", false));
	}

	@Test
	public void removingTheWidgetStartsTheUnlock() throws Exception {
		assertTrue(place(true).getBooleanExtra("unlock", false));
	}
}
