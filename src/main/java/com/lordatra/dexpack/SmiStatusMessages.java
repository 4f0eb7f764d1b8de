/*
 * Holds user-facing status strings and picks one for an integer status code. The static
 * initializer fills every slot through decodeString, so text exists before any setup. Callers can
 * later replace the text with setMessages and store a Context with setAppContext.
 * updateStatusMessage maps a code to a slot and records it in lastStatus; for the available state
 * it may append a usage line that formatUsageMessage builds from DataUsage. Most methods advance
 * opCounter and stateCounter modulo 128, and the parity of those values picks branches.
 */
package com.lordatra.dexpack;

import android.content.Context;

import com.lordatra.smi.SdReason;
import com.lordatra.smi.SdState;
import com.lordatra.smi.banalytics.AnalyticsManager;
import com.lordatra.smi.banalytics.DataUsage;

final public class SmiStatusMessages {
	/**
	 * Holds null until setAppContext stores a Context; getAppContext returns whatever was last
	 * stored.
	 */
	private static Context appContext = null;

	/**
	 * Returned for the available state, possibly with a usage line appended.
	 */
	private static String defaultMessage;

	private static String unknownMessage;

	private static String initialMessage;

	/**
	 * status5Message through status9Message are chosen by the literal codes 5 to 9 in
	 * updateStatusMessage.
	 */
	private static String status5Message;

	private static String status6Message;

	private static String status7Message;

	private static String status8Message;

	private static String status9Message;

	private static String gatewayHealthMessage;

	/**
	 * Template holding two placeholder tokens; formatUsageMessage swaps both tokens and then
	 * formats the template with two long values.
	 */
	private static String usageFormat;

	public static Context getAppContext() {
		int i = stateCounter + 63;
		opCounter = i % 128;
		Context context = appContext;
		stateCounter = (opCounter + 99) % 128;
		return context;
	}

	public static void setAppContext(Context context) {
		int i = stateCounter + 31;
		opCounter = i % 128;
		SmiStatusMessages.appContext = context;
		if (i % 2 != 0) {
			int quotient = 21 / 0;
		}
	}

	/**
	 * The value -1 means no status has been recorded yet, and hasStatusChanged reports false while
	 * it holds.
	 */
	private static int lastStatus = -1;

	/**
	 * Only updateStatusMessage sets this, and only for the available state; getLastStatus clears
	 * it.
	 */
	private static boolean statusChanged = false;
	private static char[] decodeTable;
	private static long decodeKey;
	private static int opCounter;
	private static int stateCounter = 1;

	/**
	 * On the odd-parity path, the available state gets the default text plus a usage line for
	 * every mode except DISABLED. This path leaves lastStatus untouched, while every other code
	 * goes through updateStatusMessage, which records it.
	 */
	protected static String getStatusMessage(int status) {
		int i = opCounter + 45;
		stateCounter = i % 128;
		if (i % 2 != 0) {
			String str_0;
			if (status == SdState.SD_AVAILABLE.getStatusCode()) {
				stateCounter = (opCounter + 31) % 128;

				str_0 = defaultMessage;

				if (SdManager.connectionMode != ConnectionMode.DISABLED
						|| SdManager.connectionMode == ConnectionMode.FULL)
					// Special treatment for full mode
					str_0 = formatUsageMessage(str_0);
				stateCounter = (opCounter + 93) % 128;
			} else {
				str_0 = updateStatusMessage(status);
			}
			return str_0;
		}
		SdState.SD_AVAILABLE.getStatusCode();
		throw null;
	}

	/**
	 * Replaces every slot except gatewayHealthMessage without null checks. A null usageFormat
	 * later makes formatUsageMessage return the message unchanged.
	 */
	public static void setMessages(String def, String unknown, String initial,
			String status5, String status6, String status7, String status8,
			String status9, String usageFormat) {
		int counter = opCounter;
		int i = counter + 77;
		stateCounter = i % 128;

		SmiStatusMessages.defaultMessage = def;
		SmiStatusMessages.unknownMessage = unknown;
		SmiStatusMessages.initialMessage = initial;
		SmiStatusMessages.status5Message = status5;
		SmiStatusMessages.status6Message = status6;
		SmiStatusMessages.status7Message = status7;
		SmiStatusMessages.status9Message = status9;
		SmiStatusMessages.status8Message = status8;
		SmiStatusMessages.usageFormat = usageFormat;
		if (i % 2 != 0) {
			counter += 105;
			stateCounter = counter % 128;
			if (counter % 2 != 0) {
				return;
			}
		}
		throw null;
	}

	/**
	 * Reading clears statusChanged, so a poller should call hasStatusChanged before this.
	 */
	public static int getLastStatus() {
		opCounter = (stateCounter + 35) % 128;
		statusChanged = false;
		decodeString(28, 72, '\0').intern();
		int status = lastStatus;
		opCounter = (stateCounter + 121) % 128;
		return status;
	}

