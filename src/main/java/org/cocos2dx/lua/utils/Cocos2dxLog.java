/*
 * Gates Android debug logging on a metadata setting that init reads. "0" turns logging off, "1"
 * enables every Type, and a Type name such as Layer enables that category alone. Any other value
 * leaves the previous state unchanged, and logging starts off.
 */
package org.cocos2dx.lua.utils;

import android.content.Context;
import android.util.Log;

import org.cocos2dx.lua.models.Cocos2dxMetaData;

public class Cocos2dxLog
{
	public enum Type
	{
		All,            //所有日志
		Game,           //游戏日志
		Layer,          //框架日志
		Channel,        //渠道层日志
	}

	private static boolean isOpen;
	private static Type type;

	public static void init(Context context)
	{
		if (context != null)
		{
			String data = Cocos2dxMetaDataUtils.getData(context, Cocos2dxMetaData.LOGGER_INFO);
			if (data.equals("0"))
			{
				// 不开启任何日志
				isOpen = false;
			}
			else if (data.equals("1") || data.equals(Type.Game.name()) || data.equals(Type.Layer.name()) || data.equals(Type.Channel.name()))
			{
				// 开启日志
				isOpen = true;
				type = Type.All;

				if (data.equals(Type.Game.name()))
				{
					type = Type.Game;
				}
				else if (data.equals(Type.Layer.name()))
				{
					type = Type.Layer;
				}
				else if (data.equals(Type.Channel.name()))
				{
					type = Type.Channel;
				}
			}
		}
	}

	@Deprecated
	public static void log(String tag, String msg)
	{
		// A tag that matches no Type name, including "All", is dropped without logging.
		if (tag.equals(Type.Game.name()))
		{
			log(Type.Game, msg);
		}
		else if (tag.equals(Type.Layer.name()))
		{
			log(Type.Layer, msg);
		}
		else if (tag.equals(Type.Channel.name()))
		{
			log(Type.Channel, msg);
		}
	}

	public static void log(Type t, String msg)
	{
		if (isOpen)
		{
			// With type All, every category is printed under a tag such as Lua-Layer. Otherwise
			// only messages of the configured category pass.
			if (type == Type.All)
			{
				Log.d("Lua-" + t.name(), msg);
			}
			else if (type == t)
			{
				Log.d("Lua-" + t.name(), msg);
			}
		}
	}
}
