/*
 * Abstract factory whose subclasses build a notch handler of the requested Cocos2dxNotch subclass.
 */
package org.cocos2dx.lua.plugin.notchfit.factory;

import org.cocos2dx.lua.plugin.notchfit.Cocos2dxNotch;

public abstract class Cocos2dxFactory
{
	public abstract <T extends Cocos2dxNotch>T createNotch(Class<T> notchClass);
}
