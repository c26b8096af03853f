package runnables;

import android.util.Log;
import android.widget.Toast;

/**
 * Posted with a delay after a toast is shown, to take that toast down again. The kind says who
 * showed it: 10 the MainBroadcastReceiver's "service running" toast on RESTARTSERVICE, 11 the
 * NotifyUtility's balloon toast for a boosted notification.
 */
public final class DelayedToastTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Toast toast;

    public DelayedToastTask(Object owner, int kind, Toast toast) {
        this.owner = owner;
        this.kind = kind;
        this.toast = toast;
    }

    @Override
    public final void run() {
        // Kinds 10 and 11 both cancel the toast and differ only in their log line. Other kinds do
        // nothing.
        switch (kind) {
            case 10:
                Log.i("NotificationBooster", "MainBroadcastReceiver service toast.cancel()");
                toast.cancel();
                break;
            case 11:
                Log.i("NotificationBooster", "NotifyUtility balloon toast.cancel()");
                toast.cancel();
                break;
            default:
                break;
        }
    }
}
