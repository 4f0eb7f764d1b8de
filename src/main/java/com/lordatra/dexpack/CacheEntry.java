package com.lordatra.dexpack;

/**
 * Placeholder entry queued by EventScheduler; it holds no data.
 */
public final class CacheEntry
{

    // -----------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------

    public CacheEntry(byte marker)
    {
    }

    public CacheEntry()
    {
    }
}
