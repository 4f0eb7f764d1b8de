package com.lordatra.dexpack;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lordatra.smi.SmiClient;
import com.lordatra.smi.SmiResult;

/**
 * Hands the sponsored-data state to the app: the result of a check goes to SmiClient (whose
 * getSdState() the app reads), and in debug mode the status message of a status code
 * (SmiStatusMessages) is shown on screen.
 */
public final class Dispatcher {

    /** Why a status is shown: the current status again, or a change of status. */
    public enum Kind {
        UPDATE,
        NOTIFY
    }

    /** Where a session's result code is shown. */
    public enum Channel {
        DEFAULT
    }

    private static Context appContext;
    private static int lastShown = -1;

    private Dispatcher() {
    }

    /** Keeps the application context the messages are shown with. */
    public static synchronized void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void registerContext(Context context) {
        init(context);
    }

    /** The check's result becomes the client's state. */
    public static void dispatchResult(SmiResult result) {
        if (result != null && result.getSdState() != null) {
            SmiClient.getInstance().setSdState(result.getSdState());
        }
    }

    /** Shows the last status SmiStatusMessages recorded. */
    public static void dispatch(Context context) {
        int status = SmiStatusMessages.getLastStatus();
        if (status > 0) {
            dispatch(context, Kind.NOTIFY, status);
        }
    }

    /** Shows the status message of this status code; an update of the status already shown is not shown again. */
    public static void dispatch(Context context, Kind kind, int status) {
        synchronized (Dispatcher.class) {
            if (kind == Kind.UPDATE && status == lastShown) {
                return;
            }
            lastShown = status;
        }
        show(context, SmiStatusMessages.getStatusMessage(status));
    }

    /** Shows the message of a session's result code. */
    public static void dispatch(Context context, Channel channel, int code) {
        dispatch(context, Kind.NOTIFY, code);
    }

    /** Forgets the status shown last, so the next one is shown whatever it is. */
    public static synchronized void clear(Context context) {
        lastShown = -1;
    }

    private static void show(Context context, final String message) {
        init(context);
        final Context target = appContext;
        if (target == null || message == null || message.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(target, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
