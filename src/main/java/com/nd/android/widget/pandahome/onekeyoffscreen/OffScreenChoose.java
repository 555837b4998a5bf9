/*
 * Answers a widget request at once. It builds a result Intent naming the app, its package, the 1x1
 * widget layout and the icon as preview, then returns it with RESULT_OK and finishes without
 * showing a screen.
 */
package com.nd.android.widget.pandahome.onekeyoffscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * Returns the off-screen widget description to the launcher.
 */
public class OffScreenChoose extends Activity {

	/**
	 * These keys are what the caller looks up in the result, so renaming them breaks that lookup.
	 */
	private static final String WIDGET_NAME = "widget_name";
	private static final String WIDGET_PACKAGE = "widget_package";
	private static final String WIDGET_LAYOUT_RESOURCE = "widget_layout_resource";
	private static final String WIDGET_PREVIEW_RESOURCE = "widget_preview_resource";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent result = new Intent();
		String packageName = getApplication().getPackageName();
		result.putExtra(WIDGET_NAME, getString(R.string.app_name));
		result.putExtra(WIDGET_PACKAGE, packageName);
		// Both resource extras are int arrays whose entries at index 0 belong together: one layout
		// paired with one preview image.
		int[] ids = new int[1];
		ids[0] = R.xml.one_key_off_screen_1x1;
		result.putExtra(WIDGET_LAYOUT_RESOURCE, ids);
		
		int[] previewResources = new int[1];
		previewResources[0] = R.drawable.icon;
		result.putExtra(WIDGET_PREVIEW_RESOURCE, previewResources);
		setResult(Activity.RESULT_OK, result);
		this.finish();
	}

}
