/*
 * Gathers diagnostics into one text view: it runs logcat and reads the output for this process
 * line by line, then appends the preference dump and the log tail taken from the MainActivity.
 */
package j;

import android.os.Process;
import android.util.Log;
import android.widget.TextView;

import app.booster.LogcatExportFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Kind 9 fills the logcat export page: the app's own log (logcat -d of this process), the
 * preferences dump and the tail of the notification history.
 */
public final class j_2 implements Runnable {
    public final LogcatExportFragment fragment;
    public final int kind;
    public final TextView textView;

    public j_2(LogcatExportFragment fragment, int kind, TextView textView) {
        this.fragment = fragment;
        this.kind = kind;
        this.textView = textView;
    }

    @Override
    public final void run() {
        StringBuilder log = new StringBuilder();
        try {
            // -d dumps the current buffer and exits, so the read loop ends, and --pid limits the
            // output to this process.
            java.lang.Process logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "--pid=" + Process.myPid()});
            BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                log.append(line).append("\n");
            }
            reader.close();
        } catch (Exception e) {
            // A logcat failure is only logged; the preference dump and the log tail are still
            // appended below it.
            Log.i("NotificationBooster", "FragmentSettingsExportLogcat logcat not readable " + e);
        }
        log.append("\n").append(fragment.mainActivity.dumpPreferences());
        log.append("\n").append(fragment.mainActivity.readLogTail());
        textView.setText(log.toString());
    }
}
