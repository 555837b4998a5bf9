/*
 * Runs the plug-in end to end under Robolectric. It builds the chooser activity to get the
 * widget's result intent, parses the description XML that intent names, and inflates the layout
 * that the description points to. It then hands the view the load callback, a tap and the remove
 * callback. Each step feeds the next: the layout id comes from the chooser's result, and the tap
 * and the removal are made only after onLoad(1). Each started intent is taken from the shadow
 * application's queue and printed.
 */
package com.nd.android.widget.pandahome.onekeyoffscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * Stands in for the launcher, which loads this plug-in and is not part of the project. Run under
 * Robolectric with "mvn -q test -Dtest=LauncherExample", it does the launcher's part and prints
 * what comes back at each step.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

	/** Reads a widget description as the launcher does: spanX, spanY and layoutRes. */
	static int[] describe(Context context, int xmlId) throws Exception {
		XmlResourceParser parser = context.getResources().getXml(xmlId);
		// Moves the parser to the root element, because obtainStyledAttributes reads the
		// attributes of the parser's current tag, so the parser must stand on a start tag.
		while (parser.next() != XmlPullParser.START_TAG) {
		}
		TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.pandaWidget);
		// An attribute that is absent falls back to 0, so a description without layoutRes yields
		// resource id 0.
		int[] description = { a.getInt(R.styleable.pandaWidget_spanX, 0),
				a.getInt(R.styleable.pandaWidget_spanY, 0),
				a.getResourceId(R.styleable.pandaWidget_layoutRes, 0) };
		// Recycled only after the three values are copied into the array, because a TypedArray
		// must not be read after recycle.
		a.recycle();
		return description;
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		OffScreenChoose choose = Robolectric.buildActivity(OffScreenChoose.class).setup().get();
		Intent widget = shadowOf(choose).getResultIntent();
		System.out.println("OffScreenChoose returned " + shadowOf(choose).getResultCode() + ": "
				+ widget.getStringExtra("widget_name") + " of " + widget.getStringExtra("widget_package"));

		// Only the first entry of widget_layout_resource is described; the chooser returns a
		// one-element array.
		int[] description = describe(app, widget.getIntArrayExtra("widget_layout_resource")[0]);
		System.out.println("spans " + description[0] + "x" + description[1] + ", layout "
				+ app.getResources().getResourceName(description[2]));
		OffScreenView4x1 view = (OffScreenView4x1) LayoutInflater.from(app).inflate(description[2], null);
		view.onLoad(1);

		view.findViewById(R.id.off_screen_4x1_tv).performClick();
		// The click on the text view starts an activity, and getNextStartedActivity removes that
		// intent from the queue.
		Intent tap = shadowOf(app).getNextStartedActivity();
		System.out.println("the tap started " + tap);
		OneKeyOffScreenActivity activity = Robolectric.buildActivity(OneKeyOffScreenActivity.class, tap)
				.setup().get();
		// With no active admin set, the started activity asks for device-admin rights with
		// startActivityForResult, and that request is read here.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		System.out.println("which asked for " + request.getAction() + " of "
				+ request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

		view.onDestory(1);
		// The removal starts the activity again, this time with the unlock extra set.
		Intent removed = shadowOf(app).getNextStartedActivity();
		System.out.println("onDestory started " + removed + ", unlock="
				+ removed.getBooleanExtra("unlock", false));
	}
}
