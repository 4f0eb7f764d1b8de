/*
 * Immutable snapshot stamped with a timestamp that carries info, size, flags, a count and a limit.
 * It exposes its flags and its size through PairProvider as the first and second pair.
 */
package ObmeVia.value;

public class TimedSnapshot implements PairProvider {
    public final SnapshotInfo info;
    public final long timestamp;
    public final IntPair size;
    public final BoolPair flags;
    public final int count;
    public final int limit;

    public TimedSnapshot(long timestamp, SnapshotInfo info, IntPair size, BoolPair flags, int count, int limit) {
        this.timestamp = timestamp;
        this.info = info;
        this.size = size;
        this.flags = flags;
        this.count = count;
        this.limit = limit;
    }

    @Override
    public BoolPair getFirst() {
        return flags;
    }

    @Override
    public IntPair getSecond() {
        return size;
    }

    public SnapshotInfo getInfo() {
        return info;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Expired only when strictly older: a timestamp of 1000 is expired at threshold 1001 but not
     * at 1000.
     */
    public boolean isExpiredAt(long threshold) {
        return timestamp < threshold;
    }
}
