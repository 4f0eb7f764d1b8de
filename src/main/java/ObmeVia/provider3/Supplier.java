/*
 * Generic source of values of type T, obtained through get.
 */
package ObmeVia.provider3;

public interface Supplier<T> {

    T get();
}
