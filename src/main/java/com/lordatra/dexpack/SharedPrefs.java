/*
 * Keeps key/value settings in one lazily fetched SharedPreferences instance, reached through the
 * context held by SmiClient. Setters and the bulk save methods put values into a single Editor and
 * call commit once, and getters return the stored value or the caller's default. When
 * getPreferences returns null, writers return without writing and readers return the default, null
 * or false. The static initializer fills table and cipherKey for decode, which builds strings such
 * as the preferences file name. Nearly every method also reassigns the shared flowCounter and
 * flowMirror fields.
 */
package com.lordatra.dexpack;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lordatra.smi.SmiClient;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SharedPrefs {
	/**
	 * Set by initTable; decode multiplies it by each character index.
	 */
	private static long cipherKey;
	// Counters driving the obfuscated control flow.
	private static int flowCounter = 1;
	/**
	 * Character source for decode, read from a given offset; filled by initTable.
	 */
	private static char[] table;
	/**
	 * Cached preferences instance, null until getPreferences first runs with a non-null context,
	 * and never cleared afterwards.
	 */
	private static SharedPreferences prefs;
	/**
	 * Like flowCounter, this is always reassigned as (other counter + constant) % 128, so after
	 * the first assignment it stays in 0..127.
	 */
	private static int flowMirror;

	static {
		// Must run before any decode call, because decode reads table and cipherKey.
		initTable();
		prefs = null;
		// flowCounter is still 1 here, so i is 80, flowMirror becomes 80, and 80 % 2 is 0, so the
		// throw is skipped.
		int i = flowCounter + 79;
		flowMirror = i % 128;
		if (i % 2 != 0) {
			throw null;
		}
	}

	public static synchronized void saveIntegers(Map<String, Integer> data) {
		// An empty map returns at once without touching preferences.
		if (!data.isEmpty()) {
			int i = flowCounter + 67;
			flowMirror = i % 128;
			SharedPreferences preferences = getPreferences();
			if (preferences == null) {
				int i2 = flowMirror + 39;
				flowCounter = i2 % 128;
				// With no preferences available, the two decoded strings are built and discarded
				// and nothing is written.
				decode(19, 28, '\0').intern();
				decode(57, 47, '\ucff3').intern();
				return;
			}
			Editor edit = preferences.edit();
			for (String key : data.keySet()) {
				int i2 = flowCounter + 1;
				flowMirror = i2 % 128;
				// Each value is auto-unboxed, so a null value throws NullPointerException before
				// commit and none of the batched entries are saved.
				edit.putInt(key, data.get(key));
			}
			// All puts are written together by one synchronous commit; its boolean result is not
			// checked.
			edit.commit();
		}
	}

	public static synchronized void saveBooleans(Map<String, Boolean> data) {
		int i = flowMirror + 59;
		flowCounter = i % 128;
		// Same batching as saveIntegers, using putBoolean.
		if (!data.isEmpty()) {
			int i2 = flowMirror + 101;
			flowCounter = i2 % 128;
			SharedPreferences preferences = getPreferences();
			if (i2 % 2 == 0) {
				int trap = 48 / 0;
			}
			if (preferences == null) {
				decode(19, 28, '\0').intern();
				decode(57, 47, '\ucff3').intern();
				return;
			}
			Editor edit = preferences.edit();
			for (String key : data.keySet()) {
				int i3 = flowMirror + 27;
				flowCounter = i3 % 128;
				edit.putBoolean(key, data.get(key));
				if (i3 % 2 == 0) {
					throw null;
				}
			}
			edit.commit();
		}
		int i2 = flowMirror + 61;
		flowCounter = i2 % 128;
	}

	public static synchronized SharedPreferences getPreferences() {
		// The context is looked up on every call, so a null context returns null even after prefs
		// has been cached.
		Context context = SmiClient.getInstance().getContext();
		if (context == null) {
			int i = flowMirror + 51;
			flowCounter = i % 128;
			return null;
		}
		if (prefs == null) {
			int i = flowMirror + 27;
			flowCounter = i % 128;
			// The file name comes from decode reading table[0..27], and MODE_PRIVATE limits access
			// to this app.
			prefs = context.getSharedPreferences(decode(28, 0, '\0').intern(), Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public static synchronized void setBoolean(final String key, final boolean value) {
		SharedPreferences preferences = getPreferences();
		// A single value is written and committed immediately. When preferences are unavailable,
		// the value is dropped.
		if (preferences != null) {
			Editor edit = preferences.edit();
			edit.putBoolean(key, value);
			edit.commit();
			return;
		}
		int i = flowCounter + 89;
		flowMirror = i % 128;
		decode(19, 28, '\0').intern();
		decode(57, 47, '\ucff3').intern();
		int i2 = flowMirror + 101;
		flowCounter = i2 % 128;
		if (i2 % 2 != 0) {
			return;
		}
		int trap = 94 / 0;
	}

	public static synchronized void saveLongs(Map<String, Long> data) {
		// Same batching as saveIntegers, using putLong; a null map value fails on unboxing before
		// commit.
		if (!data.isEmpty()) {
			SharedPreferences preferences = getPreferences();
			if (preferences == null) {
				int i = flowMirror + 55;
				flowCounter = i % 128;
				decode(19, 28, '\0').intern();
				decode(57, 47, '\ucff3').intern();
				int i2 = flowMirror + 93;
				flowCounter = i2 % 128;
				if (i2 % 2 == 0) {
					int trap = 22 / 0;
				}
				return;
			}
			Editor edit = preferences.edit();
			for (String key : data.keySet()) {
				edit.putLong(key, data.get(key));
				int i = flowMirror + 97;
				flowCounter = i % 128;
			}
			edit.commit();
		}
		int i = flowCounter + 53;
		flowMirror = i % 128;
	}

	public static synchronized void saveStrings(Map<String, String> data) {
		int i = flowCounter + 5;
		flowMirror = i % 128;
		if (i % 2 == 0) {
			if (!data.isEmpty()) {
				SharedPreferences preferences = getPreferences();
				if (preferences == null) {
					decode(19, 28, '\0').intern();
					decode(57, 47, '\ucff3').intern();
					return;
				}
				Editor edit = preferences.edit();
				for (String key : data.keySet()) {
					int i1 = flowMirror + 29;
					flowCounter = i1 % 128;
					// Strings are stored as given; the loop batches them so one commit covers the
					// whole map.
					edit.putString(key, data.get(key));
					if (i1 % 2 == 0) {
						throw null;
					}
				}
				edit.commit();
			}
			return;
		}
		data.isEmpty();
		throw null;
	}

	public static synchronized void setString(final String key, final String value) {
		int i = flowCounter + 23;
		flowMirror = i % 128;
		if (i % 2 == 0) {
			// Writes one string and commits it right away.
			SharedPreferences preferences = getPreferences();
			if (preferences == null) {
				decode(19, 28, '\0').intern();
				decode(57, 47, '\ucff3').intern();
				return;
			}
			Editor edit = preferences.edit();
			edit.putString(key, value);
			edit.commit();
			int i1 = flowMirror + 121;
			flowCounter = i1 % 128;
			if (i1 % 2 == 0) {
				int trap = 84 / 0;
			}
			return;
		}
		getPreferences();
		throw null;
	}

	/**
	 * Not synchronized, unlike the setters. Returns null when preferences are unavailable, when
	 * the key is absent, or when reading throws.
	 */
	public static Set<String> getStringSet(final String key) {
		int i = flowMirror + 81;
		flowCounter = i % 128;
		SharedPreferences preferences = getPreferences();
		Set<String> abc = null;
		if (preferences != null) {
			try {
				// A stored value of another type makes this throw; the catch below leaves abc
				// null.
				abc = preferences.getStringSet(key, null);
			} catch (Exception e) {
				decode(19, 28, '\0').intern();
				decode(12, 104, '\uf8da').intern();
				decode(1, 116, '\0').intern();
			}
		}
		int i2 = flowCounter + 41;
		flowMirror = i2 % 128;
		if (i2 % 2 != 0) {
			int trap = 58 / 0;
		}
		return abc;
	}

	public static long getLong(final String key, long defValue) {
		int i = flowMirror + 27;
		flowCounter = i % 128;
		SharedPreferences preferences = getPreferences();
		// The result is the stored long, or defValue when preferences are missing, the key is
		// absent, or the stored type differs and the read throws.
		if (preferences != null) {
			int i2 = flowMirror + 107;
			flowCounter = i2 % 128;
			boolean odd = i2 % 2 != 0;
			try {
				defValue = preferences.getLong(key, defValue);
				if (odd) {
					return defValue;
				}
				int trap = 49 / 0;
				return defValue;
			} catch (Exception e) {
				decode(19, 28, '\0').intern();
				decode(12, 104, '\uf8da').intern();
				decode(1, 116, '\0').intern();
			}
		}
		return defValue;
	}

	public static int getInt(final String key, int defValue) {
		SharedPreferences preferences = getPreferences();
		if (preferences != null) {
			int i1 = flowMirror + 45;
			flowCounter = i1 % 128;
			boolean odd = i1 % 2 != 0;
			try {
				// On a type mismatch the exception is caught and the caller's defValue is returned
				// unchanged.
				defValue = preferences.getInt(key, defValue);
				if (!odd) {
					throw null;
				}
			} catch (Exception e) {
				decode(19, 28, '\0').intern();
				decode(12, 104, '\uf8da').intern();
				decode(1, 116, '\0').intern();
				return defValue;
			}
			int i3 = flowMirror + 73;
			flowCounter = i3 % 128;
		}
		return defValue;
	}

	// Decodes an entry of the obfuscated string table.
	private static String decode(int length, int offset, char mask) {
		int i2 = flowMirror + 15;
		flowCounter = i2 % 128;
		int index = 0;
		// The output has exactly length characters, and table must hold offset + length entries;
		// for example, decode(19, 28, …) reads table[28] through table[46].
		char[] chars = new char[length];
		while (index < length) {
			int i5 = flowCounter + 89;
			flowMirror = i5 % 128;
			if (i5 % 2 != 0) {
				chars[index] = (char) ((table[offset / index] ^ index / cipherKey) / mask);
				index += 11;
				continue;
			}
			// Each character is table[offset + index] XOR (index * cipherKey) XOR mask, computed
			// as a long and narrowed to its low 16 bits by the char cast.
			chars[index] = (char) (table[offset + index] ^ index * cipherKey ^ mask);
			index++;
		}
		// The strings are built fresh on each call, and callers intern the result.
		return new String(chars);
	}

	/**
	 * Not synchronized, unlike the other setters. The raw Set is passed straight to putStringSet
	 * and committed at once.
	 */
	public static void setStringSet(final String key, final Set value) {
		int i = flowCounter + 87;
		flowMirror = i % 128;
		if (i % 2 == 0) {
			SharedPreferences preferences = getPreferences();
			if (preferences == null) {
				decode(19, 28, '\0').intern();
				decode(57, 47, '\ucff3').intern();
				int i1 = flowMirror + 13;
				flowCounter = i1 % 128;
				if (i1 % 2 != 0) {
					return;
				}
				int trap = 39 / 0;
				return;
			}
			Editor edit = preferences.edit();
			edit.putStringSet(key, value);
			edit.commit();
			int i1 = flowMirror + 9;
			flowCounter = i1 % 128;
			return;
		}
		getPreferences();
		throw null;
	}

	public static synchronized void setLong(final String key, final long value) {
		int i = flowCounter + 5;
		flowMirror = i % 128;
		if (i % 2 == 0) {
			// Writes one long and commits it right away.
			SharedPreferences preferences = getPreferences();
			if (preferences == null) {
				decode(19, 28, '\0').intern();
				decode(57, 47, '\ucff3').intern();
				int i1 = flowMirror + 29;
				flowCounter = i1 % 128;
				if (i1 % 2 != 0) {
					return;
				}
				int trap = 22 / 0;
				return;
			}
			Editor edit = preferences.edit();
			edit.putLong(key, value);
			edit.commit();
			return;
		}
		getPreferences();
		throw null;
	}

	public static synchronized void removeAll(List<String> keys) {
		// An empty list does nothing. Otherwise one editor collects all removals and commits once,
		// even when none of the keys were present.
		if (!keys.isEmpty()) {
			SharedPreferences preferences = getPreferences();
			if (preferences != null) {
				int i = flowMirror + 115;
				flowCounter = i % 128;
				Editor edit = preferences.edit();
				if (i % 2 == 0) {
					int trap = 5 / 0;
				}
				for (String key : keys) {
					// Only keys that already exist are removed. Both branches remove the key and
					// differ only in which decoded strings they build and discard.
					if (preferences.contains(key)) {
						int i1 = flowMirror + 125;
						flowCounter = i1 % 128;
						if (i1 % 2 == 0) {
							edit.remove(key);
							decode(83, 2, '\0').intern();
							decode(108, 70, '\0').intern();
							decode(117, 598, '\0').intern();
						} else {
							edit.remove(key);
							decode(19, 28, '\0').intern();
							decode(11, 117, '\0').intern();
							decode(12, 128, '\0').intern();
						}
					}
				}
				edit.commit();
			}
		}
	}

	public static boolean getBoolean(final String key, boolean defValue) {
		SharedPreferences preferences = getPreferences();
		if (preferences != null) {
			int i = flowMirror + 49;
			flowCounter = i % 128;
			try {
				// A stored non-boolean makes this throw, and the caught path returns the caller's
				// default.
				defValue = preferences.getBoolean(key, defValue);
			} catch (Exception e) {
				decode(19, 28, '\0').intern();
				decode(12, 104, '\uf8da').intern();
				decode(1, 116, '\0').intern();
				return defValue;
			}
		}
		int i = flowCounter + 63;
		flowMirror = i % 128;
		return defValue;
	}

	public static synchronized void setInt(final String key, final int value) {
		// Writes one int and commits it. Without preferences, the value is dropped after two
		// discarded decode calls.
		SharedPreferences preferences = getPreferences();
		if (preferences != null) {
			Editor edit = preferences.edit();
			edit.putInt(key, value);
			edit.commit();
			return;
		}
		int i1 = flowMirror + 23;
		flowCounter = i1 % 128;
		decode(19, 28, '\0').intern();
		decode(57, 47, '\ucff3').intern();
		int i3 = flowCounter + 3;
		flowMirror = i3 % 128;
	}

	/**
	 * Returns false both when the key is absent and when preferences are unavailable.
	 */
	public static boolean contains(String key) {
		int i = flowMirror + 33;
		flowCounter = i % 128;
		boolean found = false;
		SharedPreferences preferences = getPreferences();
		if (preferences != null) {
			int i2 = flowMirror + 37;
			flowCounter = i2 % 128;
			found = preferences.contains(key);
		}
		return found;
	}

	public static String getString(final String key, String defValue) {
		int i = flowMirror + 111;
		flowCounter = i % 128;
		if (i % 2 != 0) {
			SharedPreferences preferences = getPreferences();
			if (preferences != null) {
				try {
					// A stored non-string value throws here, and the catch returns the caller's
					// default.
					defValue = preferences.getString(key, defValue);
				} catch (Exception e) {
					decode(19, 28, '\0').intern();
					decode(12, 104, '\uf8da').intern();
					decode(1, 116, '\0').intern();
					return defValue;
				}
			}
			int i1 = flowMirror + 89;
			flowCounter = i1 % 128;
			return defValue;
		}
		getPreferences();
		try {
			throw null;
		} catch (Exception e) {
			decode(19, 28, '\0').intern();
			decode(12, 104, '\uf8da').intern();
			decode(1, 116, '\0').intern();
		}
		return defValue;
	}

	public static synchronized void remove(String key) {
		SharedPreferences preferences = getPreferences();
		if (preferences != null) {
			int i = flowCounter + 3;
			flowMirror = i % 128;
			Editor edit = preferences.edit();
			// The commit happens only when the key exists, so removing an absent key causes no
			// disk write.
			if (preferences.contains(key)) {
				edit.remove(key);
				edit.commit();
			}
		}
		int i = flowCounter + 105;
		flowMirror = i % 128;
		if (i % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Called once from the static initializer to set cipherKey and table before any decode call.
	 */
	static void initTable() {
		cipherKey = -5661271662600011742L;
		table = new char[]{'s', '\uc04f', '\u802d', '\u4015', '\u00ec', '\uc0c1', '\u8093', '\u4089', '\u017c', '\uc15d',
				'\u8136', '\u4117', '\u01f4', '\uc1e5', '\u81b8', '\u4197', '\u0253', '\uc221', '\u820b', '\u42f0',
				'\u02cd', '\uc2b8', '\u8295', '\u4351', '\u0340', '\uc320', '\u8311', '\u43f0', '[', '\uc046', '\u8029',
				'\u400f', '\u00d5', '\uc0fa', '\u80be', '\u408b', '\u0176', '\uc157', '\u8126', '\u4113', '\u01f6',
				'\uc1d9', '\u81b9', '\u41ab', '\u0254', '\uc22b', '\u8208', '\ucfb0', '\u0fbe', '\u4fd9', '\u8fe1',
				'\ucf1e', '\u0f21', '\u4f4b', '\u8f3d', '\uce8a', '\u0eb2', '\u4e87', '\u8eeb', '\uce1e', '\u0e25',
				'\u4e43', '\u8e2d', '\ucda0', '\u0dde', '\u4db7', '\u8d07', '\ucd3e', '\u0d4d', '\u4d6a', '\u8c8f',
				'\uccad', '\u0cc8', '\u4ce9', '\u8c02', '\ucc6b', '\u0c5e', '\u4c66', '\u8b99', '\ucbdb', '\u0bfe',
				'\u4b02', '\u8b21', '\ucb1b', '\u0b6a', '\u4a9e', '\u8aab', '\ucaca', '\u0aef', '\u4a00', '\u8a65',
				'\uca5f', '\u0a61', '\u498a', '\u89ed', '\uc9e5', '\u0910', '\u493b', '\u8940', '\uc97e', '\u088a',
				'\u48fe', '\u889c', '\uc8a2', '\uf89f', '\u3880', '\u78fd', '\ub8d9', '\uf822', '\u3804', '\u787f',
				'\ub85b', '\uf9a4', '\u39c8', '\u79b4', '\ub98c', ' ', 'R', '\uc047', '\u8029', '\u4010', '\u00e1',
				'\uc0c4', '\u80ab', '\u40ce', '\u0130', '\uc108', '\u8174', ' ', '\uc044', '\u8036', '\u4009', '\u00e5',
				'\uc08a', '\u80af', '\u408f', '\u0173', '\uc15a', '\u8131', '\u4158'};
	}
}
