/*
 * Builds a list of launchable apps by querying every activity that handles the main launcher
 * intent. Each result's label, package name and application class name are copied into a
 * Cocos2dxAppInfoBean. An exception stops the scan and returns whatever was gathered up to that
 * point.
 */
package org.cocos2dx.lua.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lua.models.Cocos2dxAppInfoBean;

public class Cocos2dxAppOperationUtils
{
	/**
	 * 获取已安装应用的 pck name  到一个 list当中
	 */
	public static List<Cocos2dxAppInfoBean> getInstalledAppList(Context context)
	{
		List<Cocos2dxAppInfoBean> installAppList = new ArrayList<>();
		try
		{
			final PackageManager pm = context.getPackageManager();
			if (pm != null)
			{
				final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				final List<ResolveInfo> installedAppsInfo = pm.queryIntentActivities(mainIntent, 0);
				// Sorting before the loop orders the returned list by display label.
				Collections.sort(installedAppsInfo, new ResolveInfo.DisplayNameComparator(pm));
				for (ResolveInfo resolveInfo : installedAppsInfo)
				{
					Cocos2dxAppInfoBean info = new Cocos2dxAppInfoBean();
					info.setAppName(String.valueOf(resolveInfo.loadLabel(pm)));
					info.setPackageName(resolveInfo.activityInfo.packageName);
					info.setApplicationName(resolveInfo.activityInfo.applicationInfo.className);
					int flag = resolveInfo.activityInfo.applicationInfo.flags;
					// setRunning(true) applies only to apps that are not system apps, not updated
					// system apps and not in the stopped state. Every other entry keeps the bean's
					// default.
					if ((flag & ApplicationInfo.FLAG_SYSTEM) == 0 &&
						(flag & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 &&
						(flag & ApplicationInfo.FLAG_STOPPED) == 0)
					{
						info.setRunning(true);
					}
					if (installAppList.contains(info))
					{
						continue;
					}
					else
					{
						installAppList.add(info);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return installAppList;
	}
}
