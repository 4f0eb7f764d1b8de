/*
 * An interface with one type parameter and no methods.
 */
package ObmeVia.function2;

public interface ThrowingMarker<T> {

}
