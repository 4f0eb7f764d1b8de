/*
 * Pair of two final references, which may be null. equals compares both components with
 * ObjectUtils.safeEquals, and hashCode combines the component hashes.
 */
package ObmeVia.util5;

/**
 * A container holding two related objects.
 *
 */
public class Pair2<F, S> {

    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // Accepts any Pair2, including subclasses, and compares components without regard to their
        // declared types.
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2<?, ?> p = (Pair2<?, ?>) o;
        return ObjectUtils.safeEquals(p.first, first) && ObjectUtils.safeEquals(p.second, second);
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes, with null counted as 0; pairs (a, b) and (b, a) hash alike, and a
        // pair of two equal values hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        // For example, components 1 and 2 print as "Pair{1 2}".
        return "Pair{" + first + " " + second + "}";
    }
}
