/*
 * Routes every call through the current LogWriter, which is swapped out rather than checked. A
 * shared no-op writer stands in until a file is opened and again after open(null). open always
 * closes the previous writer first, then resolves the session file under the "userlog" key and
 * creates a FileLogWriter with a cap argument of 64 * 1024, which is 65,536.
 */
package ObmeVia.logging2;

import com.google.firebase.crashlytics.internal.persistence.FileStore;

import java.io.File;

/**
 * Keeps user log messages in a file resolved through {@link FileStore}. While no file is open,
 * messages are dropped.
 */
public class UserLogger {

    private final FileStore storage;
    private LogWriter writer;

    /**
     * Static and stateless, so one instance serves every logger.
     */
    private static final NoOpWriter NO_OP_WRITER = new NoOpWriter();

    public UserLogger(FileStore storage) {
        this.storage = storage;
        this.writer = NO_OP_WRITER;
    }

    /**
     * Same as the one-argument constructor followed by open(fileName).
     */
    public UserLogger(FileStore storage, String fileName) {
        this(storage);
        open(fileName);
    }

    private File resolveFile(String fileName) {
        return storage.getSessionFile(fileName, "userlog");
    }

    public void clearLog() {
        writer.clear();
    }

    public byte[] readBytes() {
        return writer.getLogAsBytes();
    }

    /**
     * Returns the writer's log content as text, which is null while the no-op writer is in place.
     */
    public String getName() {
        return writer.getLogAsString();
    }

    /**
     * Closing before the swap releases the earlier writer. With a null name the logger stays on
     * the no-op writer, so appends are dropped and reads return null.
     */
    public final void open(String fileName) {
        writer.close();
        writer = NO_OP_WRITER;
        if (fileName == null) {
            return;
        }

        File logFile = resolveFile(fileName);
        openFile(logFile, 64 * 1024);
    }

    /**
     * Package-private, so a caller in this package can pass the file and cap directly.
     */
    void openFile(File file, int cap) {
        writer = new FileLogWriter(file, cap);
    }

    public void append(long timestamp, String msg) {
        writer.append(timestamp, msg);
    }

    /**
     * Every method does nothing, and both reads return null.
     */
    private static final class NoOpWriter implements LogWriter {

        @Override
        public void append(long timestamp, String msg) {
        }


        @Override
        public void clear() {
        }

        @Override
        public void close() {
        }

        @Override
        public String getLogAsString() {
            return null;
        }

        @Override
        public byte[] getLogAsBytes() {
            return null;
        }
    }
}
