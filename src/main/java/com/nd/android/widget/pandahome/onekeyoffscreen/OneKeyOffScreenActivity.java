/*
 * Turns the screen off with one launch. On API 8 or later it hands off to DeviceController,
 * locking, or deactivating the admin when the unlock extra is set, and then finishes at once. On
 * older versions it shows an invisible, untouchable, zero-brightness window and sets the system
 * screen-off timeout to 0, keeping the old value in savedTimeout. onPause writes that value back
 * and finishes, so the 0 timeout lasts only while the window is on top.
 */
package com.nd.android.widget.pandahome.onekeyoffscreen;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 1键息屏
 */
public class OneKeyOffScreenActivity extends Activity {
	private int savedTimeout;
	private boolean isPlusFroyo = false; 
	final Handler mHandler = new Handler() {
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		finish();
	
		}
	};

	private void restore() {
		ContentResolver cResolver = getContentResolver();
		Settings.System.putInt(cResolver, Settings.System.SCREEN_OFF_TIMEOUT,savedTimeout);
	}

	public void onCreate(Bundle savedInstanceState) {
		// DevicePolicyManager exists from API 8, so older releases take the timeout route instead.
		isPlusFroyo = Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1;
		if(!isPlusFroyo ) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Alpha and screenBrightness of 0 hide the window and dim the panel, while
			// NOT_TOUCHABLE lets touches pass through the window.
			lp.alpha = 0.0f;
			lp.screenBrightness = 0.0f;
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().setAttributes(lp);
			// remember the current timeout, then set it to 0
			try {
				// If the setting is missing, savedTimeout stays 0, so restore() later writes 0 as
				// well.
				savedTimeout = android.provider.Settings.System.getInt(
						getContentResolver(),
						android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT, 0);
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
				// Even with no saved value, the timeout is still forced to 0 so the screen goes
				// off.
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT, 0);
			}
		} else {
			boolean unlock = getIntent().getBooleanExtra("unlock", false);
			if(unlock) {
				DeviceController.GetInstance(this).unLockNow();
				finish();
			} else {
				DeviceController.GetInstance(this).lockNow();
				finish();
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the timeout route changed a system setting, so only that route restores it; the
		// admin route has already called finish.
		if(!isPlusFroyo) {
		restore();
		finish();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
}
