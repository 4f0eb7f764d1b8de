/*
 * Sink for timestamped log messages that can be cleared, closed and read back as text or bytes.
 */
package ObmeVia.logging2;

interface LogWriter {
    void append(long timestamp, String msg);

    void clear();

    void close();

    String getLogAsString();

    byte[] getLogAsBytes();
}
