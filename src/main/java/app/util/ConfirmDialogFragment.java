package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.shop.selfieshoppe.OtpBaseActivity;

/**
 * Asks the user to confirm a permission request before the system asks for it. OK hands the
 * request code to the host's {@link OtpBaseActivity#requestCameraPermission(int)}, Cancel to its
 * {@link OtpBaseActivity#onPermissionDenied(int)}.
 */
public class ConfirmDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CODE = "code";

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
        final int code = getArguments().getInt(ARG_CODE);
        final OtpBaseActivity host = (OtpBaseActivity) getActivity();
        return new AlertDialog.Builder(host)
                .setTitle(getArguments().getInt(ARG_TITLE))
                .setMessage(getArguments().getInt(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.requestCameraPermission(code);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.onPermissionDenied(code);
                    }
                })
                .create();
    }
}
