/*
 * Fully qualified class names loaded by reflection; SPLASH goes to Class.forName in the splash
 * activity.
 */
package org.cocos2dx.lua.models;

public class Cocos2dxProxyName {
    public static final String SPLASH = "org.cocos2dx.lua.channel.ChannelSplash";
    public static final String OPERATION = "org.cocos2dx.lua.channel.ChannelOperation";
    private static final String CHANNEL_PATH = "org.cocos2dx.lua.channel";
}
