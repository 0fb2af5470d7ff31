/*
 * Asks a vendor utility class, loaded through the activity's class loader, whether the screen has
 * a notch. Fit wraps the window's layout parameters in a vendor LayoutParamsEx and adds a fixed
 * flag to them. Both methods work through reflection. Any failure prints the stack trace and
 * returns false.
 */
package org.cocos2dx.lua.plugin.notchfit.bean;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.cocos2dx.lua.plugin.notchfit.Cocos2dxNotch;
import org.cocos2dx.lua.utils.Cocos2dxLog;

public class Cocos2dxHuaWeiNotch extends Cocos2dxNotch
{
	@Override
	public boolean isNotch(Activity activity)
	{
		boolean isSupport = false;
		try
		{
			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "HuaWeiNotch ==> isNotch");

			ClassLoader cl = activity.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			// The Class object is passed as the receiver, so this call succeeds only when
			// hasNotchInScreen is static. Otherwise invoke throws and the catch returns false.
			isSupport = (boolean)get.invoke(HwNotchSizeUtil);

			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "HuaWeiNotch ==> invoke : " + isSupport);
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
			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "HuaWeiNotch ==> Fit");

			WindowManager.LayoutParams layoutParams = w.getAttributes();
			Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
			Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
			// The wrapper is built around the LayoutParams object that getAttributes returned. If
			// the class, constructor or method is absent, a step throws and ok stays false.
			Object layoutParamsExObj = con.newInstance(layoutParams);
			Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
			// Huawei notch flag passed to LayoutParamsEx.addHwFlags
			method.invoke(layoutParamsExObj, 256);

			ok = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ok;
	}
}
