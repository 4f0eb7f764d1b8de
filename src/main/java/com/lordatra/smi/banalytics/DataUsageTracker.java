/*
 * Keeps persisted usage totals and two event logs, a primary and a secondary, built from
 * millisecond samples. The constructor loads the totals, the retry and send counters and each
 * log's three strings from SharedPrefs. The three record methods turn a sample into whole seconds
 * and route it to one of four add helpers or to the two counters, choosing by tracking mode, SD
 * state and a base-value threshold. Each helper updates its total and writes it back at once; only
 * while the FlagHolder flag is set does it also extend its log and store that log's strings.
 * Preference key names come from decode, which reads a character table filled in the static
 * initializer, so that table must load before any instance works.
 */
package com.lordatra.smi.banalytics;

import com.lordatra.dexpack.FlagHolder;
import com.lordatra.dexpack.SdManager;
import com.lordatra.dexpack.SharedPrefs;
import com.lordatra.smi.SdState;
import com.lordatra.smi.SmiClient;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataUsageTracker {

	/**
	 * Multiplier used in decode; only the low 16 bits of each product with the position survive,
	 * because the mixed value is cast to char.
	 */
	private static long decodeKey = 4756250708762895142L;
	/**
	 * Table that every decode call slices; the calls here use offsets from 0 up to 878 + 25 = 903,
	 * exactly its length.
	 */
	private static char[] encodedChars;

	/**
	 * Running total fed by addBytesUsage and addSecondaryUsage, persisted under the key at offset
	 * 0; reset leaves it untouched.
	 */
	private volatile long storedBytes;
	/**
	 * Running total fed by addPrimaryUsage and addSecondaryDuration, persisted under the key at
	 * offset 32.
	 */
	private volatile long storedDuration;
	/**
	 * Persisted on every increment and zeroed by reset, together with sendCount.
	 */
	private volatile int retryCount;
	private volatile int sendCount;

	/**
	 * End-time and hours strings grow in addBytesUsage, start times in addPrimaryUsage.
	 */
	private EventLogBuffer primaryUsage;
	private EventLogBuffer secondaryUsage;

	static {
		try {
			char[] chars = new char[903];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 903);
			encodedChars = chars;
		} catch (Throwable e) {
			// A failure here propagates out of class initialization, which the JVM reports as
			// ExceptionInInitializerError for non-Error throwables, leaving the class unusable.
			throw sneakyThrow(e);
		}
	}

	// Initializes object from the stored preferences
	public DataUsageTracker() {
		// In a new object the fields are still zero or null, so each value is loaded whenever its
		// key exists; an absent key leaves the default.
		if (storedBytes == 0L && SharedPrefs.contains(decode(0, '\ucfda', 32).intern())) {
			storedBytes = SharedPrefs.getLong(decode(0, '\ucfda', 32).intern(), 0L);
		}
		if (storedDuration == 0L && SharedPrefs.contains(decode(32, '\u734b', 32).intern())) {
			storedDuration = SharedPrefs.getLong(decode(32, '\u734b', 32).intern(), 0L);
		}
		if (retryCount == 0 && SharedPrefs.contains(decode(64, '\0', 42).intern())) {
			retryCount = SharedPrefs.getInt(decode(64, '\0', 42).intern(), 0);
		}
		if (sendCount == 0 && SharedPrefs.contains(decode(106, '\0', 43).intern())) {
			sendCount = SharedPrefs.getInt(decode(106, '\0', 43).intern(), 0);
		}

		// stored primary usage log
		if (primaryUsage == null) {
			// Any of the three strings stays null when its key is absent and is passed to
			// EventLogBuffer as is.
			String endTimes = null;
			if (SharedPrefs.contains(decode(149, '\0', 28).intern())) {
				endTimes = SharedPrefs.getString(decode(149, '\0', 28).intern(), null);
			}
			String startTimes = null;
			if (SharedPrefs.contains(decode(177, '\0', 28).intern())) {
				startTimes = SharedPrefs.getString(decode(177, '\0', 28).intern(), null);
			}
			String hours = null;
			if (SharedPrefs.contains(decode(205, '\0', 25).intern())) {
				hours = SharedPrefs.getString(decode(205, '\0', 25).intern(), null);
			}
			primaryUsage = new EventLogBuffer(endTimes, startTimes, hours);
		} else {
			decode(230, '\u3f8e', 20).intern();
			decode(250, '\uee4c', 44).intern();
		}

		// stored secondary usage log
		if (secondaryUsage == null) {
			String endTimes = null;
			if (SharedPrefs.contains(decode(294, '\0', 29).intern())) {
				endTimes = SharedPrefs.getString(decode(294, '\0', 29).intern(), null);
			}
			String startTimes = null;
			if (SharedPrefs.contains(decode(323, '\0', 29).intern())) {
				startTimes = SharedPrefs.getString(decode(323, '\0', 29).intern(), null);
			}
			String hours = null;
			if (SharedPrefs.contains(decode(352, '\0', 26).intern())) {
				hours = SharedPrefs.getString(decode(352, '\0', 26).intern(), null);
			}
			secondaryUsage = new EventLogBuffer(endTimes, startTimes, hours);
			return;
		}
		decode(230, '\u3f8e', 20).intern();
		decode(378, '\ue6b1', 48).intern();
	}

    // Clears the stored usage logs and counters
	protected final void reset() {
	    // With the flag clear nothing is removed, and the logs and counters keep their values.
	    if (!FlagHolder.getInstance().getFlag()) {
            return;
        }
		// Only the six log keys and the two counter keys are removed; the keys and fields for
		// storedBytes and storedDuration stay.
		List<String> keys = new ArrayList<String>();
		keys.add(decode(149, '\0', 28).intern());
		keys.add(decode(177, '\0', 28).intern());
		keys.add(decode(294, '\0', 29).intern());
		keys.add(decode(323, '\0', 29).intern());
		keys.add(decode(205, '\0', 25).intern());
		keys.add(decode(352, '\0', 26).intern());
		keys.add(decode(64, '\0', 42).intern());
		keys.add(decode(106, '\0', 43).intern());
		SharedPrefs.removeAll(keys);
		// Fresh empty buffers replace the loaded ones, so the logs in memory match the cleared
		// preferences.
		primaryUsage = new EventLogBuffer();
		secondaryUsage = new EventLogBuffer();
		sendCount = 0;
		retryCount = 0;
	}

    // Records usage given in milliseconds
    // flag set: secondary log; flag clear: primary log (or retry count when below the base value)
	protected final void recordUsage(boolean seconds, long difference) {
		decode(230, '\u3f8e', 20).intern();
		decode(544, '\u704f', 19).intern();
		// Zero or negative differences record nothing.
		if (difference > 0) {
			// Integer division truncates: 2500 ms gives 2 s, and anything under 1000 ms gives 0.
			long seconds0 = difference / 1000;
			if (seconds) {
				if (SmiClient.getInstance().isTracking()) {
					// usage tracking
					addSecondaryUsage((int) seconds0);
				} else {
					// non-tracking
					addSecondaryDuration((int) seconds0);
				}
			} else {
				if (SmiClient.getInstance().isTracking()) {
					// usage tracking
					if (seconds0 < SdManager.getBaseValue()) {
						// In this method a short tracking-mode sample bumps retryCount with no
						// flag or SD-state check.
						incrementRetryCount();
					} else {
						addBytesUsage((int) seconds0);
					}
				} else {
					// non-tracking
					addPrimaryUsage((int) seconds0);
				}
			}
		} else {
			decode(230, '\u3f8e', 20).intern();
			decode(485, '\0', 37).intern();
		}
	}

    // Records usage given in milliseconds
    // flag set: primary log when tracking, secondary log otherwise
	protected final void recordUsageSample(long difference, boolean seconds) {
		decode(230, '\u3f8e', 20).intern();
		decode(426, '\0', 19).intern();
		if (difference > 0) {
			// The int cast happens before the threshold test; a quotient beyond Integer.MAX_VALUE
			// wraps, and a wrapped negative value is dropped by the add helpers' positive checks.
			int seconds0 = (int) (difference / 1000);
			if (seconds) {
				if (SmiClient.getInstance().isTracking()) {
					// usage tracking
					if (seconds0 < SdManager.getBaseValue()) {
						// With the flag clear a short sample is dropped without touching either
						// counter.
						if (FlagHolder.getInstance().getFlag()) {
							// An available SD state bumps retryCount; any other state bumps
							// sendCount.
							if (SmiClient.getInstance().getSdState() == SdState.SD_AVAILABLE) {
								incrementRetryCount();
							} else {
								incrementSendCount();
							}
						}
					} else {
						addBytesUsage(seconds0);
					}
				} else {
					// non-tracking
					addPrimaryUsage(seconds0);
				}
			} else {
				if (SmiClient.getInstance().isTracking()) {
					// usage tracking
					if (seconds0 < SdManager.getBaseValue()) {
						if (FlagHolder.getInstance().getFlag()) {
							if (SmiClient.getInstance().getSdState() == SdState.SD_AVAILABLE) {
								incrementRetryCount();
							} else {
								incrementSendCount();
							}
						}
					} else {
						addSecondaryUsage(seconds0);
					}
				} else {
					// non-tracking
					addSecondaryDuration(seconds0);
				}
			}
		} else {
			decode(230, '\u3f8e', 20).intern();
			decode(445, '\u73a8', 21).intern();
		}
	}

    // Records usage given in milliseconds
    // primary log when the SD state is available, secondary log otherwise
	protected final void recordUsageFallback(boolean seconds, long difference) {
		decode(230, '\u3f8e', 20).intern();
		decode(522, '\0', 22).intern();
		if (difference > 0) {
			long seconds0 = difference / 1000;
			if (seconds) {
				// Here SD availability, not tracking mode, picks the log; with seconds set there
				// is no base-value check.
				if (SmiClient.getInstance().getSdState() == SdState.SD_AVAILABLE) {
					addPrimaryUsage((int) seconds0);
				} else {
					addSecondaryDuration((int) seconds0);
				}
			} else if (seconds0 < SdManager.getBaseValue()) {
				if (FlagHolder.getInstance().getFlag()) {
					if (SmiClient.getInstance().getSdState() == SdState.SD_AVAILABLE) {
						incrementRetryCount();
					} else {
						incrementSendCount();
					}
				}
			} else {
				if (SmiClient.getInstance().getSdState() == SdState.SD_AVAILABLE) {
					addBytesUsage((int) seconds0);
				} else {
					addSecondaryUsage((int) seconds0);
				}
			}
		} else {
			decode(230, '\u3f8e', 20).intern();
			decode(485, '\0', 37).intern();
		}
	}

    // increments RetryCount
	private void incrementRetryCount() {
		// The new value is written at once, so a tracker built later loads it in the constructor.
		retryCount++;
		SharedPrefs.setInt(decode(64, '\0', 42).intern(), retryCount);
		decode(230, '\u3f8e', 20).intern();
		decode(563, '\0', 35).intern();
	}

    // increments SendCount
	private void incrementSendCount() {
		sendCount++;
		SharedPrefs.setInt(decode(106, '\0', 43).intern(), sendCount);
		decode(230, '\u3f8e', 20).intern();
		decode(598, '\u1291', 36).intern();
	}

    // Adds bytes to stored values and to the primary log
	private void addBytesUsage(int byteUsed) {
		// Zero or negative amounts are skipped, and AnalyticsManager.isWithinDay must also accept
		// the value before anything is stored.
		if (byteUsed > 0 && AnalyticsManager.isWithinDay(byteUsed)) {
			storedBytes += byteUsed;
			// The total is persisted even with the flag clear; only the log update below depends
			// on the flag.
			SharedPrefs.setLong(decode(0, '\ucfda', 32).intern(), storedBytes);
			decode(230, '\u3f8e', 20).intern();
			decode(688, '\u89d8', 27).intern();
            if (FlagHolder.getInstance().getFlag()) {
                // recordEnd affects both the end-time and hours strings, so both are written back.
                primaryUsage.recordEnd(byteUsed);
                SharedPrefs.setString(decode(149, '\0', 28).intern(), primaryUsage.getEndTimes());
                SharedPrefs.setString(decode(205, '\0', 25).intern(), primaryUsage.getHours());
                decode(230, '\u3f8e', 20).intern();
                decode(715, '\0', 27).intern();
                primaryUsage.getEndTimes();
                decode(230, '\u3f8e', 20).intern();
                decode(742, '\u8ac6', 24).intern();
                primaryUsage.getHours();
            }
        }
	}

    // Adds seconds to storedDuration and to the primary log
	private void addPrimaryUsage(int seconds) {
		if (seconds > 0) {
			// Same total as addSecondaryDuration; only the target log differs.
			storedDuration += seconds;
			SharedPrefs.setLong(decode(32, '\u734b', 32).intern(), storedDuration);
			decode(230, '\u3f8e', 20).intern();
			decode(634, '\u4c5c', 27).intern();
            if (FlagHolder.getInstance().getFlag()) {
                // Only the start-time string is stored on this path; hours are not written back.
                primaryUsage.recordStart(seconds);
                SharedPrefs.setString(decode(177, '\0', 28).intern(), primaryUsage.getStartTimes());
                decode(230, '\u3f8e', 20).intern();
                decode(661, '\0', 27).intern();
                primaryUsage.getStartTimes();
            }
        }
	}

    // Adds bytes usage to storedBytes and to secondaryUsage if valid time-span
	private void addSecondaryUsage(int seconds) {
		if (seconds > 0 && AnalyticsManager.isWithinDay(seconds)) {
			// Adds to storedBytes, the same total addBytesUsage feeds, but logs into
			// secondaryUsage instead of primaryUsage.
			storedBytes += seconds;
			SharedPrefs.setLong(decode(0, '\ucfda', 32).intern(), storedBytes);
			decode(230, '\u3f8e', 20).intern();
			decode(822, '\ub45b', 28).intern();
            if (FlagHolder.getInstance().getFlag()) {
                // Both the end-time and hours strings of the secondary log are written back after
                // recordEnd.
                secondaryUsage.recordEnd(seconds);
                SharedPrefs.setString(decode(294, '\0', 29).intern(), secondaryUsage.getEndTimes());
                SharedPrefs.setString(decode(352, '\0', 26).intern(), secondaryUsage.getHours());
                decode(230, '\u3f8e', 20).intern();
                decode(850, '\u453d', 28).intern();
                secondaryUsage.getEndTimes();
                decode(230, '\u3f8e', 20).intern();
                decode(878, '\u06bc', 25).intern();
                secondaryUsage.getHours();
            }
        }
	}

    // Adds duration to storedDuration and to secondaryUsage
	private void addSecondaryDuration(int duration) {
		if (duration > 0) {
			storedDuration += duration;
			SharedPrefs.setLong(decode(32, '\u734b', 32).intern(), storedDuration);
			decode(230, '\u3f8e', 20).intern();
			decode(766, '\0', 28).intern();
            if (FlagHolder.getInstance().getFlag()) {
                // Only the secondary start-time string is persisted here.
                secondaryUsage.recordStart(duration);
                SharedPrefs.setString(decode(323, '\0', 29).intern(), secondaryUsage.getStartTimes());
                decode(230, '\u3f8e', 20).intern();
                decode(794, '\u3063', 28).intern();
                secondaryUsage.getStartTimes();
            }
        }
	}

	public final String getPrimaryDetail() {
		// Returns the end-time string as loaded in the constructor or last extended by recordEnd.
		return primaryUsage.getEndTimes();
	}

	public final String getPrimaryLabel() {
		return primaryUsage.getStartTimes();
	}

	public final String getSecondaryDetail() {
		return secondaryUsage.getEndTimes();
	}

	public final String getSecondaryLabel() {
		return secondaryUsage.getStartTimes();
	}

	/**
	 * Sum of both byte-style paths; reset does not clear it.
	 */
	public final long getStoredBytes() {
		return storedBytes;
	}

	public final JSONObject getPrimaryJson() throws JSONException {
		return primaryUsage.toJson();
	}

	public final JSONObject getSecondaryJson() throws JSONException {
		return secondaryUsage.toJson();
	}

	/**
	 * Current in-memory value, persisted on each increment by incrementRetryCount.
	 */
	public final int getRetryCount() {
		return retryCount;
	}

	public final int getSendCount() {
		return sendCount;
	}

	// The names AnalyticsManager reads the cellular logs by: usage (end times), session time
	// (start times), session count and the logs as JSON; primary counts sponsored sessions,
	// secondary the others (see recordUsageSample).
	protected final String getUsageLog() {
		return getPrimaryDetail();
	}

	protected final String getSecondaryUsageLog() {
		return getSecondaryDetail();
	}

	protected final String getSessionTimeLog() {
		return getPrimaryLabel();
	}

	protected final String getSecondarySessionTimeLog() {
		return getSecondaryLabel();
	}

	protected final int getSessionCount() {
		return getRetryCount();
	}

	protected final int getSecondarySessionCount() {
		return getSendCount();
	}

	protected final JSONObject getDataAllowance() throws JSONException {
		return getPrimaryJson();
	}

	protected final JSONObject getSecondaryDataAllowance() throws JSONException {
		return getSecondaryJson();
	}

	// Decodes a string from the packed character table
	private static String decode(int offset, char key, int length) {
		// A fresh array of exactly length chars is filled and wrapped, so each call returns a new
		// String.
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			// Each char is XORed with the low 16 bits of i * decodeKey and with key; at i = 0 the
			// product is zero, so only key applies. offset + length must stay within the table, or
			// the read throws ArrayIndexOutOfBoundsException.
			chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
		}
		return new String(chars);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast erases to Throwable, so the original exception is thrown unchanged;
		// the return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}

}
