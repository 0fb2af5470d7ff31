/*
 * Creates notch handlers by reflection from their class and logs each attempt.
 */
package org.cocos2dx.lua.plugin.notchfit.factory;

import org.cocos2dx.lua.plugin.notchfit.Cocos2dxNotch;
import org.cocos2dx.lua.utils.Cocos2dxLog;

public class Cocos2dxNotchFactory extends Cocos2dxFactory
{
	/**
	 * Uses the class's no-argument constructor. On any failure the error is printed and null is
	 * returned, so callers must null-check.
	 */
	@Override
	public <T extends Cocos2dxNotch> T createNotch(Class<T> notchClass)
	{
		T notch = null;

		try
		{
			Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> createNotch");

			// Class.newInstance needs an accessible no-argument constructor. An abstract class, or
			// a constructor that throws, ends in the catch.
			notch = notchClass.newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return notch;
	}
}
