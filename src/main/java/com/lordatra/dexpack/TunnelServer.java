package com.lordatra.dexpack;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the bytes carried over the sponsored-data tunnel; DataUsage samples the count.
 */
public final class TunnelServer {

    private static final AtomicLong bytesCarried = new AtomicLong();

    private TunnelServer() {
    }

    /** Adds bytes the tunnel carried. */
    public static void addBytes(long count) {
        if (count > 0) {
            bytesCarried.addAndGet(count);
        }
    }

    /** The bytes carried so far. */
    public static long getLastTick() {
        return bytesCarried.get();
    }
}
