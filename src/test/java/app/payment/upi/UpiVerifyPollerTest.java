/*
 * Drives UpiVerifyPoller against stub servers on Robolectric's paused main looper, whose clock
 * only moves when the test idles it. setUp gives the poller payment P1, a 5-second poll interval
 * and a force count of 3, and wires its handlers to the main looper. The network listener records
 * each reply's tag before handing the reply back to the poller, so tests can wait for and count
 * replies. The three tests cover polling until paid, running finishRunnable, and calling b(). Each
 * checks the requests the stub push service received and what reached the verify and event
 * listeners.
 */
package app.payment.upi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.payu.payuanalytics.analytics.PayUAnalytics;
import com.payu.socketverification.interfaces.SocketEventListener;
import com.payu.socketverification.socket.SocketPaymentResponse;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;

import stubserver.PayuPushService;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class UpiVerifyPollerTest {

    private final UpiVerifyPoller poller = new UpiVerifyPoller();
    private final List<String> replyTags = new ArrayList<>();
    private final List<String> verified = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
    private Activity activity;

    @Before
    public void setUp() {
        StubServers.start();
        SocketPaymentResponse payment = new SocketPaymentResponse();
        payment.setReferenceId("P1");
        payment.setPushServiceUrl("https://www.shop.example");
        // The tests expect a poll 5000 ms after each reply, so this value is taken as seconds.
        payment.setUpiServicePollInterval("5");
        UpiVerifyPoller.paymentResponse = payment;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        poller.activityRef = new WeakReference<>(activity);
        poller.analytics = new PayUAnalytics();
        poller.verifyHandler = new Handler(Looper.getMainLooper());
        poller.finishHandler = new Handler(Looper.getMainLooper());
        poller.forceCountNeeded = 3;
        // Records each verify result as the success flag, a space and the data, so a test can
        // check both.
        poller.verifyResponseListener = (success, data) -> verified.add(success + " " + data);
        // The tag is recorded first, so awaitReplies sees the reply counted before the poller
        // handles it.
        poller.networkTaskListener = (data, tag) -> {
            replyTags.add(tag);
            poller.onPayuNetworkAsyncTaskResponse(data, tag);
        };
        // Records each callback into events, which the cancel test checks.
        com.payu.socketverification.bean.a_2.SINGLETON.d = new SocketEventListener() {
            public void transactionCancelled() {
                events.add("cancelled");
            }

            public void errorReceived(int code, String message) {
                events.add(code + " " + message);
            }
        };
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    // Runs the main looper until the network task has handed back the n-th reply.
    private void awaitReplies(int n) throws InterruptedException {
        // The reply may come from another thread. The loop therefore sleeps 10 ms and runs the
        // looper's due tasks, up to 1000 times or about 10 seconds of real time, before the count
        // must match exactly.
        for (int i = 0; i < 1000 && replyTags.size() < n; i++) {
            Thread.sleep(10);
            looper.idle();
        }
        assertEquals(n, replyTags.size());
    }

    private void assertNextPollIn(long millis) {
        // Uptime here is the paused looper's clock, so the next task must sit exactly millis after
        // now.
        assertEquals(SystemClock.uptimeMillis() + millis, looper.getNextScheduledTaskTime().toMillis());
    }

    @Test
    public void pendingPollsAgainForcingEveryThirdUntilPaid() throws Exception {
        poller.postStatusRequest("VERIFY");
        for (int n = 1; n <= 3; n++) {
            awaitReplies(n);
            // Each pending reply schedules the next poll exactly 5 s later; idling 5 s of looper
            // time then sends it.
            assertNextPollIn(5000);
            // Marking P1 paid after the third reply makes the fourth verify answer a success.
            if (n == 3)
                PayuPushService.markPaid("P1");
            looper.idleFor(Duration.ofSeconds(5));
        }
        awaitReplies(4);
        // Duration.ZERO means no task is scheduled, so polling stopped once the payment was paid.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
        List<JSONObject> requests = PayuPushService.requests("/upi/verify");
        assertEquals(4, requests.size());
        for (int i = 0; i < 4; i++) {
            assertEquals("P1", requests.get(i).getString("payuId"));
            // Of the four requests only the third, index 2, is forced, matching forceCountNeeded
            // 3.
            assertEquals(i == 2, requests.get(i).getBoolean("force"));
        }
        assertEquals(1, verified.size());
        assertTrue(verified.get(0), verified.get(0).startsWith("true ") && verified.get(0).contains("\"success\""));
    }

    @Test
    public void finishNotifiesCancelsPollsAndFinishesActivity() throws Exception {
        poller.postStatusRequest("VERIFY");
        awaitReplies(1);
        // Runs finishRunnable on the finish handler and waits for the reply to the finish request.
        poller.finishHandler.post(poller.finishRunnable);
        awaitReplies(2);
        assertEquals(1, PayuPushService.requests("/upi/finish").size());
        assertEquals(1, verified.size());
        // A single verify result, true with a failure body, is reported after finishing.
        assertTrue(verified.get(0), verified.get(0).startsWith("true ") && verified.get(0).contains("\"failure\""));
        // Twenty seconds of looper time would allow four more polls at 5 s each; the count staying
        // at 1 shows none were sent.
        looper.idleFor(Duration.ofSeconds(20));
        assertEquals(1, PayuPushService.requests("/upi/verify").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelReportsAndSendsNothingMore() throws Exception {
        poller.postStatusRequest("VERIFY");
        awaitReplies(1);
        // After b() the events listener must hold one cancellation, nothing may be scheduled, no
        // further verify request may reach the server and no verify result may be reported.
        poller.b();
        assertEquals(List.of("cancelled"), events);
        looper.idleFor(Duration.ofSeconds(20));
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
        assertEquals(1, PayuPushService.requests("/upi/verify").size());
        assertTrue(verified.isEmpty());
    }
}
