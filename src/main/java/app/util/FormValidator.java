package app.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks of the sign-up, sign-in and password-reset fields.
 * <p>
 * Each check takes the id of the TextView that shows its message. On failure it writes the
 * message there, makes the view visible and returns false; on success it empties the view (its
 * visibility is left as it is, since some screens share one message view for other messages) and
 * returns true. A view id that the activity does not have only skips the message.
 */
public class FormValidator {

    /** A ten-digit mobile number, as the OTP service (country code 91) and maskMobile expect. */
    private static final Pattern MOBILE = Pattern.compile("\\d{10}");

    /** local@domain.tld, with no spaces and at least one dot in the domain. */
    private static final Pattern EMAIL = Pattern.compile(
            "[A-Za-z0-9._%+'-]+@[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?(?:\\.[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?)*\\.[A-Za-z]{2,}");

    /** Letters in any script, with spaces, dots, apostrophes and hyphens between them. */
    private static final Pattern NAME = Pattern.compile("\\p{L}[\\p{L} .'-]*");

    public static final int MIN_PASSWORD_LENGTH = 6;
    public static final int MAX_NAME_LENGTH = 50;

    /** A mobile number: exactly ten digits. */
    public boolean validateMobile(Activity activity, int errorViewId, String mobile) {
        String value = mobile == null ? "" : mobile.trim();
        if (value.isEmpty()) {
            return fail(activity, errorViewId, "Please enter your mobile number.");
        }
        if (!MOBILE.matcher(value).matches()) {
            return fail(activity, errorViewId, "Please enter a valid 10 digit mobile number.");
        }
        return pass(activity, errorViewId);
    }

    /** An email address such as name@example.com. */
    public boolean validateEmail(Activity activity, int errorViewId, String email) {
        String value = email == null ? "" : email.trim();
        if (value.isEmpty()) {
            return fail(activity, errorViewId, "Please enter your email address.");
        }
        if (!EMAIL.matcher(value).matches() || value.contains("..")) {
            return fail(activity, errorViewId, "Please enter a valid email address.");
        }
        return pass(activity, errorViewId);
    }

    /**
     * A password of at least six characters, not all spaces; when {@code confirmPassword} is not
     * null, it must equal the password. The password's message goes to {@code passwordErrorViewId},
     * the confirmation's to {@code confirmErrorViewId}; with a null confirmation only the password
     * is checked and the confirmation's view is left alone.
     */
    public boolean validatePasswords(Activity activity, int passwordErrorViewId, int confirmErrorViewId,
                                     String password, String confirmPassword) {
        String value = password == null ? "" : password;
        if (value.trim().isEmpty()) {
            return fail(activity, passwordErrorViewId, "Please enter a password.");
        }
        if (value.length() < MIN_PASSWORD_LENGTH) {
            return fail(activity, passwordErrorViewId,
                    "Password must be at least " + MIN_PASSWORD_LENGTH + " characters long.");
        }
        pass(activity, passwordErrorViewId);
        if (confirmPassword == null) {
            return true;
        }
        if (confirmPassword.isEmpty()) {
            return fail(activity, confirmErrorViewId, "Please confirm your password.");
        }
        if (!confirmPassword.equals(value)) {
            return fail(activity, confirmErrorViewId, "Passwords do not match.");
        }
        return pass(activity, confirmErrorViewId);
    }

    /** A first name: letters (spaces, dots, apostrophes and hyphens within), at most 50 characters. */
    public boolean validateFirstName(Activity activity, int errorViewId, String firstName) {
        return validateName(activity, errorViewId, firstName, "first name");
    }

    /** A last name: the same rule as the first name. */
    public boolean validateLastName(Activity activity, int errorViewId, String lastName) {
        return validateName(activity, errorViewId, lastName, "last name");
    }

    /**
     * A date of birth as the sign-up picker writes it, year-month-day without padding
     * ("2000-3-7"): a real date, not after today.
     */
    public boolean validateDob(Activity activity, int errorViewId, String dob) {
        String value = dob == null ? "" : dob.trim();
        if (value.isEmpty()) {
            return fail(activity, errorViewId, "Please select your date of birth.");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.US);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(value, position);
        if (date == null || position.getIndex() != value.length()) {
            return fail(activity, errorViewId, "Please select a valid date of birth.");
        }
        Calendar endOfToday = Calendar.getInstance();
        endOfToday.set(Calendar.HOUR_OF_DAY, 23);
        endOfToday.set(Calendar.MINUTE, 59);
        endOfToday.set(Calendar.SECOND, 59);
        endOfToday.set(Calendar.MILLISECOND, 999);
        if (date.after(endOfToday.getTime())) {
            return fail(activity, errorViewId, "Date of birth cannot be in the future.");
        }
        return pass(activity, errorViewId);
    }

    /**
     * True when every view of {@code fieldIds} is a TextView (an EditText is one) whose text is not
     * blank. A missing view counts as not filled. Writes no message.
     */
    public boolean areFieldsFilled(Activity activity, int[] fieldIds) {
        if (activity == null || fieldIds == null) {
            return false;
        }
        for (int id : fieldIds) {
            View view = activity.findViewById(id);
            if (!(view instanceof TextView)) {
                return false;
            }
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.toString().trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private boolean validateName(Activity activity, int errorViewId, String name, String what) {
        String value = name == null ? "" : name.trim();
        if (value.isEmpty()) {
            return fail(activity, errorViewId, "Please enter your " + what + ".");
        }
        if (value.length() > MAX_NAME_LENGTH) {
            return fail(activity, errorViewId,
                    "The " + what + " can be at most " + MAX_NAME_LENGTH + " characters long.");
        }
        if (!NAME.matcher(value).matches()) {
            return fail(activity, errorViewId, "The " + what + " can contain only letters.");
        }
        return pass(activity, errorViewId);
    }

    private static boolean fail(Activity activity, int errorViewId, String message) {
        TextView view = messageView(activity, errorViewId);
        if (view != null) {
            view.setText(message);
            view.setVisibility(View.VISIBLE);
        }
        return false;
    }

    private static boolean pass(Activity activity, int errorViewId) {
        TextView view = messageView(activity, errorViewId);
        if (view != null) {
            view.setText("");
        }
        return true;
    }

    private static TextView messageView(Activity activity, int id) {
        if (activity == null) {
            return null;
        }
        View view = activity.findViewById(id);
        return view instanceof TextView ? (TextView) view : null;
    }
}
