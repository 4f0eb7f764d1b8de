/*
 * Headers view that also exposes a single string value.
 */
package ObmeVia.httpresource;

public interface ValueReader extends Headers {
	String getValue();
}
