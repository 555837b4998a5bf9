/*
 * Stand-in for the launcher's interface, which the launcher hands in at run time: it calls onLoad
 * when it has placed a widget's view and onDestory when the widget is removed.
 */
package com.nd.android.pandahome.widget.listener;

public interface PandaWidgetRecyleListener {
	void onLoad(int widgetId);

	void onDestory(int widgetId);
}
