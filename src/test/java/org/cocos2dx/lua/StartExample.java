/*
 * Runs the whole start-up in one test. The loop launches each activity the app starts until none
 * is left. Then the test sets the account in the stub User and calls AppInterface.callJava in
 * sign-in, role report, pay and sign-out order. Every step shares one Robolectric application and
 * main looper, so each step waits on that looper before the next begins.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: Robolectric plays the host. It launches the app as Android would, follows the
 * activities it starts to the game, then makes the calls that the Lua scripts make.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output from the app and the stubs to the console, so it
        // interleaves with the host and lua lines printed here.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();

        // An explicit launcher intent, as the home screen would send it, names the splash activity
        // as the first screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, Cocos2dxSplashActivity.class);
        // The loop ends when an activity starts nothing further. getNextStartedActivity then gives
        // null.
        while (intent != null) {
            System.out.println("host ==> starts " + intent.getComponent().getClassName());
            // setup() drives create, start and resume. asSubclass throws if the started class is
            // not an Activity.
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            // Two seconds of looper time let delayed posts run, such as a splash timer that starts
            // the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            intent = shadowOf(app).getNextStartedActivity();
        }

        // This must come before call_agent_login. The stub User answers login from this account
        // and fails with "no account" when none is set.
        User.getInstance().setAccount("player-1001", "token-7f3a");

        call("call_get_iphone_type", "", "");
        call("call_agent_login", "", "");
        call("send_user_info", "{\"uid\":\"player-1001\",\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r42\","
                + "\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"vipLevel\":\"2\",\"battlePower\":\"1500\",\"guildId\":\"7\","
                + "\"guildName\":\"Dawn\",\"guildTitleId\":\"3\",\"guildTitleName\":\"Elder\",\"sex\":\"1\","
                + "\"createTime\":\"1700000000\",\"dataType\":\"1\",\"drawGold\":\"0\"}", "");
        // Payment.paid is left false, so if this order reaches the stub's pay it is answered as
        // unpaid for cp-1.
        call("call_agent_pay", "{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r42\",\"roleName\":\"Hero\","
                + "\"roleLevel\":\"10\",\"vipLevel\":\"2\",\"totalFee\":\"6\",\"ext\":\"ext-1\",\"cpOrderNum\":\"cp-1\","
                + "\"productId\":\"gem60\",\"productName\":\"60 gems\",\"guildName\":\"Dawn\",\"createTime\":\"1700000000\"}", "");
        call("call_agent_logout", "", "");
    }

    /**
     * The returned string is printed as Lua would see it. idle() then runs everything the call
     * posted to the main thread, so replies finish before the next call.
     */
    private static void call(String name, String param1, String param2) {
        System.out.println("lua ==> " + name + " returns \"" + AppInterface.callJava(name, param1, param2) + "\"");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
