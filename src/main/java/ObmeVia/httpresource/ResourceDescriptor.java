/*
 * Header store with a descriptor string that starts as "*". Any non-null value can replace it;
 * passing null throws IllegalArgumentException and keeps the old value.
 */
package ObmeVia.httpresource;

public class ResourceDescriptor extends HeaderStore implements ResourceDescriptorWriter {

	private String descriptor;

	public ResourceDescriptor() {
		super();
		this.descriptor = "*";
	}

	@Override
	public String getDescriptor() {
		return this.descriptor;
	}

	@Override
	public void setDescriptor(final String descriptor) {
		if (descriptor == null) {
			throw new IllegalArgumentException("http resource descriptor must not be null");
		}
		this.descriptor = descriptor;
	}
}
