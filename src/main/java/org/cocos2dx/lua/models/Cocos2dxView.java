/*
 * Name strings for a game-plug dialog and two views inside it.
 */
package org.cocos2dx.lua.models;

public class Cocos2dxView {
    public static final String DIALOG_GAME_PLUG = "cocos2dx_dialog_game_plug";
    public static final String ID_DIALOG_GAME_PLUG_CONTENT_TV = "content_tv";
    public static final String ID_DIALOG_GAME_PLUG_SUBMIT_BTN = "submit_btn";
}
