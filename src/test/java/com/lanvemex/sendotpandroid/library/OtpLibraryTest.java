/*
 * Drives the SendOTP library on its own under Robolectric. Stub servers are started and stopped
 * around each test, and the attempt limiter and database singletons are cleared before it. Each
 * send goes through builder(), a complete config whose verification callback puts every response
 * code on a queue, then through the trigger's initiate; next() takes the codes from that queue in
 * order. Other tests check the exception messages for incomplete configs and the phone-number
 * helpers: possibility checks, default country from SIM or locale, ISO-to-dialling-code lookup and
 * as-you-type formatting.
 */
package com.lanvemex.sendotpandroid.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import app.database.DatabaseHolder;
import app.service.AttemptLimiter;

import com.lanvemex.sendotpandroid.library.internal.Iso2Phone;
import com.lanvemex.sendotpandroid.library.internal.SendOTP;
import com.lanvemex.sendotpandroid.library.listners.Config;
import com.lanvemex.sendotpandroid.library.roots.SendOTPConfigBuilder;
import com.lanvemex.sendotpandroid.library.roots.SendOTPResponseCode;
import com.lanvemex.sendotpandroid.library.utils.PhoneNumberFormattingTextWatcher;
import com.lanvemex.sendotpandroid.library.utils.PhoneNumberUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.OtpService;
import stubserver.StubServers;

/** The SendOTP library on its own: the hit limit and its expiry, config errors, the phone helpers. */
@RunWith(RobolectricTestRunner.class)
public class OtpLibraryTest {

    /**
     * Holds response codes in the order the callback reports them, and next() waits on this queue,
     * so a code delivered after initiate returns still reaches the test.
     */
    private final BlockingQueue<SendOTPResponseCode> heard = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        // The stub servers run for the whole test, and both static instances are set to null so a
        // test does not start with state left by an earlier one.
        StubServers.start();
        AttemptLimiter.instance = null;
        DatabaseHolder.instance = null;
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void aNumberAtItsHitLimitIsRefusedUntilItsCountExpires() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // With the default network inactive, the first initiate is answered NO_INTERNET_CONNECTED;
        // the network is then switched back on.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        initiate(24L * 60 * 60 * 1000);
        assertEquals(SendOTPResponseCode.NO_INTERNET_CONNECTED, next());
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(true);

        // Each call allows 2 hits in a day-long window (24 × 60 × 60 × 1000 = 86,400,000 ms). The
        // first two sends succeed, the third is answered NUMBER_LIMIT_EXCEEDED, and the outbox
        // holds only the 2 sent messages.
        initiate(24L * 60 * 60 * 1000);
        assertEquals(SendOTPResponseCode.SMS_SUCCESSFUL_SEND_TO_NUMBER, next());
        initiate(24L * 60 * 60 * 1000);
        assertEquals(SendOTPResponseCode.SMS_SUCCESSFUL_SEND_TO_NUMBER, next());
        initiate(24L * 60 * 60 * 1000);
        assertEquals(SendOTPResponseCode.NUMBER_LIMIT_EXCEEDED, next());
        assertEquals(2, OtpService.outbox().size());

