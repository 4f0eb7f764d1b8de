/*
 * A callback that takes no arguments and returns nothing.
 */
package ObmeVia.functions2;

public interface Action {

    void call();
}
