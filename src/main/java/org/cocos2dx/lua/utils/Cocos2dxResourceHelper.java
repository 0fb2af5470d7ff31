/*
 * Looks up resource ids for the application package in two ways: by name through
 * Resources.getIdentifier, or by reflecting over the generated R class and its nested styleable
 * class. Each lookup catches failures and falls back to a default value: -1 for getRes, 0 for
 * getStyleableFieldId and null for getStyleableIntArray.
 */
package org.cocos2dx.lua.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class Cocos2dxResourceHelper
{
	public static class ResourceType
	{
		public static String LAYOUT = "layout";
		public static String ID = "id";
		public static String STRING = "string";
		public static String DRAWABLE = "drawable";
		public static String ANIM = "anim";
		public static String STYLE = "style";
	}

	public static int getRes(Context context, String type, String name)
	{
		// -1 marks an empty name or type, or a lookup that threw. getIdentifier itself returns 0
		// when nothing matches, so callers can receive either value.
		int id = -1;
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(type))
		{
			context = context.getApplicationContext();
			try
			{
				String packageName = context.getPackageName();
				Resources resources = context.getResources();
				if (resources != null)
				{
					id = resources.getIdentifier(name, type, packageName);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return id;
	}

	/**
	 * 获取R.styleable里的int值
	 */
	public static int getStyleableFieldId(Context context, String styleableName, String attrName)
	{
		String className = context.getPackageName() + ".R";
		// Styleable attribute indices are generated as fields named styleable_attr. For example,
		// styleableName MyView and attrName color look up MyView_color.
		String fieldName = styleableName + "_" + attrName;

		try
		{
			Class<?> cls = Class.forName(className);
			for (Class<?> child : cls.getClasses())
			{
				if (child.getSimpleName().equals("styleable"))
				{
					for (Field field : child.getFields())
					{
						if (field.getName().equals(fieldName))
						{
							return (Integer)field.get(null);
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * 获取R.styleable里的int[]值
	 */
	public static int[] getStyleableIntArray(Context context, String fieldName)
	{
		try
		{
			// R$styleable is the binary name of the nested class, which Class.forName needs in
			// place of R.styleable.
			String cls = context.getPackageName() + ".R$styleable";

			Field[] fields = Class.forName(cls).getFields();
			for (Field field : fields)
			{
				if (field.getName().equals(fieldName))
				{
					return (int[])field.get(null);
				}
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
