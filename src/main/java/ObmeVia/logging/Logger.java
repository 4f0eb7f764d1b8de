package ObmeVia.logging;

import android.util.Log;

/**
 * The app's log, over android.util.Log. tag(...) names the next entry written on the same thread
 * (AppLogger sets it before each entry); an entry without one uses the default tag.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "BancaDigital";
    private static final ThreadLocal<String> NEXT_TAG = new ThreadLocal<>();
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    /** The shared instance, for callers that log through an instance. */
    public static Logger getLogger() {
        return INSTANCE;
    }

    /** Writes a debug entry. */
    public void log(String message) {
        debug(message);
    }

    /** Tag of the next entry written on this thread. */
    public static void tag(String tag) {
        NEXT_TAG.set(tag);
    }

    public static void debug(String message) {
        Log.d(takeTag(), String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(takeTag(), String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(takeTag(), String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(takeTag(), String.valueOf(message));
    }

    /** Writes an error entry with the throwable's stack trace. */
    public static void exception(Throwable throwable, String message) {
        Log.e(takeTag(), String.valueOf(message), throwable);
    }

    private static String takeTag() {
        String tag = NEXT_TAG.get();
        NEXT_TAG.remove();
        return tag != null ? tag : DEFAULT_TAG;
    }
}
