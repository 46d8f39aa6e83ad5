package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.shop.selfieshoppe.OtpBaseActivity;

/**
 * Asks the user to confirm a permission request before the system asks for it.
 * <p>
 * OK hands the request code to the host's {@link OtpBaseActivity#requestCameraPermission(int)};
 * Cancel, the back key or a tap outside hands it to {@link OtpBaseActivity#onPermissionDenied(int)}.
 * The host must be an OtpBaseActivity; shown from any other activity, the buttons only close it.
 */
public class ConfirmDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CODE = "code";

    /** Set once a button has answered, so the dismissal that follows is not taken as a cancel. */
    private boolean answered;

    /** For the framework, which recreates the fragment; use {@link #newInstance}. */
    public ConfirmDialogFragment() {
    }

    /**
     * @param title   string resource of the title
     * @param message string resource of the message
     * @param code    the permission request code handed back to the host
     */
    public static ConfirmDialogFragment newInstance(int title, int message, int code) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, title);
        args.putInt(ARG_MESSAGE, message);
        args.putInt(ARG_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final int code = args.getInt(ARG_CODE);
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt(ARG_TITLE))
                .setMessage(args.getInt(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered = true;
                        OtpBaseActivity host = host();
                        if (host != null) {
                            host.requestCameraPermission(code);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered = true;
                        OtpBaseActivity host = host();
                        if (host != null) {
                            host.onPermissionDenied(code);
                        }
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Leaving the dialog without an answer refuses the permission, so the host can re-enable
        // what it disabled before asking.
        if (!answered) {
            answered = true;
            OtpBaseActivity host = host();
            if (host != null) {
                host.onPermissionDenied(getArguments().getInt(ARG_CODE));
            }
        }
    }

    private OtpBaseActivity host() {
        Activity activity = getActivity();
        return activity instanceof OtpBaseActivity ? (OtpBaseActivity) activity : null;
    }
}
