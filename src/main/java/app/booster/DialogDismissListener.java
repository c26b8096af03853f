/*
 * OK-button listener for the message dialog. It acts on nothing itself, and AlertDialog closes the
 * dialog on the press by default.
 */
package app.booster;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int result = MessageDialogFragment.NO_RESULT;
    }
}
