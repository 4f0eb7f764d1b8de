/*
 * A no-argument action whose run may throw a checked Exception.
 */
package ObmeVia.function2;

public interface ThrowingRunnable {
    void run() throws Exception;
}
