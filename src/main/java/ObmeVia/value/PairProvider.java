/*
 * Supplies one boolean pair and one integer pair.
 */
package ObmeVia.value;

public interface PairProvider {
    BoolPair getFirst();
    IntPair getSecond();
}
