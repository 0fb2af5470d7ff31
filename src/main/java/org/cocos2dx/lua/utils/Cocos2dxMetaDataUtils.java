/*
 * Reads one application meta-data entry through the package manager.
 */
package org.cocos2dx.lua.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Cocos2dxMetaDataUtils
{
	/**
	 * The application's meta-data value as text; typed values such as 1 or true come back as
	 * "1" or "true". Null when the key is absent.
	 */
	public static String getData(Context context, String key)
	{
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the application declares no meta-data, hence the null check
			// before containsKey.
			if (info.metaData != null && info.metaData.containsKey(key))
			{
				return String.valueOf(info.metaData.get(key));
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Reached only if the app's own package name is not found; the method then falls
			// through to null, as for a missing key.
			e.printStackTrace();
		}
		return null;
	}
}
