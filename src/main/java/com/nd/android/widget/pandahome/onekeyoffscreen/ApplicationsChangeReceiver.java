/*
 * Reacts to package broadcasts. When one of three launcher packages is fully uninstalled on API 8
 * or later, it starts OneKeyOffScreenActivity with the unlock extra so the device admin is
 * released.
 */
package com.nd.android.widget.pandahome.onekeyoffscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class ApplicationsChangeReceiver extends BroadcastReceiver {
	private final static String PANDAHOMEPRO_PKG = "com.nd.android.pandahomepro";
	private final static String PANDAHOME_PKG = "com.nd.android.pandahome2";
	private final static String SMARTHOME_PKG = "com.nd.android.smarthome";
	@Override
	public void onReceive(Context ctx, Intent intent) {
		// Broadcasts without an action or a data URI are ignored, because the package name is read
		// from that URI.
		if(intent == null || intent.getAction() == null  
			|| intent.getData() == null) {
			return;
		}
		String action = intent.getAction();
		String pkgName = intent.getData().getSchemeSpecificPart();
		// An update that reinstalls a package sends the removal with this flag set, so such
		// removals are skipped and the admin stays active.
		boolean isReplace = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			if(Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
				// not now		
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !isReplace) {
				if((PANDAHOME_PKG.equals(pkgName) || SMARTHOME_PKG.equals(pkgName)
						|| PANDAHOMEPRO_PKG.equals(pkgName))) {
					Log.d("OneKeyOffScreen", "detect launcher removed, unlock the device manager.");

					Intent i = new Intent(ctx, OneKeyOffScreenActivity.class);
					// A receiver's context has no activity task to launch into, so NEW_TASK is
					// required here.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("unlock", true);
					ctx.startActivity(i);
				}
			}
		}
	}

}
