/*
 * Loads the vendor class android.util.FtFeature through the activity's class loader and calls
 * isFeatureSupport with a fixed feature id to decide whether the screen has a notch. Fit changes
 * no window state and returns true.
 */
package org.cocos2dx.lua.plugin.notchfit.bean;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Method;

import org.cocos2dx.lua.plugin.notchfit.Cocos2dxNotch;
import org.cocos2dx.lua.utils.Cocos2dxLog;

public class Cocos2dxViVoNotch extends Cocos2dxNotch
{
	@Override
	public boolean isNotch(Activity activity)
	{
		boolean isSupport = false;
		try
		{
			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "ViVoNotch ==> isNotch");

			ClassLoader cl = activity.getClassLoader();
			Class ftFeature = cl.loadClass("android.util.FtFeature");
			Method method = ftFeature.getMethod("isFeatureSupport", int.class);
			// vivo feature id for the notch
			isSupport = (boolean)method.invoke(ftFeature, 32);

			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "ViVoNotch ==> invoke : " + isSupport);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return isSupport;
	}

	@Override
	public boolean Fit(Window w)
	{
		boolean ok = false;
		try
		{
			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "ViVoNotch ==> Fit");

			ok = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ok;
	}
}
