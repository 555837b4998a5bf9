/*
 * A widget view driven by recycle callbacks. onLoad wires a click on its text view to start
 * OneKeyOffScreenActivity, which turns the screen off. On API 8 or later, onDestory starts the
 * same activity with the unlock extra, so the device admin is released when the widget goes away.
 */
package com.nd.android.widget.pandahome.onekeyoffscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.pandahome.widget.listener.PandaWidgetRecyleListener;

/**
 * offscreen View 4x1
 */
public class OffScreenView4x1 extends LinearLayout implements PandaWidgetRecyleListener {
	private Context ctx = null;
	public OffScreenView4x1(Context context, AttributeSet attrs)  {
		super(context, attrs);
		ctx = context;
	}
    @Override
    public void onLoad(int widgetId) {
    	 // This throws a NullPointerException if the layout has no view with this id.
    	 View v = findViewById(R.id.off_screen_4x1_tv);
    	 v.setOnClickListener(clickListener);
    }
    
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(ctx, OneKeyOffScreenActivity.class);
			// The view's context need not be an Activity, so the launch needs NEW_TASK.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(i);
		}
		
	};
	@Override
	public void onDestory(int widgetId) {
		// Older versions lock through the screen timeout and set no device admin, so there is
		// nothing to release.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) { //froyo and above
			Intent i = new Intent(ctx, OneKeyOffScreenActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("unlock", true);
			ctx.startActivity(i);
		}
	}
    
}
