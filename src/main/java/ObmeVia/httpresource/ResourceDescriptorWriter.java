/*
 * Combines header writing and descriptor reading, and adds a descriptor setter.
 */
package ObmeVia.httpresource;

public interface ResourceDescriptorWriter extends HeaderWriter, DescriptorReader {
	void setDescriptor(String descriptor);
}
