/*
 * Runs HeartBeatService under Robolectric against a MockWebServer and checks what the service does
 * with each reply. signIn points a_2.e at the server and signs in through f.a(), so the service
 * has a token to send; signOut clears the sign-in and stops the server. Each test enqueues a reply
 * and lets the service send a heartbeat. It then waits until the service logs the reply and checks
 * whether an activity was started and whether the service stopped itself.
 */
package com.quavizo.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavizo.sdk.a_2;
import com.quavizo.sdk.model.d;
import com.quavizo.sdk.model.f;
import com.quavizo.sdk.model.h;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The heartbeat against a local server that answers as the SDK's server would.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatServiceTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void signIn() throws Exception {
        server.start();
        // The trailing slash is cut so that a_2.e plus "/exit.html" gives exactly the URL the exit
        // test expects.
        a_2.e = server.url("").toString().replaceAll("/$", "");
        f.a().signIn(new h("info-1", "info-2", new d(30, "token-9", "/exit.html", 2)));
    }

    @After
    public void signOut() throws Exception {
        f.a().signIn(null);
        server.shutdown();
    }

    /** Starts the service, checks its first heartbeat and hands it the server's reply. */
    private HeartBeatService beatAndReply(String reply) throws Exception {
        server.enqueue(new MockResponse().setBody(reply));
        // startCommand(0, 1) passes flags 0 and start id 1. The reply is handled after this call
        // returns, which is why the loop below waits for it.
        HeartBeatService service = Robolectric.buildService(HeartBeatService.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The request body must carry the token given in signIn.
        assertTrue(request.getBody().readUtf8().contains("token=token-9"));
        String log = "";
        // Polls up to 500 times at 10 ms, about five seconds in all. Each pass drains the main
        // looper so posted work runs, and the loop stops once the service has logged a result.
        for (int i = 0; i < 500 && !log.contains("result = "); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            log = ShadowLog.getLogsForTag("HeartBeatService").toString();
        }
        assertTrue(log, log.contains("sendHeartBeat result = " + reply));
        return service;
    }

    @Test
    public void okReplyChangesNothing() throws Exception {
        HeartBeatService service = beatAndReply("{\"state\":\"ok\"}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void otherStateOpensTheExitPageAndStops() throws Exception {
        HeartBeatService service = beatAndReply("{\"state\":\"limit\",\"msg\":\"time is up\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExitWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(a_2.e + "/exit.html", intent.getStringExtra("url"));
        assertTrue(intent.getBooleanExtra("forbid_Go_Back", false));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void replyThatIsNotJsonKeepsTheHeartbeatGoing() throws Exception {
        HeartBeatService service = beatAndReply("busy");
        server.enqueue(new MockResponse().setBody("{\"state\":\"ok\"}"));
        // Advances the main looper 30 simulated seconds. A second request then shows that the
        // heartbeat kept its schedule after the non-JSON reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
