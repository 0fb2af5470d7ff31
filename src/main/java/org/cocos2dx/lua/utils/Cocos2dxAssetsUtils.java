/*
 * Lazily created singleton that reads an asset by path. It returns an AssetFileDescriptor, a UTF-8
 * String or a decoded Bitmap, according to DataType. The AssetManager is fetched again from the
 * given context on each call, and any failure yields null.
 */
package org.cocos2dx.lua.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Cocos2dxAssetsUtils
{
	private static Cocos2dxAssetsUtils instance;

	public static Cocos2dxAssetsUtils getInstance()
	{
		if (instance == null)
		{
			synchronized (Cocos2dxAssetsUtils.class)
			{
				if (instance == null)
				{
					instance = new Cocos2dxAssetsUtils();
				}
			}
		}
		return instance;
	}

	private AssetManager manager;

	private Cocos2dxAssetsUtils()
	{

	}

	public enum DataType
	{
		Image,      //返回值为Bitmap
		File,       //返回值为String
		Video       //返回值为AssetFileDescriptor
	}

	/**
	 * assets 加载的封装
	 * @param dataType 标示需要加载的类型
	 * @param context 上下文
	 * @param pathname assets 文件夹中的文件名称, 相对路径也行
	 */
	public Object loadData(DataType dataType, Context context, String pathname)
	{
		Object ret = null;
		try
		{
			manager = context.getAssets();
			switch (dataType)
			{
				case Video:
					ret = manager.openFd(pathname);
					break;
				case File:
					InputStream in = manager.open(pathname);
					// in.available() sets the buffer size. For an empty file it is zero, and the
					// result is an empty string.
					byte[] buf = new byte[in.available()];
					in.read(buf);
					in.close();
					ret = new String(buf, StandardCharsets.UTF_8);
					break;
				case Image:
					in = manager.open(pathname);
					// decodeStream returns null when the data cannot be decoded, so ret stays null
					// in that case as well.
					ret = BitmapFactory.decodeStream(in);
					in.close();
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}
}
