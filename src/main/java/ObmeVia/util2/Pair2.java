/*
 * Mutable pair with public fields; equals compares both fields in a null-aware way, and hashCode
 * combines the component hashes.
 */
package ObmeVia.util2;

/**
 * Pair of two arbitrary values.
 */
public class Pair2<F, S> {

    public F first;
    public S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    private boolean equalValues(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2 p = (Pair2) o;
        return equalValues(p.first, first) && equalValues(p.second, second);
    }

    @Override
    public int hashCode() {
        // XOR makes (a, b) and (b, a) hash alike, and a null component counts as 0; changing a
        // field changes the hash.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
