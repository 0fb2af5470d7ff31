/*
 * Drives the real game activities under Robolectric against SDK singletons (User, Payment, Extend
 * and the SDK object) that expose fields the tests set and read. setUp resets those fields before
 * each test so results never carry over. Most tests enter through GameHost as the scripts would,
 * calling by name through AppInterface. They then read the SDK's state, its log lines under
 * Sdk.TAG and the Lua callbacks; the launch test instead walks the chain of started activities.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.GameHost.call;
import static org.cocos2dx.lua.GameHost.logs;
import static org.cocos2dx.lua.GameHost.metaData;
import static org.cocos2dx.lua.GameHost.received;
import static org.cocos2dx.lua.GameHost.receivedNames;
import static org.cocos2dx.lua.GameHost.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.cocos2dx.lua.channel.ui.ChannelSplashActivity;
import org.cocos2dx.lua.models.Cocos2dxMetaData;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The jobs that the scripts and the launcher start, through the game as it joins itself.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    private static final String GAME = Cocos2dxGameActivity.class.getName();

    /**
     * The pay handler needs every key here: the loop in payReachesPaymentAtTheRechargeRatio drops
     * each key in turn and expects no order.
     */
    private static final String PAY_INFO = "{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r42\",\"roleName\":\"Hero\","
            + "\"roleLevel\":\"10\",\"vipLevel\":\"2\",\"totalFee\":\"6\",\"ext\":\"ext-1\",\"cpOrderNum\":\"cp-1\","
            + "\"productId\":\"gem60\",\"productName\":\"60 gems\",\"guildName\":\"Dawn\",\"createTime\":\"1700000000\"}";

    /**
     * The same holds for send_user_info; dataType chooses the kind of submit and is replaced in
     * each case.
     */
    private static final String USER_INFO = "{\"uid\":\"u1\",\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r42\","
            + "\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"vipLevel\":\"2\",\"battlePower\":\"1500\",\"guildId\":\"7\","
            + "\"guildName\":\"Dawn\",\"guildTitleId\":\"3\",\"guildTitleName\":\"Elder\",\"sex\":\"1\","
            + "\"createTime\":\"1700000000\",\"dataType\":\"1\",\"drawGold\":\"0\"}";

    /**
     * The answer the SDK hands back on login. With realName and resumeGame both false, the login
     * does not reach the scripts.
     */
    private static final String REAL_NAME = "{\"uid\":\"u1\",\"age\":20,\"realName\":false,\"resumeGame\":false,\"other\":\"\"}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts signed in as u1 with token t1, with no role, no order, no stored
        // function results and no SDK exit dialog.
        User.getInstance().setAccount("u1", "t1");
        User.getInstance().roleInfo = null;
        Payment.getInstance().orderInfo = null;
        Payment.getInstance().paid = false;
        Extend.getInstance().functionResults.clear();
        QuickSDK.getInstance().showExitDialog = false;
    }

    /** The activities that a launch starts, after the launcher's own. */
    private List<String> launch() {
        List<String> started = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, Cocos2dxSplashActivity.class);
        // setup runs the launcher activity through create, start and resume; every activity it
        // starts is collected below.
        Robolectric.buildActivity(Cocos2dxSplashActivity.class, intent).setup();
        // Each started intent is recorded. The channel splash is also built and its one-second
        // delay is run, so it starts the game in turn and the loop records that too.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(intent.getComponent().getClassName());
            if (intent.getComponent().getClassName().equals(ChannelSplashActivity.class.getName())) {
                Robolectric.buildActivity(ChannelSplashActivity.class, intent).setup();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
        return started;
    }

    @Test
    public void launchGoesThroughTheChannelSplashOnlyForAChannel() {
        // With the manifest as it stands, the launch goes through the channel splash.
        assertEquals(Arrays.asList(ChannelSplashActivity.class.getName(), GAME), launch());

        // An agent id of "dev", an empty id and a missing id all skip the channel splash and start
        // the game directly.
        metaData().putString(Cocos2dxMetaData.AGENT_ID, "dev");
        assertEquals(Collections.singletonList(GAME), launch());

        metaData().putString(Cocos2dxMetaData.AGENT_ID, "");
        assertEquals(Collections.singletonList(GAME), launch());

        metaData().remove(Cocos2dxMetaData.AGENT_ID);
        assertEquals(Collections.singletonList(GAME), launch());
    }

    @Test
    public void gameStartInitsTheSdkAndForwardsTheLifecycle() {
        ActivityController<Cocos2dxGameActivity> game = Robolectric.buildActivity(Cocos2dxGameActivity.class).setup();
        // Walks the activity through the rest of its lifecycle, so that each step can be seen
        // forwarded to the SDK.
        game.pause().stop().restart().resume().newIntent(new Intent("again"));
        game.get().onActivityResult(7, Activity.RESULT_OK, null);
        game.pause().stop().destroy();

        List<String> sdk = logs(Sdk.TAG);
        // The first SDK line must be init with the product code and key, so init comes before any
        // forwarded lifecycle call.
        assertEquals("init productCode=PRODUCT_CODE productKey=PRODUCT_KEY", sdk.get(0));
        assertTrue(logs("Lua-Game").contains("initCallback"));
        List<String> calls = new ArrayList<>();
        for (String message : sdk) {
            // Each SDK log line starts with the name of the forwarded call. Only that word is
            // compared, and the order after the first line is not checked.
            calls.add(message.split(" ")[0]);
        }
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList("onCreate", "onStart", "onResume", "onPause",
                "onStop", "onRestart", "onNewIntent", "onActivityResult", "onDestroy")));
    }

    /**
     * Stores the answer for Extend function 105, clears the logs and logs in; returns true when
     * the scripts received a login callback.
     */
    private boolean loginWithRealName(JSONObject result) throws Exception {
        Extend.getInstance().functionResults.put(105, new Object[]{result});
        ShadowLog.clear();
        call("call_agent_login", "", "");
        return !received("call_agent_login").isEmpty();
    }

    @Test
    public void loginAnswersTheScriptsOnceTheRealNameCheckAllows() throws Exception {
        startGame(Cocos2dxGameActivity.class);
        // callJava answers login with an empty string; the login data reaches the scripts only
        // through the callback.
        assertEquals("", call("call_agent_login", "", ""));
        JSONObject login = new JSONObject(received("call_agent_login").get(0));
        assertEquals("u1", login.getString("username"));
        assertEquals("t1", login.getString("token"));
        assertEquals("PRODUCT_CODE", login.getString("ProductCode"));
        assertTrue(login.has("channelType"));

        // A login reaches the scripts when realName or resumeGame is true. It does not when both
        // are false, or when any key of the answer is missing.
        assertTrue(loginWithRealName(new JSONObject(REAL_NAME).put("realName", true)));
        assertTrue(loginWithRealName(new JSONObject(REAL_NAME).put("resumeGame", true)));
        assertFalse(loginWithRealName(new JSONObject(REAL_NAME)));
        for (Iterator<String> keys = new JSONObject(REAL_NAME).keys(); keys.hasNext(); ) {
            JSONObject result = new JSONObject(REAL_NAME).put("realName", true);
            result.remove(keys.next());
            assertFalse(result.toString(), loginWithRealName(result));
        }
    }

    private OrderInfo pay(String payInfo) {
        Payment.getInstance().orderInfo = null;
        call("call_agent_pay", payInfo, "");
        return Payment.getInstance().orderInfo;
    }

    @Test
    public void payReachesPaymentAtTheRechargeRatio() throws Exception {
        startGame(Cocos2dxGameActivity.class);
        OrderInfo order = pay(PAY_INFO);
        // The default ratio turns a fee of 6 into 3000, that is 500 per unit of totalFee, while
        // amount and price stay 6.
        assertEquals(3000, order.count);
        assertEquals(6.0, order.amount, 0);
        assertEquals(6.0, order.price, 0);
        assertEquals("gem60", order.goodsID);
        assertEquals("60 gems", order.goodsName);
        assertEquals("60 gems", order.goodsDesc);
        assertEquals("cp-1", order.cpOrderID);
        assertEquals("ext-1", order.extrasParams);
        GameRoleInfo role = Payment.getInstance().roleInfo;
        // The payment role is built from the pay info, with the balance always "0".
        assertEquals(Arrays.asList("1", "S1", "r42", "Hero", "10", "2", "0", "Dawn", "1700000000"),
                Arrays.asList(role.serverID, role.serverName, role.gameRoleID, role.gameRoleName,
                        role.gameUserLevel, role.vipLevel, role.gameBalance, role.partyName, role.roleCreateTime));
        // No payCallback is logged while Payment reports unpaid.
        assertFalse(logs("Lua-Game").contains("payCallback"));

        // A meta-data ratio of 10 gives 6 × 10 = 60. An empty string or a missing key falls back
        // to the default, giving 3000.
        metaData().putInt(Cocos2dxMetaData.RECHARGE_RADIO, 10);
        assertEquals(60, pay(PAY_INFO).count);
        metaData().putString(Cocos2dxMetaData.RECHARGE_RADIO, "");
        assertEquals(3000, pay(PAY_INFO).count);
        metaData().remove(Cocos2dxMetaData.RECHARGE_RADIO);
        assertEquals(3000, pay(PAY_INFO).count);
        // A fee written as "6.00" counts as 6, while "9999999" gives no order at all.
        assertEquals(3000, pay(new JSONObject(PAY_INFO).put("totalFee", "6.00").toString()).count);
        assertNull(pay(new JSONObject(PAY_INFO).put("totalFee", "9999999").toString()));

        for (Iterator<String> keys = new JSONObject(PAY_INFO).keys(); keys.hasNext(); ) {
            JSONObject payInfo = new JSONObject(PAY_INFO);
            payInfo.remove(keys.next());
            assertNull(payInfo.toString(), pay(payInfo.toString()));
        }

        // Once Payment reports paid, the pay callback is logged.
        Payment.getInstance().paid = true;
        pay(PAY_INFO);
        assertTrue(logs("Lua-Game").contains("payCallback"));
    }

    private GameRoleInfo submit(String userInfo) {
        User.getInstance().roleInfo = null;
        call("send_user_info", userInfo, "");
        return User.getInstance().roleInfo;
    }

    /**
     * Submits USER_INFO with the given dataType and checks whether the SDK was told this is a new
     * role.
     */
    private GameRoleInfo submit(String dataType, boolean isCreate) throws Exception {
        GameRoleInfo role = submit(new JSONObject(USER_INFO).put("dataType", dataType).toString());
        assertEquals(isCreate, User.getInstance().isCreateRole);
        return role;
    }

    @Test
    public void submitSetsTheRoleByDataType() throws Exception {
        startGame(Cocos2dxGameActivity.class);
        // dataType 1 is a role creation, and every role field is filled from USER_INFO; the field
        // order here differs from the pay role above.
        GameRoleInfo role = submit("1", true);
        assertEquals(Arrays.asList("1", "S1", "Hero", "r42", "0", "2", "10", "Dawn", "1700000000", "7", "1", "1500",
                        "3", "Elder"),
                Arrays.asList(role.serverID, role.serverName, role.gameRoleName, role.gameRoleID, role.gameBalance,
                        role.vipLevel, role.gameUserLevel, role.partyName, role.roleCreateTime, role.partyId,
                        role.gameRoleGender, role.gameRolePower, role.partyRoleId, role.partyRoleName));
        // dataType 2 and 3 are accepted but not as creations. dataType 4 is rejected, and so is
        // any user info with a key missing.
        submit("2", false);
        submit("3", false);
        assertNull(submit(new JSONObject(USER_INFO).put("dataType", "4").toString()));

        for (Iterator<String> keys = new JSONObject(USER_INFO).keys(); keys.hasNext(); ) {
            JSONObject userInfo = new JSONObject(USER_INFO);
            userInfo.remove(keys.next());
            assertNull(userInfo.toString(), submit(userInfo.toString()));
        }
    }

    @Test
    public void logoutAnswersTheScripts() throws Exception {
        startGame(Cocos2dxGameActivity.class);
        assertEquals("", call("call_agent_logout", "", ""));
        // Logout answers "" and sends exactly one callback, under its own name.
        assertEquals(Collections.singletonList("call_agent_logout"), receivedNames());
    }

    @Test
    public void accountSwitchLogsOutThenLogsTheNewAccountIn() throws Exception {
        startGame(Cocos2dxGameActivity.class);
        // An account switch in the SDK posts its callbacks. After the looper is idled, the scripts
        // see a logout followed by a login for the new account.
        User.getInstance().switchAccount("u2", "t2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("call_agent_logout", "call_agent_login"), receivedNames());
        assertEquals("u2", new JSONObject(received("call_agent_login").get(0)).getString("username"));
    }

    /**
     * The exit callback posts the process's end to the GL thread; the test runs the main looper
     * no further than the callback, so the test JVM lives on.
     */
    @Test
    public void exitConfirmsUnlessTheSdkHasItsOwnDialog() throws Exception {
        startGame(Cocos2dxGameActivity.class);
        call("call_agent_exit", "", "");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancel closes the dialog without calling the SDK's exit.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logs(Sdk.TAG).contains("exit"));

        call("call_agent_exit", "", "");
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Exactly one exitCallback must appear after confirming.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(logs(Sdk.TAG).contains("exit"));
        assertEquals(1, Collections.frequency(logs("Lua-Game"), "exitCallback"));

        ShadowLog.clear();
        // When the SDK shows its own dialog, the game shows none and exits at once. callJava is
        // called directly here, so the looper is not drained.
        QuickSDK.getInstance().showExitDialog = true;
        AppInterface.callJava("call_agent_exit", "", "");
        assertTrue(logs(Sdk.TAG).contains("exit"));
        assertTrue(logs("Lua-Game").contains("exitCallback"));
    }
}
