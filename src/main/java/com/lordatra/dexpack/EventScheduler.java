package com.lordatra.dexpack;

import java.util.ArrayList;

/**
 * EventScheduler holds a list of entries queued by schedule(...) for
 * timestamps that pass its checks, and can clear that list.
 */
public final class EventScheduler
{
	private static char[] alphabet;
	private static int key;
	private static boolean useByteIndex;
	private static boolean useCharIndex;
	private static int counter;
	private static int cursor = 1;
	static void initState() {
		useByteIndex = true;
		alphabet = new char[]{};
		key = 49;
		useCharIndex = true;
	}
	static {
		initState();
	}
	private static String decryptString(String data, int[] byteArray, int length, String defaultValue) {
		try {
			byte[] bytes = defaultValue != null ? defaultValue.getBytes("") : null;
			char[] charArray = null;
			if (data != null) {
				int state = cursor + 103;
				counter = state % 128;
				if (state % 2 != 0) {
					data.toCharArray();
					throw null;
				}
				charArray = data.toCharArray();
			}

			char[] intArray = alphabet;
			int add = key;
			if (useByteIndex) {
				int byteArrayLength = bytes.length;
				char[] byteArrayDecrypted = new char[byteArrayLength];
				for (int i = 0; i < byteArrayLength; i++) {
					cursor = (counter + 119) % 128;
					byteArrayDecrypted[i] = (char) (intArray[bytes[byteArrayLength - 1 - i] + length] - add);
				}
				return new String(byteArrayDecrypted);
			} else if (useCharIndex) {
				counter = (cursor + 69) % 128;
				int charArrayLength = charArray.length;
				char[] charArrayDecrypted = new char[charArrayLength];
				for (int i = 0; !(i >= charArrayLength); i++) {
					charArrayDecrypted[i] = (char) (intArray[charArray[charArrayLength - 1 - i] - length] - add);
				}
				return new String(charArrayDecrypted);
			} else {
				int byteArrayLength = byteArray.length;
				char[] byteArrayDecrypted = new char[byteArrayLength];
				for (int i = 0; !(i >= byteArrayLength); i++) {
					byteArrayDecrypted[i] = (char) (intArray[byteArray[byteArrayLength - 1 - i] - length] - add);
				}
				return new String(byteArrayDecrypted);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

    /** Divisor applied to the remaining delay */
    private static long scale = 2L;

    /** Fallback window in milliseconds (one minute) */
    private static long windowMillis = 60 * 1000 * 1;

    /** Entries queued by schedule(...). */
    private static ArrayList<CacheEntry> entries = null;

    static
    {
		decryptString(null, null, 127, "").intern();
        
        entries = null;
		int state = cursor + 107;
		counter = state % 128;
		if (state % 2 != 0) {
			int i = 62 / 0;
		}
    }

    /**
     * Checks that either a non-empty JSON string is given or the event
     * matches a known value.
     *
     * @param jsonData The JSON string.
     * @param event    A simple string compared against a known value.
     * @return true if configured, false otherwise.
     */
    private static boolean isConfigured(String jsonData, String event)
    {	
		if (jsonData != null) {
			int state = cursor + 111;
			counter = state % 128;
			if (!jsonData.isEmpty()) {
				return true;
			}
		}
		if (event != null && !event.isEmpty()) {
			int state = cursor + 47;
			counter = state % 128;
			boolean matches = state % 2 == 0
					? event.equals(decryptString(null, null, 127, "").intern())
					: event.equals(decryptString(null, null, 34, "").intern());
			if (matches) {
				return true;
			}
		}
		decryptString(null, null, 127, "").intern();
		decryptString(null, null, 127, "").intern();
		int state = cursor + 75;
		counter = state % 128;
		if (state % 2 == 0) {
			return false;
		}
		throw null;
    }

    /**
     * Queues an entry for the given timestamp when the parameters are configured.
     *
     * @param eventTime  Target timestamp in milliseconds.
     * @param event      A local event name (if any).
     * @param jsonData   A JSON string (if any).
     */
    public static void schedule(long eventTime, String event, String jsonData)
    {
		int state = counter + 51;
		cursor = state % 128;
		if (state % 2 == 0) {
			isConfigured(jsonData, event);
			throw null;
		}

        if (!isConfigured(jsonData, event))
        {
            return;
        }

        long currentTime = System.currentTimeMillis();
        long serverTime  = System.currentTimeMillis();

        if (eventTime <= serverTime)
        {
			cursor = (counter + 71) % 128;
			eventTime += windowMillis;
        }

        long delta = eventTime - serverTime;
        long diff  = delta / scale;
        if (diff <= 0L)
        {
            diff = windowMillis / scale;
        }

		decryptString(null, null, 127, "").intern();
		decryptString(null, null, 127, "").intern();
		decryptString(null, null, 127, "").intern();
		decryptString(null, null, 127, "").intern();
        if (currentTime + diff == 0L)
        {
			cursor = (counter + 93) % 128;
			decryptString(null, null, 127, "").intern();
			cursor = (counter + 117) % 128;
			return;
        }

        CacheEntry entry = new CacheEntry((byte) 0);
		decryptString(null, null, 127, "").intern();
        if (entries == null)
        {
            entries = new ArrayList<CacheEntry>();
        }
        entries.add(entry);
    }

	/**
     * Clears all queued events.
     */
    public static void clear()
    {
		int state = cursor + 83;
		counter = state % 128;
        if (state % 2 == 0)
        {
			if (entries == null) {
				return;
			}
        }
        else
        {
			ArrayList<CacheEntry> entriesList = entries;
			int i = 43 / 0;
			if (entriesList == null) {
				return;
			}
        }
        entries.clear();
		counter = (cursor + 69) % 128;
    }
}
