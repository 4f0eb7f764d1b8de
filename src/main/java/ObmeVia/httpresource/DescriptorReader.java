/*
 * Headers view that also exposes a resource descriptor string.
 */
package ObmeVia.httpresource;

public interface DescriptorReader extends Headers {
	String getDescriptor();
}
