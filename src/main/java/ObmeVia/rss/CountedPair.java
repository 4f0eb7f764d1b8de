/*
 * A Pair2 that adds its finder pattern and a counter starting at zero, raised by increment;
 * Pair2's final equality ignores both.
 */
package ObmeVia.rss;

final class CountedPair extends Pair2 {

    private int count;
    private final FinderPattern pair;

    CountedPair(int value, int checksumPortion, FinderPattern pair) {
        super(value, checksumPortion);
        this.pair = pair;
    }

    int getCount() {
        return count;
    }

    FinderPattern getPair() {
        return pair;
    }

    void increment() {
        count++;
    }
}
