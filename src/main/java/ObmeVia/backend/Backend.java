/*
 * Marker interface for a backend; it declares no methods.
 */
package ObmeVia.backend;

public interface Backend {
}
