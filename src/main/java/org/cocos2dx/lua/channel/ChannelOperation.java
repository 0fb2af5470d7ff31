/*
 * Connects the game's layer interface to the QuickSDK channel SDK. init reads the product code and
 * key from app metadata, registers one notifier per SDK event on the QuickSDK singleton, then
 * initialises the SDK. Those notifiers pass successful results to the ILayerCallback given at
 * construction. A login success may first go through the channel's real-name check, and
 * loginResult then turns the user into a JSON payload for the game. pay and submit parse JSON
 * strings from the game into QuickSDK order and role objects, and the activity lifecycle methods
 * forward to the SDK. init must run first, because realName and loginResult use the activity and
 * product code it stores.
 */
package org.cocos2dx.lua.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

import org.cocos2dx.lua.layer.callback.ILayerCallback;
import org.cocos2dx.lua.layer.interfaces.ILayerInterfaces;
import org.cocos2dx.lua.models.Cocos2dxMetaData;
import org.cocos2dx.lua.utils.Cocos2dxLog;
import org.cocos2dx.lua.utils.Cocos2dxLog.Type;
import org.cocos2dx.lua.utils.Cocos2dxMetaDataUtils;
import org.json.JSONObject;

public class ChannelOperation implements ILayerInterfaces {
    /**
     * Receives only successes. Every onFailed and onCancel handler here, and the real-name failure
     * path, only logs, so the game never hears of those outcomes.
     */
    private final ILayerCallback mCallback;
    /**
     * Set by init and used by realName for the UI thread and the real-name call; it stays null
     * until init has run.
     */
    private Activity mActivity;
    /**
     * Read from metadata in init, passed to Sdk.init, and copied into every login payload.
     */
    private String productCode;
    private String productKey;

