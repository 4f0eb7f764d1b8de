/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package ObmeVia.contracts2;

public interface Callback {}
