/*
 * Declares a single-method source of values, which the provider classes implement in raw form.
 */
package ObmeVia.supplier;

public interface Supplier<T> {

    T get();

}
