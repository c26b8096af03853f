/*
 * Dialog fragment that shows the "message" argument with a single OK button. Neither the back key
 * nor a tap outside closes it. NO_RESULT is a zero constant that other classes read.
 */
package app.booster;

import android.app.Dialog;

public class MessageDialogFragment extends androidx.fragment.app.DialogFragment {

    public static final int NO_RESULT = 0;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        // The arguments must be set before the dialog is created. Without them getArguments
        // returns null and this line throws.
        String message = getArguments().getString("message");
        Dialog dialog;
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
        alertDialogBuilder.setMessage(message);
        DialogDismissListener dialogDismissListener = new DialogDismissListener();
        alertDialogBuilder.setPositiveButton("OK", dialogDismissListener);
        // This flag applies to the AlertDialog itself, while prepare() sets the fragment-level
        // flag.
        alertDialogBuilder.setCancelable(false);
        dialog = alertDialogBuilder.create();
        dialog.show();
        return dialog;
    }

    public MessageDialogFragment() {
    }

    // The message stays until OK is pressed.
    public final void prepare() {
        setCancelable(false);
    }
}