    public ChannelOperation(ILayerCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void init(Activity activity) {
        Cocos2dxLog.log(Type.Channel, "init");
        mActivity = activity;
        productCode = Cocos2dxMetaDataUtils.getData(activity, "ProductCode");
        productKey = Cocos2dxMetaDataUtils.getData(activity, "ProductKey");
        Cocos2dxLog.log(Type.Channel, "init == > Code : " + productCode);
        // The notifiers are chained before Sdk.init at the end of this method, so the init result
        // and later events find their handlers already in place.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Cocos2dxLog.log(Type.Channel, "init ==> onSuccess");
                // Only success tells the game that init is done; on failure the game gets no init
                // callback.
                mCallback.initCallback();
            }

            @Override
            public void onFailed(String message, String trace) {
                Cocos2dxLog.log(Type.Channel, "init ==> Failed ,  message : " + message + " , trace : " + trace);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Cocos2dxLog.log(Type.Channel, "login ==> onSuccess");
                // With function 105 supported, the login result is held back until realName
                // reports; otherwise the game gets it at once.
                if (Extend.getInstance().isFunctionSupported(105)) {
                    // 渠道支持实名认证时先进行实名
                    realName(userInfo);
                } else {
                    loginResult(userInfo);
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                Cocos2dxLog.log(Type.Channel, "login ==> Failed , message : " + message + " , trace : " + trace);
            }

            @Override
            public void onCancel() {
                Cocos2dxLog.log(Type.Channel, "login ==> onCancel");
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Cocos2dxLog.log(Type.Channel, "logout ==> onSuccess");
                mCallback.logoutCallback();
            }

            @Override
            public void onFailed(String message, String trace) {
                Cocos2dxLog.log(Type.Channel, "logout ==> Failed ,  message : " + message + " , trace : " + trace);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Cocos2dxLog.log(Type.Channel, "switch ==> onSuccess");
                // A switch reaches the game as a logout followed by a login with the new account,
                // in that order, so the old session is cleared before the new one arrives.
                mCallback.logoutCallback();
                loginResult(userInfo);
            }

            @Override
            public void onFailed(String message, String trace) {
                Cocos2dxLog.log(Type.Channel, "switch ==> Failed ,  message : " + message + " , trace : " + trace);
            }

            @Override
            public void onCancel() {
                Cocos2dxLog.log(Type.Channel, "switch ==> onCancel");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                Cocos2dxLog.log(Type.Channel, "pay ==> Success sdkOrderId : " + sdkOrderId + " , cpOrderId : " + cpOrderId + " , extrasParams : " + extrasParams);
                // Only a plain signal reaches the game; the SDK and CP order ids are logged, not
                // forwarded.
                mCallback.payCallback();
            }

            @Override
            public void onFailed(String cpOrderId, String message, String trace) {
                Cocos2dxLog.log(Type.Channel, "pay ==> Failed , message : " + message + " , trace : " + trace);
            }

            @Override
            public void onCancel(String cpOrderId) {
                Cocos2dxLog.log(Type.Channel, "pay ==> Cancel  cpOrderId : " + cpOrderId);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Cocos2dxLog.log(Type.Channel, "exit ==> onSuccess");
                // The game learns of an exit only here, whether exit() used the SDK dialog or the
                // local one.
                mCallback.exitCallback();
            }

            @Override
            public void onFailed(String message, String trace) {
                Cocos2dxLog.log(Type.Channel, "exit ==> Failed ,  message : " + message + " , trace : " + trace);
            }
        });
        Sdk.getInstance().init(activity, productCode, productKey);
    }

    /**
     * Runs the channel's real-name function on the UI thread. It sends the login result unless the
     * channel reports the user as unverified and not allowed to keep playing. In that case, on
     * onFailed, or with an empty or null payload, the game gets no login callback.
     */
    private void realName(final UserInfo userInfo) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Extend.getInstance().callFunctionWithParamsCallBack(mActivity, 105, new BaseCallBack() {
                    @Override
                    public void onSuccess(Object... objects) {
                        if (objects != null && objects.length > 0) {
                            JSONObject jsonObject = (JSONObject) objects[0];
                            try {
                                // All five keys must be present. A missing key throws
                                // JSONException, which the catch below prints, and loginResult is
                                // never reached, even when realName would have been true.
                                String uid = jsonObject.getString("uid");
                                int age = jsonObject.getInt("age");
                                boolean realName = jsonObject.getBoolean("realName");
                                boolean resumeGame = jsonObject.getBoolean("resumeGame");
                                String other = jsonObject.getString("other");
                                Cocos2dxLog.log(Type.Channel, "realName ==> uid : " + uid +
                                        " , age : " + age + " , realName : " + realName + " , resumeGame : " + resumeGame +
                                        " , other : " + other);
                                if (realName) { // 实名成功 进入游戏
                                    loginResult(userInfo);
                                } else {
                                    if (resumeGame) { // 未实名 且可以继续游戏
                                        loginResult(userInfo);
                                    } else { // 未实名且不可以继续游戏
                                        Cocos2dxLog.log(Type.Channel, "realName ==> Failed ,  message : 渠道未实名,不能继续游戏 , realName : " + realName + " , resumeGame : " + resumeGame);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(Object... objects) {
                        Cocos2dxLog.log(Type.Channel, "realName ==> Failed ,  message : " + Arrays.toString(objects));
                    }
                });
            }
        });
    }

    /**
     * Builds the payload the game receives: username is the channel UID, plus channel type, token
     * and the product code read in init. If building it throws, the exception is printed and the
     * callback is skipped.
     */
    private void loginResult(UserInfo userInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", userInfo.getUID());
            jsonObject.put("channelType", Extend.getInstance().getChannelType());
            jsonObject.put("token", userInfo.getToken());
            jsonObject.put("ProductCode", productCode);
            mCallback.loginCallback(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(Activity activity) {
        Cocos2dxLog.log(Type.Channel, "login");
        // Only starts the login; the result arrives later through the LoginNotifier set in init.
        User.getInstance().login(activity);
    }

    @Override
    public void pay(Activity activity, String data) {
        Cocos2dxLog.log(Type.Channel, "pay");
        try {
            JSONObject json = new JSONObject(data);
            Cocos2dxLog.log(Type.Channel, "pay ==> Json : " + json.toString());
            String serverId = json.getString("serverId");
            String serverName = json.getString("serverName");
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            String roleLevel = json.getString("roleLevel");
            String vipLevel = json.getString("vipLevel");
            String totalFee = json.getString("totalFee");
            String ext = json.getString("ext");
            String cpOrderNum = json.getString("cpOrderNum");
            String productId = json.getString("productId");
            String productName = json.getString("productName");
            String guildName = json.getString("guildName");
            String createTime = json.getString("createTime");

            // An absent or empty metadata value falls back to a ratio of 500. A ratio that is not
            // a number makes the BigDecimal below throw, and the order is dropped.
            String rechargeRadio = Cocos2dxMetaDataUtils.getData(activity, Cocos2dxMetaData.RECHARGE_RADIO);
            if (TextUtils.isEmpty(rechargeRadio)) {
                rechargeRadio = "500";
            }
            Cocos2dxLog.log(Type.Channel, "pay ==> rechargeRadio : " + rechargeRadio);
            // Holds the same role fields that submit sends, with the game balance fixed at "0".
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(serverId);
            gameRoleInfo.setServerName(serverName);
            gameRoleInfo.setGameRoleName(roleName); // 角色名称
            gameRoleInfo.setGameRoleID(roleId); // 角色 id
            gameRoleInfo.setGameUserLevel(roleLevel); // 角色等级
            gameRoleInfo.setVipLevel(vipLevel); // vip 等级
            gameRoleInfo.setGameBalance("0");// 角色现有的游戏币
            gameRoleInfo.setPartyName(guildName);
            gameRoleInfo.setRoleCreateTime(createTime);

            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(cpOrderNum);
            orderInfo.setGoodsName(productName);
            // totalFee may be a decimal string. For example, "6" or "6.00" with ratio 500 gives a
            // count of 3000. A count too large for an int throws, and the payment is not sent.
            orderInfo.setCount(new BigDecimal(totalFee).multiply(new BigDecimal(rechargeRadio)).setScale(0, RoundingMode.HALF_UP).intValueExact()); // 金额乘以充值比例
            // Amount and price both take the raw fee as a double, so "6.00" becomes 6.0, while
            // count uses the scaled value above.
            orderInfo.setAmount(Double.parseDouble(totalFee));
            orderInfo.setGoodsID(productId);
            orderInfo.setGoodsDesc(productName);
            orderInfo.setPrice(Double.parseDouble(totalFee));
            orderInfo.setExtrasParams(ext);
            // The outcome returns through the PayNotifier registered in init.
            Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exit(final Activity activity) {
        Cocos2dxLog.log(Type.Channel, "exit");
        // When the channel has its own exit dialog, the SDK handles the exit directly. Otherwise a
        // local dialog asks first: only the positive button calls Sdk.exit, and the negative one
        // just closes the dialog.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            new AlertDialog.Builder(activity).setTitle("是否退出游戏？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Sdk.getInstance().exit(activity);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    @Override
    public void logout(Activity activity) {
        Cocos2dxLog.log(Type.Channel, "logout");
        // The result comes back through the LogoutNotifier, which tells the game on success.
        User.getInstance().logout(activity);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    /**
     * 提交信息
     *
     * @param activity 参数
     * @param data     JSON
     */
    @Override
    public void submit(Activity activity, String data) {
        // Sends role data to the channel. All sixteen keys read below must be present, and
        // dataType must parse as an int, or the catch drops the whole call.
        Cocos2dxLog.log(Type.Channel, "submit");
        try {
            JSONObject json = new JSONObject(data);
            Cocos2dxLog.log(Type.Channel, "submit ==> Json : " + json.toString());
            // uid and drawGold are read only so that a missing key aborts the submit. Their values
            // are unused.
            json.getString("uid");
            String serverId = json.getString("serverId");
            String serverName = json.getString("serverName");
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            String roleLevel = json.getString("roleLevel");
            String vipLevel = json.getString("vipLevel");
            String battlePower = json.getString("battlePower");
            String guildId = json.getString("guildId");
            String guildName = json.getString("guildName");
            String guildTitleId = json.getString("guildTitleId");
            String guildTitleName = json.getString("guildTitleName");
            String sex = json.getString("sex");
            String createTime = json.getString("createTime");
            String dataType = json.getString("dataType");
            json.getString("drawGold");

            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(serverId);
            gameRoleInfo.setServerName(serverName);
            gameRoleInfo.setGameRoleName(roleName);// 角色名称
            gameRoleInfo.setGameRoleID(roleId); // 角色 id
            gameRoleInfo.setGameBalance("0");// 角色现有的游戏币
            gameRoleInfo.setVipLevel(vipLevel); // vip 等级
            gameRoleInfo.setGameUserLevel(roleLevel); // 角色等级
            gameRoleInfo.setPartyName(guildName); // 工会, 帮派名称
            gameRoleInfo.setRoleCreateTime(createTime);
            gameRoleInfo.setPartyId(guildId); // 工会, 帮派 id
            gameRoleInfo.setGameRoleGender(sex); // 性别
            gameRoleInfo.setGameRolePower(battlePower); // 战力数值
            gameRoleInfo.setPartyRoleId(guildTitleId); // 角色所在帮派职位 id
            gameRoleInfo.setPartyRoleName(guildTitleName); // 角色所在帮派职位名称
            // Profession id, profession name and friend list are fixed values, not read from the
            // JSON.
            gameRoleInfo.setProfessionId("1");
            gameRoleInfo.setProfession("战士");
            gameRoleInfo.setFriendlist("无"); // 好友关系

            // dataType picks the call: 1 passes true, 2 and 3 pass false, and any other integer
            // sends nothing. A string such as "1.0" throws NumberFormatException, which is caught
            // below.
            int nType = Integer.parseInt(dataType);
            if (nType == 1) {
                User.getInstance().setGameRoleInfo(activity, gameRoleInfo, true);
            } else if (nType == 2) {
                User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
            } else if (nType == 3) {
                User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // Each lifecycle and result hook hands its arguments to the matching Sdk method; the empty
        // hooks forward nothing.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRestart(Activity activity) {
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Sdk.getInstance().onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }

    public void onPictureInPictureModeChanged(Activity activity, boolean isInPictureInPictureMode, Configuration config) {
    }
}