        // After a 5 ms pause, a 1 ms window leaves the earlier hits outside it, so the same number
        // may send again and the outbox grows to 3.
        Thread.sleep(5);
        initiate(1);
        assertEquals(SendOTPResponseCode.SMS_SUCCESSFUL_SEND_TO_NUMBER, next());
        assertEquals(3, OtpService.outbox().size());
    }

    @Test
    public void setConfigThrowsForAnIncompleteConfigAndReportsAnInvalidNumber() throws InterruptedException {
        // Without a config builder, setConfig throws a RuntimeException carrying this message.
        assertEquals("please initialize SendOTPConfigBuilder", assertThrows(RuntimeException.class,
                () -> SendOTP.getInstance().setConfig(null, (code, message) -> { })).getMessage());
        // Each config below is complete except for one field, so build throws the message for that
        // field; an OTP length of 3 is below the 4 to 10 range.
        assertFails("VerificationListener Cannot be null use .setVerificationCallBack(this)",
                new SendOTPConfigBuilder().setCountryCode(91).setMobileNumber("9123456780"));
        assertFails("please add country code .setCountryCode(code)", builder().setCountryCode(0));
        assertFails("please add Mobile Number .setMobileNumber(number)", builder().setMobileNumber(""));
        assertFails("please add OTP length at least 4-10 digits .setOtpLength(int)", builder().setOtpLength(3));

        // A malformed number does not throw: build reports INVALID_NUMBER_ENTERED through the
        // callback instead.
        builder().setMobileNumber("not a number").build();
        assertEquals(SendOTPResponseCode.INVALID_NUMBER_ENTERED, next());
    }

    @Test
    public void phoneHelpersGiveTheirResults() {
        // Ten digits pass for IN and five do not, and text with no digits fails.
        assertEquals(true, PhoneNumberUtils.isPossibleNumber("9876543210", "IN"));
        assertEquals(false, PhoneNumberUtils.isPossibleNumber("98765", "IN"));
        assertEquals(false, PhoneNumberUtils.isPossibleNumber("not a number", "IN"));

        Context context = RuntimeEnvironment.getApplication();
        // Locale.setDefault changes the whole JVM, so the old default is kept and restored in
        // finally. With no SIM the country comes from the locale; with a ready SIM it comes from
        // the SIM's lowercase ISO code, returned upper-cased.
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
            assertEquals("FR", PhoneNumberUtils.getDefaultCountryIso(context));
            shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
            shadowOf(telephony).setSimCountryIso("in");
            assertEquals("IN", PhoneNumberUtils.getDefaultCountryIso(context));
        } finally {
            Locale.setDefault(locale);
        }

        // getPhone accepts lowercase codes and the three-letter DOM, and returns 0 for an unknown,
        // null or empty code.
        assertEquals(91, Iso2Phone.getPhone("in"));
        assertEquals(1829, Iso2Phone.getPhone("DOM"));
        assertEquals(0, Iso2Phone.getPhone("ZZ"));
        assertEquals(0, Iso2Phone.getPhone(null));
        assertEquals(0, Iso2Phone.getPhone(""));
        assertEquals(994, Iso2Phone.getPhone("AZ"));
        assertEquals(357, Iso2Phone.getPhone("CY"));
        assertEquals(373, Iso2Phone.getPhone("MD"));

        // The same ten digits are grouped as a US number, while for IN the leading 0 is kept and
        // the digits are split 6 and 5.
        assertEquals("(987) 654-3210", formatted("US", "9876543210"));
        assertEquals("098765 43210", formatted("IN", "09876543210"));
    }

    /**
     * A config valid in every field, with the callback feeding heard; each caller changes one
     * setter to test a single case.
     */
    private Config builder() {
        return new SendOTPConfigBuilder().setCountryCode(91).setMobileNumber("9123456780")
                .setMessage("Your code is ##OTP##").setVerificationCallBack((code, message) -> heard.add(code));
    }

    /**
     * hitsTimeOut is the window in milliseconds for the 2-hit limit. build installs the config,
     * then initiate sends, and the answer arrives through the callback.
     */
    private void initiate(long hitsTimeOut) {
        builder().setOtpHits(2).setOtpHitsTimeOut(hitsTimeOut).build();
        SendOTP.getInstance().getTrigger().initiate();
    }

    /**
     * Waits up to 15 seconds for the next code and fails if none comes, so a missing callback
     * cannot hang the run.
     */
    private SendOTPResponseCode next() throws InterruptedException {
        SendOTPResponseCode code = heard.poll(15, TimeUnit.SECONDS);
        if (code == null)
            throw new AssertionError("no response heard");
        return code;
    }

    /**
     * Builds the config expecting a RuntimeException and compares its message.
     */
    private static void assertFails(String message, Config config) {
        assertEquals(message, assertThrows(RuntimeException.class, config::build).getMessage());
    }

    /**
     * The watcher reformats the field when setText runs, so the text read back is the number
     * formatted for that country.
     */
    private static String formatted(String country, String digits) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new PhoneNumberFormattingTextWatcher(country));
        field.setText(digits);
        return field.getText().toString();
    }
}
