/*
 * Keeps three text buffers of event data: start times, end times, and the hour of day at which
 * each end was recorded. recordStart and recordEnd append a value plus a separator under the
 * object's lock. toJson splits the end-hour and end-time buffers back into lists and wraps them in
 * a JSONObject. The getters return each buffer as a String, and those strings can be passed to the
 * three-argument constructor to rebuild the buffers.
 */
package com.lordatra.smi.banalytics;

import android.text.TextUtils;

import com.lordatra.dexpack.SdManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventLogBuffer {
	/**
	 * These four static settings drive decode: useBytes and useChars choose which input it reads,
	 * table is the lookup array and shift is subtracted from each char looked up.
	 */
	private static boolean useBytes = true;

	private static char[] table = new char[] {};

	private static int shift = 128;

	private static boolean useChars = true;

	/**
	 * Each buffer holds values that are each followed by one separator, so a filled buffer always
	 * ends in a separator, which splitList relies on.
	 */
	private volatile StringBuilder startTimes;

	private volatile StringBuilder endTimes;

	private volatile StringBuilder endHours;

	public EventLogBuffer() {
		this.startTimes = new StringBuilder();
		this.endTimes = new StringBuilder();
		this.endHours = new StringBuilder();
	}

	/**
	 * The argument order is end times, start times, end hours; a null or empty argument leaves
	 * that buffer empty instead of failing.
	 */
	public EventLogBuffer(String end, String start, String endHour) {
		if ((end != null) && (!end.isEmpty())) {
			this.endTimes = new StringBuilder(end);
		} else {
			this.endTimes = new StringBuilder();
		}

		if ((start != null) && (!start.isEmpty())) {
			this.startTimes = new StringBuilder(start);
		} else {
			this.startTimes = new StringBuilder();
		}

		if ((endHour != null) && (!endHour.isEmpty())) {
			this.endHours = new StringBuilder(endHour);
		} else {
			this.endHours = new StringBuilder();
		}
	}

	/**
	 * Appends only the time; start times never reach toJson and are read only through
	 * getStartTimes.
	 */
	protected final synchronized void recordStart(long time) {
		StringBuilder str = this.startTimes;
		str.append(new StringBuilder().append(time).append(decode(127, null, null, "").intern()).toString());
	}

	/**
	 * Adds a matching entry to both endTimes and endHours, so the two lists grow together; e.g.
	 * recordEnd(5000) when the adjusted hour is 14 appends "5000" and "14", each with its
	 * separator.
	 */
	protected final synchronized void recordEnd(long time) {
		this.endTimes.append(new StringBuilder().append(time).append(decode(127, null, null, "").intern()).toString());

		StringBuilder srb = this.endHours;
		StringBuilder str = new StringBuilder();

		Calendar calendar = new GregorianCalendar();
		// The current time is shifted back by whatever SdManager.getExpiry() returns before the
		// hour is read.
		calendar.setTimeInMillis(System.currentTimeMillis() - SdManager.getExpiry());
		// field 11 is the hour of day
		int hour = calendar.get(11);

		decode(127, null, null, "").intern();
		decode(127, null, null, "").intern();

		srb.append(str.append(hour).append(decode(127, null, null, "").intern()).toString());
	}

	/**
	 * Returns null unless both the end-time and end-hour buffers hold at least one entry; it reads
	 * without taking the lock that the record methods hold.
	 */
	protected final JSONObject toJson() throws JSONException {
		String strEndTimes = this.endTimes.toString();
		String strEndHours = this.endHours.toString();

		if (strEndTimes == null) {
			decode(127, null, null, "").intern();
			decode(127, null, null, "").intern();

			return null;
		}

		if ((strEndTimes.length() > 0) && (strEndHours != null) && (strEndHours.length() > 0)) {
			JSONObject jsonLog = new JSONObject();

			JSONArray endHourList = new JSONArray();
			JSONArray endTimeList = new JSONArray();

			// Each token goes through Integer.valueOf, so a token that is not a valid int makes
			// this method throw NumberFormatException.
			String[] endHourItems = splitList(strEndHours);
			int count = endHourItems.length;
			for (int i = 0; i < count; i++) {
				endHourList.put(Integer.valueOf(endHourItems[i]));
			}
			String[] endTimeItems = splitList(strEndTimes);
			count = endTimeItems.length;
			for (int i = 0; i < count; i++) {
				endTimeList.put(Integer.valueOf(endTimeItems[i]));
			}
			jsonLog.put(decode(127, null, null, "").intern(), endHourList);

			jsonLog.put(decode(127, null, null, "").intern(), endTimeList);

			decode(127, null, null, "").intern();
			decode(127, null, null, "").intern();

			return jsonLog;
		}

		decode(127, null, null, "").intern();
		decode(127, null, null, "").intern();

		return null;
	}

	/**
	 * These return snapshots; later appends do not change a String already returned.
	 */
	protected final String getEndTimes() {
		return this.endTimes.toString();
	}

	protected final String getStartTimes() {
		return this.startTimes.toString();
	}

	protected final String getHours() {
		return this.endHours.toString();
	}

	/**
	 * Turns "5000<sep>7000<sep>" into ["5000", "7000"] by dropping the final separator and
	 * splitting on the rest.
	 */
	private static String[] splitList(String endTimes) {
		StringBuilder endTimesBuilder = new StringBuilder(endTimes);
		// drop the trailing separator before splitting
		endTimesBuilder.deleteCharAt(endTimesBuilder.lastIndexOf(decode(127, null, null, "").intern()));

		// deleteCharAt removes a single char, so the trim step above works only for a one-char
		// separator; a buffer with no separator gives lastIndexOf -1 and the delete throws.
		String[] result = TextUtils.split(endTimesBuilder.toString(), decode(127, null, null, "").intern());
		return result;
	}

	/**
	 * Throws any Throwable unchanged, checked ones included; the declared return type lets callers
	 * write "throw rethrow(th)" so the compiler sees the branch end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
		throw (T) th;
	}

	// Decodes an encoded string constant through the lookup table, reading the input backwards.
	private static String decode(int offset, int[] codes, String chars, String data) {
		// Reads data when useBytes is set, otherwise chars when useChars is set, otherwise codes;
		// the byte path adds offset to the index while the other two subtract it, and any
		// exception, such as an index outside the table, is rethrown unwrapped.
		try {
			byte[] bytes = data != null ? data.getBytes("") : null;
			char[] charData = chars != null ? chars.toCharArray() : null;
			char[] lookup = table;
			int base = shift;
			if (useBytes) {
				int length = bytes.length;
				char[] result = new char[length];
				for (int i = 0; i < length; i++) {
					result[i] = (char) (lookup[bytes[length - 1 - i] + offset] - base);
				}
				return new String(result);
			}
			if (useChars) {
				int length = charData.length;
				char[] result = new char[length];
				for (int i = 0; i < length; i++) {
					result[i] = (char) (lookup[charData[length - 1 - i] - offset] - base);
				}
				return new String(result);
			}
			int length = codes.length;
			char[] result = new char[length];
			for (int i = 0; i < length; i++) {
				result[i] = (char) (lookup[codes[length - 1 - i] - offset] - base);
			}
			return new String(result);
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}
}
