/*
 * Tests the lock activity against shadowed system services: device policy, keyguard, settings and
 * activity manager. Each test sets the admin state or the SDK level, starts the activity with the
 * unlock extra false or true, and checks one effect. That effect is an admin request, a locked
 * keyguard, an alert, a removed admin or a restored screen-off timeout. The fields share one
 * application, so admin state set through the shadow policy manager is what the activity sees.
 */
package com.nd.android.widget.pandahome.onekeyoffscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OneKeyOffScreenActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ComponentName admin = new ComponentName(app, DeviceAdmin.class);
	private final DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
	private final KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);

	/** The monkey test tool drives the device. */
	@Implements(ActivityManager.class)
	public static class MonkeyActivityManager extends ShadowActivityManager {
		@Implementation
		protected static boolean isUserAMonkey() {
			return true;
		}
	}

	private ActivityController<OneKeyOffScreenActivity> start(boolean unlock) {
		Intent intent = new Intent(app, OneKeyOffScreenActivity.class).putExtra("unlock", unlock);
		// setup() runs create, start and resume, so the activity's work is done by the time the
		// controller is returned.
		return Robolectric.buildActivity(OneKeyOffScreenActivity.class, intent).setup();
	}

	@Test
	public void anInactiveAdminIsAskedForOnEachTap() {
		// Starts twice to check that a second tap, with the admin still inactive, asks for the
		// admin again.
		start(false);
		Intent request = shadowOf(start(false).get()).getNextStartedActivityForResult().intent;
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertFalse(keyguard.isDeviceLocked());
	}

	@Test
	public void anActiveAdminLocksTheDevice() {
		// Marks the admin active directly in the shadow, which skips the system consent screen.
		shadowOf(dpm).setActiveAdmin(admin);
		start(false);
		assertTrue(keyguard.isDeviceLocked());
	}

	@Test
	@Config(shadows = MonkeyActivityManager.class)
	public void underTheMonkeyAnAlertShowsInstead() {
		shadowOf(dpm).setActiveAdmin(admin);
		start(false);
		// Under the monkey shadow, the activity shows a dialog in place of locking.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(keyguard.isDeviceLocked());
	}

	@Test
	public void unlockRemovesTheActiveAdmin() {
		shadowOf(dpm).setActiveAdmin(admin);
		start(true);
		assertFalse(dpm.isAdminActive(admin));
	}

	@Test
	public void belowApi8TheTimeoutIsZeroUntilPaused() {
		ContentResolver resolver = app.getContentResolver();
		// Sets a known timeout of 30000 ms so its restoration can be checked after the pause.
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		int sdk = Build.VERSION.SDK_INT;
		// Forces the below-API-8 path; the finally block restores the real level so later tests in
		// the same process are not affected.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 7);
		try {
			ActivityController<OneKeyOffScreenActivity> controller = start(false);
			WindowManager.LayoutParams window = controller.get().getWindow().getAttributes();
			// On that path the window is made fully transparent and its brightness is set to 0,
			// and the system timeout is set to 0.
			assertEquals(0f, window.alpha, 0f);
			assertEquals(0f, window.screenBrightness, 0f);
			assertEquals(0, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
			// Pausing puts back the saved value, 30000.
			controller.pause();
			assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void theDeviceAdminForceLocksAndIsDescribed() throws Exception {
		ResolveInfo receiver = new ResolveInfo();
		// GET_META_DATA is needed so DeviceAdminInfo can find the receiver's device-admin metadata
		// XML.
		receiver.activityInfo = app.getPackageManager().getReceiverInfo(admin, PackageManager.GET_META_DATA);
		assertEquals(Manifest.permission.BIND_DEVICE_ADMIN, receiver.activityInfo.permission);
		// The DeviceAdminInfo constructor parses that metadata and throws if it is missing or
		// malformed.
		DeviceAdminInfo info = new DeviceAdminInfo(app, receiver);
		assertTrue(info.usesPolicy(DeviceAdminInfo.USES_POLICY_FORCE_LOCK));
		assertEquals(app.getString(R.string.lock_description), info.loadDescription(app.getPackageManager()));
	}
}
