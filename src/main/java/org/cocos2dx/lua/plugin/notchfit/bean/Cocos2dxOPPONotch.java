/*
 * Reports a notch when the package manager lists the system feature
 * com.oppo.feature.screen.heteromorphism. Fit applies no window change and returns true after
 * logging.
 */
package org.cocos2dx.lua.plugin.notchfit.bean;

import android.app.Activity;
import android.view.Window;

import org.cocos2dx.lua.plugin.notchfit.Cocos2dxNotch;
import org.cocos2dx.lua.utils.Cocos2dxLog;

public class Cocos2dxOPPONotch extends Cocos2dxNotch
{
	@Override
	public boolean isNotch(Activity activity)
	{
		boolean isSupport = false;
		try
		{
			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "OPPONotch ==> isNotch");

			// hasSystemFeature answers false when the feature is not declared, so this check needs
			// no reflection.
			isSupport = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");

			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "OPPONotch ==> invoke : " + isSupport);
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
			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "OPPONotch ==> Fit");

			ok = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ok;
	}
}
