package app.util;

import android.app.Activity;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.shop.selfieshoppe.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of the sign-up, sign-in and password-reset fields.
 * <p>
 * Each check takes the id of the TextView that shows its message. On failure it writes the
 * message there, makes the view visible and returns false; on success it empties the view and
 * returns true.
 */
public class FormValidator {

    private static final int MIN_PASSWORD_LENGTH = 6;

    /** Ten digits, the number the OTP is sent to with country code 91. */
    public boolean validateMobile(Activity activity, int errorViewId, String mobile) {
        if (!mobile.matches("\\d{10}")) {
            return fail(activity, errorViewId, activity.getString(R.string.error_invalid_mobile_no));
        }
        return pass(activity, errorViewId);
    }

    public boolean validateEmail(Activity activity, int errorViewId, String email) {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return fail(activity, errorViewId, activity.getString(R.string.error_invalid_email));
        }
        return pass(activity, errorViewId);
    }

    /**
     * A password of at least six characters; when {@code confirmPassword} is not null it must
     * equal the password. A null confirmation checks the password alone.
     */
    public boolean validatePasswords(Activity activity, int passwordErrorViewId, int confirmErrorViewId,
                                     String password, String confirmPassword) {
        if (password.length() < MIN_PASSWORD_LENGTH) {
            return fail(activity, passwordErrorViewId,
                    "Password must be at least " + MIN_PASSWORD_LENGTH + " characters long.");
        }
        pass(activity, passwordErrorViewId);
        if (confirmPassword == null) {
            return true;
        }
        if (!confirmPassword.equals(password)) {
            return fail(activity, confirmErrorViewId, "Passwords do not match.");
        }
        return pass(activity, confirmErrorViewId);
    }

    public boolean validateFirstName(Activity activity, int errorViewId, String firstName) {
        return validateName(activity, errorViewId, firstName, "first name");
    }

    public boolean validateLastName(Activity activity, int errorViewId, String lastName) {
        return validateName(activity, errorViewId, lastName, "last name");
    }

    /**
     * A date of birth as the sign-up picker writes it, year-month-day without padding
     * ("2000-3-7"), not after today.
     */
    public boolean validateDob(Activity activity, int errorViewId, String dob) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-M-d", Locale.US).parse(dob);
        } catch (ParseException e) {
            return fail(activity, errorViewId, "Please select your date of birth.");
        }
        if (date.after(new Date())) {
            return fail(activity, errorViewId, "Date of birth cannot be in the future.");
        }
        return pass(activity, errorViewId);
    }

    /** True when none of the given text fields is blank. */
    public boolean areFieldsFilled(Activity activity, int[] fieldIds) {
        for (int id : fieldIds) {
            TextView field = activity.findViewById(id);
            if (field.getText().toString().trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private boolean validateName(Activity activity, int errorViewId, String name, String what) {
        if (!name.trim().matches("\\p{L}[\\p{L} .'-]*")) {
            return fail(activity, errorViewId, "Please enter your " + what + " in letters.");
        }
        return pass(activity, errorViewId);
    }

    private boolean fail(Activity activity, int errorViewId, String message) {
        TextView view = activity.findViewById(errorViewId);
        view.setText(message);
        view.setVisibility(View.VISIBLE);
        return false;
    }

    private boolean pass(Activity activity, int errorViewId) {
        TextView view = activity.findViewById(errorViewId);
        view.setText("");
        return true;
    }
}
