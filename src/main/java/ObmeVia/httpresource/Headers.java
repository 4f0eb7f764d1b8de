package ObmeVia.httpresource;

import java.util.Iterator;

/**
 * Read-only header contract; getHeader is expected to map a missing header to "".
 */
public interface Headers {

	/**
	 * Returns true if the header name is present
	 */
	boolean hasHeader(String name);

	/**
	 * @return an iterator of header names; allows enhanced for-loops
	 */
	Iterator<String> headerNames();

	/**
	 * Returns body of request/response
	 */
	byte[] getBody();

	/**
	 * Should return "" for a missing header instead of null
	 */
	String getHeader(String name);
}
