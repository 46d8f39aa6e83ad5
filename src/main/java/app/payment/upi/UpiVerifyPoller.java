/*
 * Polls a remote service over HTTP for the outcome of a UPI payment. postStatusRequest posts a
 * JSON body holding the reference id from the shared static paymentResponse to the push service
 * URL plus "/upi/verify" or "/upi/finish". The request runs as a thread-pool task tagged with the
 * same path, and the task reports back to networkTaskListener. onPayuNetworkAsyncTaskResponse
 * reposts verifyRunnable on verifyHandler while a verify reply is pending or unreadable, and hands
 * a final verify reply or any finish reply to verifyResponseListener. cancelCallbacks nulls the
 * handlers and runnables, which ends the loop.
 */
package app.payment.upi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.payu.payuanalytics.analytics.PayUAnalytics;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.interfaces.IVerifyResponse;
import com.payu.socketverification.interfaces.PayuNetworkAsyncTaskInterface;
import com.payu.socketverification.socket.SocketPaymentResponse;
import com.payu.socketverification.util.PayUNetworkConstant;
import com.payu.socketverification.util.a_2;
import com.payu.socketverification.util.b_2;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpiVerifyPoller extends com.payu.socketverification.socket.a_2 implements PayuNetworkAsyncTaskInterface {

    /**
     * Counts verify requests since the last forced one, starting at 1. With forceCountNeeded 3,
     * requests one and two send force false and raise it to 2 and 3; the third sends true and
     * resets it to 1. While forceCountNeeded is -1, no early request is forced.
     */
    private int forceCountCurrent = 1;
    // every forceCountNeeded-th verify request is sent with "force" set to true
    public  int forceCountNeeded  = -1;

    /**
     * Static, so every poller shares it. Its reference id, push service URL and poll interval are
     * read without a null check on each request and reply, so it must be set first.
     */
    public static SocketPaymentResponse paymentResponse;

    public Handler finishHandler;
    public Runnable finishRunnable = new Runnable() {
        @Override
        public final void run() {
            postStatusRequest("FINISH");
        }
    };

    public Handler verifyHandler;
    /**
     * Sends one verify request; the reply handler posts it again after the poll interval, which
     * makes the poll repeat.
     */
    private Runnable verifyRunnable = new Runnable() {
        @Override
        public final void run() {
            a_2.b("PayU","Post Delayed... ");
            postStatusRequest("VERIFY");
        }
    };

    public IVerifyResponse verifyResponseListener;
    public PayuNetworkAsyncTaskInterface networkTaskListener;
    public PayUAnalytics analytics;

    /**
     * Held weakly so a waiting poll does not keep the activity alive; it is checked for a live,
     * non-finishing activity before logging and before closing.
     */
    public WeakReference<Activity> activityRef;

    public String requestId;
    public String requestDetails;

    /**
     * Removes pending posts, then nulls each handler and runnable so the reply handler's null
     * checks stop any further verify posts. Calling it again does nothing, but finishRunnable
     * cannot be posted after it.
     */
    public void cancelCallbacks() {
        if (finishHandler != null && finishRunnable != null) {
            finishHandler.removeCallbacks(finishRunnable);
            finishHandler = null;
            finishRunnable = null;
        }
        if (verifyHandler != null && verifyRunnable != null) {
            verifyHandler.removeCallbacks(verifyRunnable);
            verifyHandler = null;
            verifyRunnable = null;
        }
    }

    @Override
    public void b() {
        // Polling stops before transactionCancelled is reported, so no queued verify post fires
        // afterwards.
        cancelCallbacks();
        com.payu.socketverification.bean.a_2.SINGLETON.d.transactionCancelled();
    }

    /**
     * Any path other than "VERIFY" takes the finish branch; the path is also the task tag, so the
     * reply reaches the matching case below.
     */
    public void postStatusRequest(String path) {

        PayUNetworkAsyncTaskData data = new PayUNetworkAsyncTaskData();
        data.setHttpMethod("POST");

        JSONObject messageData = new JSONObject();
        try {
            messageData.put("payuId", paymentResponse.getReferenceId());
        }
        catch(JSONException e)
        {
            // Error 1003 is reported and the listener gets false with no data.
            com.payu.socketverification.bean.a_2.SINGLETON.d.errorReceived( 1003,"Parsing "+e.getMessage());
            if(verifyResponseListener != null) {
                verifyResponseListener.getVerifyResponse(false, null);
            }
            e.printStackTrace();
        }

        if (path.equals("VERIFY")) {

            data.setUrl(paymentResponse.getPushServiceUrl() + "/upi/verify");
            a_2.b("PayU","Force Count Needed " +forceCountNeeded);
            a_2.b("PayU","Force Count current "+forceCountCurrent);

            if(forceCountCurrent == forceCountNeeded ){
                forceCountCurrent = 1;
                try {
                    messageData.put("force", true);
                } catch (JSONException e) {
                    com.payu.socketverification.bean.a_2.SINGLETON.d.errorReceived( 1003,"Verify Polling "+e.getMessage());
                    e.printStackTrace();
                }
            }
            else{
                try {
                    messageData.put("force", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                forceCountCurrent++;
            }
        }
        else {
            // The analytics event is logged only while the activity is alive and not finishing;
            // the request is sent either way.
            if(activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing())
            this.analytics.log(b_2.c(this.activityRef.get().getApplicationContext(), "upi_socket", "finish_using_http", requestId, requestDetails));

            data.setUrl(paymentResponse.getPushServiceUrl() + "/upi/finish");
        }
        data.setPostData(String.valueOf(messageData));
        data.setContentType("application/json");

        // Runs on the shared thread pool, so a verify and a finish request may be in flight
        // together.
        new PayUNetworkAsyncTask(networkTaskListener, path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);

    }

    @Override
    public void onPayuNetworkAsyncTaskResponse(String data, String messageTag) {
        // When no verify listener is set, replies are ignored and nothing is reposted.
        if(verifyResponseListener != null) {
            switch (messageTag) {
                case "VERIFY":
                    // A null body neither reposts nor notifies, so polling stops here.
                    if (data != null) {
                        try {
                            JSONObject verifyJson = new JSONObject(data);
                            if (verifyJson.has("result")) {
                                // A result found in the pending list after lower-casing waits the
                                // interval in seconds, so "5" gives 5000 ms, then verifies again;
                                // any other result is final.
                                if (PayUNetworkConstant.PENDING_STATUS_LIST.contains(verifyJson.getString("result").toLowerCase())) {
                                    if (verifyRunnable != null && verifyHandler != null)
                                        verifyHandler.postDelayed(verifyRunnable, (Long.parseLong(paymentResponse.getUpiServicePollInterval()) * 1000));
                                } else {
                                    // A final result does not call cancelCallbacks; polling ends
                                    // only because nothing is reposted.
                                    if(verifyResponseListener != null) {
                                        verifyResponseListener.getVerifyResponse(true, data);
                                        com.payu.socketverification.socket.a_2.c(activityRef);
                                    }
                                }
                            }
                            else {
                                // A reply with no result key counts as pending.
                                if (verifyRunnable != null && verifyHandler != null)
                                    verifyHandler.postDelayed(verifyRunnable, (Long.parseLong(paymentResponse.getUpiServicePollInterval()) * 1000));
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            // An unparsable reply is reported as 1003 and polled again if the
                            // runnable and handler are still set.
                            com.payu.socketverification.bean.a_2.SINGLETON.d.errorReceived( 1003, e.getMessage());
                            a_2.b("PayU","Jsonexception "+e.getMessage());
                            if (verifyRunnable != null && verifyHandler != null)
                                verifyHandler.postDelayed(verifyRunnable, (Long.parseLong(paymentResponse.getUpiServicePollInterval()) * 1000));
                            else
                                a_2.b("PayU", "LongPollingRunnable " + verifyRunnable + "      handlerlongpoling " + verifyHandler);
                        }
                    }
                    break;
                case "FINISH":
                    // Every finish reply, even a null one, is passed on as true; then the
                    // callbacks are cancelled and the activity is closed if it is still open.
                    forceCountCurrent = 1;
                    if(verifyResponseListener != null)
                        verifyResponseListener.getVerifyResponse(true, data);

                    com.payu.socketverification.socket.a_2.c(activityRef);

                    cancelCallbacks();
                    if(activityRef.get() != null && !activityRef.get().isFinishing())
                        activityRef.get().finish();
                    break;

                default:
                    break;
            }
        }
    }
}
