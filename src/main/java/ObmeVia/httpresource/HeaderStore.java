package ObmeVia.httpresource;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Header names are compared without regard to case, so "Accept" and "accept" share one entry.
 */
public class HeaderStore implements HeaderWriter {

	private TreeMap<String, String> headers;
	/**
	 * Body has no setter here, so getBody returns null unless a subclass assigns it.
	 */
	private byte[] body;


	public HeaderStore(){
		// Case-insensitive ordering makes put, get and containsKey ignore case and iterate names
		// alphabetically.
		headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	}

	/**
	 * Put a header in the internal map of headers
	 *
	 * @implNote puts header in the internal map of headers
	 */
	@Override
	public void putHeader(final String name, final String val) {
		// A later put with a name differing only in case replaces the value and keeps the first
		// spelling of the key.
		headers.put(name, val);
	}

	/**
	 * Returns true if the header name is in HeaderStore
	 */
	@Override
	public boolean hasHeader(final String name) {
		return this.headers.containsKey(name);
	}

	/**
	 * @return an unmodifiable iterator of header names; allows enhanced for-loops
	 */
	@Override
	public Iterator<String> headerNames() {
		// Wrapping blocks iterator.remove() from altering the map.
		return Collections.unmodifiableSet(this.headers.keySet()).iterator();
	}

	/**
	 * Returns body of request/response
	 * @return byte[]
	 */
	@Override
	public byte[] getBody() {
		return this.body;
	}

	/**
	 * Should NOT return null for a missing header; instead return ""
	 * @implNote returns matching value of a property;
	 * lookup is case-insensitive.
	 */
	@Override
	public String getHeader(final String name) {
		String val = this.headers.get(name) ;
		// Maps a missing header to "" so callers need no null check; a stored null also comes back
		// as "".
		val = val == null ? "" : val;
		return val;
	}
}
