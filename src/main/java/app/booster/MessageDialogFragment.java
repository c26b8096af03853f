package app.booster;

import android.app.Dialog;

public class MessageDialogFragment extends androidx.fragment.app.p_2 {

    public static final int NO_RESULT = 0;

    @Override
    public final Dialog f() {
        String message = getArguments().getString("message");
        Dialog dialog;
        e.m_2 alertDialogBuilder = new e.m_2(requireContext());
        ((e.i_2)alertDialogBuilder.b).f = message;
        DialogDismissListener dialogDismissListener = new DialogDismissListener();
        e.i_2 dialogAlertParams = (e.i_2) alertDialogBuilder.b;
        dialogAlertParams.g = "OK";
        dialogAlertParams.h = dialogDismissListener;
        ((e.i_2) alertDialogBuilder.b).k = false;
        dialog = alertDialogBuilder.d();
        dialog.show();
        return dialog;
    }

    public MessageDialogFragment() {
    }
}
