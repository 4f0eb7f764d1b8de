/*
 * Writable headers plus a settable short status and string value.
 */
package ObmeVia.httpresource;

public interface ValueDescriptor extends HeaderWriter, ValueReader {
	public void setStatus(final short status);
	public void setValue(final String value);
}
