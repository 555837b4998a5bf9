/*
 * Delivers PACKAGE_REMOVED straight to the receiver that the manifest resolves for it, then reads
 * what the application started. The receiver class is found through the package manager, built by
 * reflection and called with onReceive. Only the full removal of the launcher package may start
 * the unlock activity; an update or any other package starts nothing.
 */
package com.nd.android.widget.pandahome.onekeyoffscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationsChangeReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Delivers PACKAGE_REMOVED to the receiver that the manifest registers for it. */
	private Intent remove(String packageName, boolean replacing) throws Exception {
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName))
				.putExtra(Intent.EXTRA_REPLACING, replacing);
		// Resolving through the package manager also checks the manifest's intent filter, and the
		// assertion fails if zero receivers or more than one match.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(removed, 0);
		assertEquals(1, receivers.size());
		// Built by name with the no-argument constructor, so the receiver must keep a public
		// no-argument constructor.
		BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
				.getDeclaredConstructor().newInstance();
		receiver.onReceive(app, removed);
		// Returns null when nothing was started, and the second test relies on that.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void removingTheLauncherStartsTheUnlock() throws Exception {
		Intent started = remove("com.nd.android.pandahome2", false);
		assertEquals(OneKeyOffScreenActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("unlock", false));
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void anUpdateOrAnotherPackageStartsNothing() throws Exception {
		// EXTRA_REPLACING true marks an update, so even the launcher's package does not trigger
		// the unlock.
		assertNull(remove("com.nd.android.pandahome2", true));
		assertNull(remove("com.nd.android.smarthome.other", false));
	}
}
