/*
 * Thin static front over Logger: each method sets the caller's tag on Logger and then writes the
 * message at one level, and an error that comes with a cause is sent on to the exception entry.
 */
package mx.com.dradatro.bancadigital.common.util;

import android.util.Log;

import ObmeVia.logging.Logger;

public class AppLogger {
    public static void logDebug(String classTag, String message) {
        // Unless Android reports this tag loggable at DEBUG, nothing reaches Logger, not even the
        // tag.
        if (Log.isLoggable(classTag, Log.DEBUG)) {
            Logger.tag(classTag);
            Logger.debug(message);
        }
    }
    public static void logInfo(String classTag, String message) {
        Logger.tag(classTag);
        Logger.info(message);
    }

    public static void logException(String classTag, String message, Throwable throwable) {
        Logger.tag(classTag);
        Logger.exception(throwable, message);
    }

    public static void logWarning(String classTag, String message) {
        Logger.tag(classTag);
        Logger.warn(message);
    }

    public static void logError(String classTag, String message, Throwable cause) {
        error(classTag, message, cause);
    }

    /** Logs an error with its cause, when there is one. */
    public static void error(String classTag, String message, Throwable cause) {
        // Without a cause it falls back to the two-argument logError, so no exception entry is
        // written with a null throwable.
        if (cause != null) {
            logException(classTag, message, cause);
        } else {
            logError(classTag, message);
        }
    }

    public static void logError(String classTag, String message) {
        Logger.tag(classTag);
        Logger.error(message);
    }
}
