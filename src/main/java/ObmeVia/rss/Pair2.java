/*
 * A value paired with its checksum portion; equality, hash and text use both fields.
 */
package ObmeVia.rss;

public class Pair2 {

    private final int value;
    private final int checksumPortion;

    public Pair2(int value, int checksumPortion) {
        this.value = value;
        this.checksumPortion = checksumPortion;
    }

    public final int getChecksumPortion() {
        return checksumPortion;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Final, so subclasses such as CountedPair compare on these two fields only.
     */
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2 that = (Pair2) o;
        return this.value == that.value && this.checksumPortion == that.checksumPortion;
    }

    /**
     * XOR hash: (3, 5) and (5, 3) both hash to 6 but are not equal.
     */
    @Override
    public final int hashCode() {
        return value ^ checksumPortion;
    }

    @Override
    public final String toString() {
        // For example, (3, 5) prints as 3(5).
        return value + "(" + checksumPortion + ')';
    }
}
