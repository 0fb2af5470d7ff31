/*
 * Detects a notch by reading the system property ro.miui.notch through the hidden
 * android.os.SystemProperties.getInt. Fit calls Window.addExtraFlags reflectively with a fixed
 * flag value. Failures are caught, printed and reported as false.
 */
package org.cocos2dx.lua.plugin.notchfit.bean;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Method;

import org.cocos2dx.lua.plugin.notchfit.Cocos2dxNotch;
import org.cocos2dx.lua.utils.Cocos2dxLog;

public class Cocos2dxMiUiNotch extends Cocos2dxNotch
{


	@Override
	public boolean isNotch(Activity activity)
	{
		boolean isSupport = false;
		try
		{
			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "MiUiNotch ==> isNotch");

			ClassLoader cl = activity.getClassLoader();
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			Method get = SystemProperties.getMethod("getInt", String.class, int.class);
			// The property defaults to 0 when it is unset. Only the value 1 counts as a notch, so
			// 0, 2 or a missing property all give false.
			int ret = (int) get.invoke(SystemProperties, "ro.miui.notch", 0);
			isSupport = ret == 1;

			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "MiUiNotch ==> invoke : " + isSupport);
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
			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "MiUiNotch ==> Fit");

			Class<?> cls = Window.class;
			Method method = cls.getMethod("addExtraFlags", int.class);
			// MIUI extra window flags for drawing into the notch area
			method.invoke(w, 1280);

			ok = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ok;
	}
}
