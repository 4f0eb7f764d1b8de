/*
 * Header store that holds a status and a value. The value starts null and is returned as set; the
 * status is only stored, with no getter here.
 */
package ObmeVia.httpresource;

public class ValueDescriptorImpl extends HeaderStore implements ValueDescriptor {
	private short status;
	private String value;

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setStatus(short status) {
		this.status = status;
	}
	@Override
	public void setValue(String value) {
		this.value = value;
	}
}
