package com.nd.android.widget.pandahome.onekeyoffscreen;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin whose force-lock policy (R.xml.lock_screen) lets DeviceController lock the
 * screen.
 */
public class DeviceAdmin extends DeviceAdminReceiver {
}
