/*
 * Fixed method-name strings, one per agent action plus a notch query; the submit name breaks the
 * call_agent_ pattern.
 */
package org.cocos2dx.lua.models;

public class Cocos2dxLuaMethod {
    public static final String METHOD_LOGIN = "call_agent_login";
    public static final String METHOD_PAY = "call_agent_pay";
    public static final String METHOD_SUBMIT = "send_user_info";
    public static final String METHOD_LOGOUT = "call_agent_logout";
    public static final String METHOD_EXIT = "call_agent_exit";
    public static final String METHOD_NOTCH_FIT = "call_get_iphone_type";

}
