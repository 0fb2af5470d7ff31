/*
 * Meta-data key strings; the splash activity reads AGENT_ID through Cocos2dxMetaDataUtils.getData
 * to pick its channel, where null, empty or "dev" skips the proxy.
 */
package org.cocos2dx.lua.models;

public class Cocos2dxMetaData {
    public final static String AGENT_ID = "config.agent_id";
    public final static String LOGGER_INFO = "LOGGER_INFO";
    public final static String IS_GAME_PLUG = "Cocos2dx.isGamePlug";
    public final static String RECHARGE_RADIO = "RechargeRadio";
    public final static String IS_NOTCH_FIT = "Cocos2dx.isNotchFit";
    public final static String IS_GAME_DIALOG_DISMISS = "Cocos2dx.GamePlug.Dialog";
    public final static String CUSTOMER_QQ_NUMBER = "QQ";
}
