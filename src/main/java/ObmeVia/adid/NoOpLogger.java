/*
 * Logger implementation with no behaviour, used as the diagnostics default.
 */
package ObmeVia.adid;

final class NoOpLogger implements Logger {
    public NoOpLogger() {}
}
