/*
 * Treats the device as notched when the framework string resource config_mainBuiltInDisplayCutout
 * exists and is not empty. Fit makes no window change and returns true after logging.
 */
package org.cocos2dx.lua.plugin.notchfit.bean;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Window;

import org.cocos2dx.lua.plugin.notchfit.Cocos2dxNotch;
import org.cocos2dx.lua.utils.Cocos2dxLog;

public class Cocos2dxSamSungNotch extends Cocos2dxNotch
{
	@Override
	public boolean isNotch(Activity activity)
	{
		boolean isSupport = false;
		try
		{
			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "SamSungNotch ==> isNotch");

			Resources resources = activity.getResources();
			int id = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
			// getIdentifier returns 0 when no such resource exists. The id check then skips
			// getString, which would throw for an unknown id, and a null name gives false.
			String resName = id > 0 ? resources.getString(id) : null;
			isSupport = resName != null && !TextUtils.isEmpty(resName);

			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "SamSungNotch ==> invoke : " + isSupport);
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
			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "SamSungNotch ==> Fit");

			ok = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ok;
	}
}
