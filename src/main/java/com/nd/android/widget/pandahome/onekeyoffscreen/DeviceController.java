/*
 * Wraps DevicePolicyManager around the DeviceAdmin component. lockNow turns the screen off when
 * the admin is active and otherwise asks the user to activate it, while unLockNow deactivates the
 * admin. The component and the manager are looked up lazily on first use and cleared after a lock,
 * so each lock re-reads the current admin state. One shared instance is kept per Context.
 */
package com.nd.android.widget.pandahome.onekeyoffscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class DeviceController {
	private static DeviceController mInstance = null;
	private Context mContext = null;
	private ComponentName mDeviceAdmin = null;
	private DevicePolicyManager mDPM = null;
	/**
	 * This singleton is created lazily and is not synchronized. It is made anew for each new
	 * Context, so the admin request and the alert go through the caller's own activity.
	 */
	public static DeviceController GetInstance(Context ctx) {
		if(mInstance == null || mInstance.mContext != ctx) {
			mInstance = new DeviceController(ctx);
		}
		return mInstance;
	}
	
	private DeviceController(Context ctx) {
		mContext = ctx;
	}
	
	public void lockNow() {
		// Both fields are filled together, so a null mDeviceAdmin alone marks that the lookup has
		// not run yet.
		if(mDeviceAdmin == null) {
			mDeviceAdmin = new ComponentName(mContext, DeviceAdmin.class);
			mDPM = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
		}
		boolean active = mDPM.isAdminActive(mDeviceAdmin);
		if(active) {
			if(!alertIfMonkey(mContext, 0)) {
			mDPM.lockNow();
			// Clearing both fields after locking forces a fresh lookup on the next call.
			mDeviceAdmin = null;
			mDPM = null;
			}
		} else {
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdmin);
			// The activation screen opens only from an Activity context, since
			// startActivityForResult needs one; any other context gets no prompt.
			if(mContext instanceof Activity) {
				((Activity)mContext).startActivityForResult(intent, 0);
			}
		}
	}
	public void unLockNow() {
		if(mDeviceAdmin == null) {
			mDeviceAdmin = new ComponentName(mContext, DeviceAdmin.class);
			mDPM = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
		}
		boolean active = mDPM.isAdminActive(mDeviceAdmin);
		if(active) {
			// The admin is removed only when it is active, so repeated unlock requests do nothing
			// after the first.
			mDPM.removeActiveAdmin(mDeviceAdmin);
		}
	}
	private boolean alertIfMonkey(Context context, int stringId) {
		// isUserAMonkey is true while the platform's automated UI tester runs; in that case a
		// dialog is shown in place of the lock, and lockNow skips locking.
		if (ActivityManager.isUserAMonkey()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("is monkey");
			builder.setPositiveButton("OK", null);
			builder.show();
			return true;
		}
		return false;
	}
	
}
