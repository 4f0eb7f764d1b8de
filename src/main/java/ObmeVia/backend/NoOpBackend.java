/*
 * Backend implementation that ignores its configuration argument and has no behavior.
 */
package ObmeVia.backend;

final class NoOpBackend implements Backend {
    NoOpBackend(BackendConfig config) {

    }
}
