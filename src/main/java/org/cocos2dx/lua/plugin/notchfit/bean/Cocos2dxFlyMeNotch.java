/*
 * Detects a notch by reading the static boolean field IS_FRINGE_DEVICE of
 * flyme.config.FlymeFeature through reflection. Fit changes nothing on the window and returns true
 * once its log line is written.
 */
package org.cocos2dx.lua.plugin.notchfit.bean;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Field;

import org.cocos2dx.lua.plugin.notchfit.Cocos2dxNotch;
import org.cocos2dx.lua.utils.Cocos2dxLog;

public class Cocos2dxFlyMeNotch extends Cocos2dxNotch
{
	@Override
	public boolean isNotch(Activity activity)
	{
		boolean isSupport = false;
		try
		{
			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "FlyMeNotch ==> isNotch");

			final Class<?> cls = Class.forName("flyme.config.FlymeFeature");
			final Field field = cls.getDeclaredField("IS_FRINGE_DEVICE");
			// field.get(null) reads a static field. If the class or field is missing, it throws,
			// the catch prints the trace, and isSupport stays false.
			isSupport = (boolean)field.get(null);

			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "FlyMeNotch ==> invoke : " + isSupport);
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
			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "FlyMeNotch ==> Fit");

			ok = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ok;
	}
}
