/*
 * Logger type that declares no methods of its own.
 */
package ObmeVia.adid;

public interface Logger {
}
