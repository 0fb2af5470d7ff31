/*
 * Base type for notch handlers: one method checks an activity for a notch and one adjusts a
 * Window; each answers with a boolean.
 */
package org.cocos2dx.lua.plugin.notchfit;

import android.app.Activity;
import android.view.Window;

/**
 * One vendor's notch detection and window fit.
 */
public abstract class Cocos2dxNotch
{
	public abstract boolean isNotch(Activity activity);

	public abstract boolean Fit(Window w);
}