	/**
	 * Returns true only when the flag is set, lastStatus is not -1 and lastStatus is not the
	 * available code. For example, updateStatusMessage for the available code followed by
	 * updateStatusMessage(5) yields true until getLastStatus runs.
	 */
	public static boolean hasStatusChanged() {
		boolean changed = true;
		if (statusChanged && lastStatus != SdState.SD_AVAILABLE.getStatusCode()) {
			int counter = (stateCounter + 103) % 128;
			opCounter = counter;
			if (lastStatus != -1) {
				counter += 95;
				stateCounter = counter % 128;
			} else {
				changed = false;
			}
		} else {
			changed = false;
		}
		decodeString(26, 46, '\u864d').intern();
		stateCounter = (opCounter + 5) % 128;
		return changed;
	}

	static {
		// Must run first because decodeString reads decodeTable and decodeKey.
		initStatics();

		String fallbackMessage = decodeString(25, 133, '\u9479').intern();
		decodeString(5, 100, '\u13c2').intern();

		defaultMessage = decodeString(28, 105, '\u8fee').intern();
		// All of these slots share one fallback string until setMessages runs.
		unknownMessage = fallbackMessage;
		initialMessage = fallbackMessage;
		status5Message = fallbackMessage;
		status6Message = fallbackMessage;
		status7Message = fallbackMessage;
		status8Message = fallbackMessage;
		status9Message = fallbackMessage;

		// This is used for 'Gateway health check failure" error
		gatewayHealthMessage = decodeString(79, 158, '\0').intern();

		usageFormat = decodeString(9, 237, '\u6b21').intern();

		stateCounter = (opCounter + 101) % 128;
	}

	/**
	 * Branches are tested in order and the first match wins; any unmatched code gets
	 * unknownMessage. The usage line is appended only in BASIC and FULL modes.
	 */
	protected static String updateStatusMessage(int status) {
		opCounter = (stateCounter + 75) % 128;
		decodeString(17, 0, '\ub16c').intern();
		decodeString(18, 17, '\0').intern();

		String message;
		// Recorded for every code, unknown ones included, before the mapping runs.
		SmiStatusMessages.lastStatus = status;

		if (status == SdState.SD_AVAILABLE.getStatusCode()) {
			message = SmiStatusMessages.defaultMessage;

			if (SdManager.connectionMode != ConnectionMode.BASIC) {
				int i = stateCounter + 37;
				opCounter = i % 128;
				if (i % 2 != 0) {
					int quotient = 93 / 0;
				}
				if (SdManager.connectionMode == ConnectionMode.FULL) {
					message = formatUsageMessage(message);
				}
			} else {
				message = formatUsageMessage(message);
			}

			statusChanged = true;
			stateCounter = (opCounter + 39) % 128;
		} else if (status == 4) {
			int i = opCounter + 65;
			stateCounter = i % 128;
			message = SmiStatusMessages.initialMessage;
			if (i % 2 == 0) {
				int quotient = 37 / 0;
			}
		} else if (status == 5) {
			message = status5Message;
		} else if (status == 6) {
			message = status6Message;
		} else if (status == 7) {
			message = status7Message;
		} else if (status == 8) {
			message = status8Message;
		} else if (status == 9) {
			message = status9Message;
		} else if (status == SdReason.SD_NOT_AVAILABLE_GW_HEALTH_CHECK_FAILURE.getStatusCode()) {
			message = gatewayHealthMessage;
			opCounter = (stateCounter + 83) % 128;
		} else {
			message = unknownMessage;
		}

		return message;
	}

	/**
	 * Appends the formatted usage line only when the template is non-empty, contains both tokens
	 * and both values are positive. For example, a quota of 0 returns the message unchanged.
	 */
	private static String formatUsageMessage(String message) {
		long quota = DataUsage.getQuotaMb();
		// The return value is discarded, and both numbers come from DataUsage.getQuotaMb.
		AnalyticsManager.getInstance().getDataUsage();
		long remaining = DataUsage.getQuotaMb();
		if (usageFormat != null && !usageFormat.isEmpty()
				&& quota > 0 && remaining > 0
				&& usageFormat.contains(decodeString(2, 35, '\0').intern())) {
			opCounter = (stateCounter + 83) % 128;
			if (usageFormat.contains(decodeString(2, 37, '\0').intern())) {
				opCounter = (stateCounter + 5) % 128;
				String args1 = String.format(usageFormat
						.replace(decodeString(2, 35, '\0').intern(), decodeString(2, 39, '\u5ea1').intern())
						.replace(decodeString(2, 37, '\0').intern(), decodeString(2, 39, '\u5ea1').intern()),
						Long.valueOf(quota), Long.valueOf(remaining));
				message = String.format(decodeString(5, 41, '\u76d2').intern(), message, args1);
			}
		}
		return message;
	}

	// Decodes an obfuscated string stored in the decode table.
	private static String decodeString(int length, int offset, char key) {
		char[] chars = new char[length];
		int index = 0;
		while (index < length) {
			int step = opCounter + 3;
			int counter = step % 128;
			stateCounter = counter;
			if (step % 2 == 0) {
				chars[index] = (char) (int) (decodeTable[offset >>> index] & index + decodeKey ^ key);
				index += 27;
			} else {
				chars[index] = (char) (int) (decodeTable[offset + index] ^ index * decodeKey ^ key);
				index++;
			}
			counter += 29;
			opCounter = counter % 128;
		}
		return new String(chars);
	}

	/**
	 * Sets the table and key that every decodeString call depends on.
	 */
	static void initStatics() {
		decodeKey = -2694244031593542255L;
		decodeTable = new char[] {  };
	}
}
