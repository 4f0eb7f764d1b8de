/*
 * Forwards each static log call to every LogTree in the trees array through one broadcast tree.
 * The static methods call broadcastTree, which loops over the volatile trees array; that array
 * starts empty, and while it is empty a call does nothing. tag sets a per-thread tag on the
 * current trees and returns broadcastTree, so a tagged message is written as
 * AppLogger.tag(t).debug(...).
 */
package ObmeVia.logging;

import java.util.ArrayList;
import java.util.List;

public final class AppLogger {
    /**
     * Zero-length starting value, so the loops run zero times instead of failing on null.
     */
    private static final LogTree[] EMPTY_TREES = {};
    private static final List<LogTree> treeList = new ArrayList<>();

    /**
     * Volatile, so each loop reads the latest published array; a running loop keeps the array it
     * read even if the field is replaced meanwhile.
     */
    static volatile LogTree[] trees = EMPTY_TREES;

    public static abstract class LogTree {
        public abstract void verbose(String message, Object... args);
        public abstract void debug(String message, Object... args);
        public abstract void warn(Throwable t, String message, Object... args);
        public abstract void info(String message, Object... args);
        public abstract void error(String message, Object... args);

        /**
         * One tag slot per tree per thread, so a tag set on one thread is not seen by others.
         */
        final ThreadLocal<String> explicitTag = new ThreadLocal<>();
    }

    private static final LogTree broadcastTree = new LogTree() {
        @Override
        public void verbose(String message, Object... args) {
            for (LogTree tree : trees) {
                tree.verbose(message, args);
            }
        }

        @Override
        public void debug(String message, Object... args) {
            for (LogTree tree : trees) {
                tree.debug(message, args);
            }
        }

        @Override
        public void warn(Throwable t, String message, Object... args) {
            for (LogTree tree : trees) {
                tree.warn(t, message, args);
            }
        }

        @Override
        public void info(String message, Object... args) {
            for (LogTree tree : trees) {
                tree.info(message, args);
            }
        }

        @Override
        public void error(String message, Object... args) {
            for (LogTree tree : trees) {
                tree.error(message, args);
            }
        }
    };

    public static void verbose(String message, Object... args) {
        broadcastTree.verbose(message, args);
    }

    public static void debug(String message, Object... args) {
        broadcastTree.debug(message, args);
    }

    public static void warn(Throwable t, String message, Object... args) {
        broadcastTree.warn(t, message, args);
    }

    public static void info(String message, Object... args) {
        broadcastTree.info(message, args);
    }

    /**
     * Sets the tag only on trees present at this moment and only for the calling thread.
     */
    public static LogTree tag(String tag) {
        for (LogTree tree : trees) {
            tree.explicitTag.set(tag);
        }
        return broadcastTree;
    }

    public static void error(String message, Object... args) {
        broadcastTree.error(message, args);
    }
}
