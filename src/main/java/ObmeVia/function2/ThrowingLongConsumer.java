/*
 * A consumer of a primitive long that may throw a checked Exception.
 */
package ObmeVia.function2;

public interface ThrowingLongConsumer {

	void accept(long data) throws Exception;

}
