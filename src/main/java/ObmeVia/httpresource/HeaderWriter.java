package ObmeVia.httpresource;

/**
 * Write access to headers; reading stays in Headers.
 */
public interface HeaderWriter extends Headers {

	/**
	 * Put a header in the internal map of headers
	 *
	 * @implNote puts header in the internal map of headers
	 */
	void putHeader(String name, String val);
}
