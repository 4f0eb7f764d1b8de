package com.lordatra.dexpack;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

final class StringTable {
	// Control-flow counters advanced on every decode call.
	private static int flowCounter;
	
	private static char[] table;
    private static long key;
    
    public static final String[] ENTRIES;
    public static final String[] LONG_ENTRIES;
    public static final String[] NAMES;
    public static final String[] SHORT_NAMES;

    private static int flowState;

    // Decodes len characters of the packed table starting at offset.
    private static String decode(int len, int offset, char mask) {
    	int step = flowCounter + 111;
    	flowState = step % 128;
		char[] arr = step % 2 == 0 ? new char[len] : new char[len];
		for (int i = step % 2 != 0 ? 0 : 1; i < len;) {
			int next = flowState + 125;
			flowCounter = next % 128;
			if (next % 2 != 0) {
			arr[i] = (char) (((i / key) + ((int) table[(offset % i)])) - mask);
			i = i + 12;
			} else {
			arr[i] = (char) ((((int)table[(offset + i)]) ^ (((long)i) * key)) ^ mask);
			i++;
			}
			}
			return new String(arr);
	}

    static {
		flowState = 1;
		loadTable();
		ENTRIES = new String[]{
		StringTable.decode( 23, 0, '\0').intern(),
		StringTable.decode( 29, 23, '\0').intern(),
		StringTable.decode( 20, 52, '\0').intern(),
		StringTable.decode( 26, 72, (char)48981).intern(),
		StringTable.decode( 24, 98, (char)17312).intern(),
		StringTable.decode( 15, 122, '\0').intern(),
		StringTable.decode( 20, 137, '\0').intern(),
		};
		LONG_ENTRIES = new String[]{
		StringTable.decode( 27, 157, '\0').intern(),
		StringTable.decode( 35, 184, (char)29364).intern(),
		StringTable.decode( 27, 219, (char)45399).intern(),
		StringTable.decode( 22, 246, (char)36793).intern(),
		StringTable.decode( 26, 268, (char)57785).intern(),
		StringTable.decode( 29, 294, (char)32233).intern(),
		StringTable.decode( 52, 323, '\0').intern(),
		StringTable.decode( 24, 375, (char)8499).intern(),
		};
		StringTable.decode( 24, 399, (char)265).intern();
		StringTable.decode( 28, 423, '\0').intern();
		StringTable.decode( 32, 451, '\0').intern();
		StringTable.decode( 20, 483, (char)43784).intern();
		StringTable.decode( 30, 503, (char)48161).intern();
		StringTable.decode( 23, 533, '\0').intern();
		StringTable.decode( 29, 556, '\0').intern();
		StringTable.decode( 27, 585, '\0').intern();
		StringTable.decode( 20, 612, (char)55482).intern();
		NAMES = new String[]{
		StringTable.decode( 12, 632, '\0').intern(),
		StringTable.decode( 16, 644, (char)59195).intern(),
		StringTable.decode( 17, 660, (char)38954).intern(),
		StringTable.decode( 6, 677, (char)39587).intern(),
		StringTable.decode( 8, 683, '\0').intern(),
		StringTable.decode( 12, 691, '\0').intern(),
		StringTable.decode( 17, 703, '\0').intern(),
		StringTable.decode( 21, 720, (char)33962).intern(),
		StringTable.decode( 16, 741, '\0').intern(),
		StringTable.decode( 25, 757, '\0').intern(),
		StringTable.decode( 13, 782, (char)35419).intern(),
		StringTable.decode( 6, 795, '\0').intern(),
		StringTable.decode( 5, 801, '\0').intern(),
		StringTable.decode( 4, 806, '\0').intern(),
		};
		SHORT_NAMES = new String[]{
		StringTable.decode( 7, 810, (char)18874).intern(),
		StringTable.decode( 11, 817, '\0').intern(),
		StringTable.decode( 12, 828, (char)9014).intern(),
		StringTable.decode( 12, 840, (char)57787).intern(),
		StringTable.decode( 11, 852, (char)39128).intern(),
		StringTable.decode( 5, 863, (char)12882).intern(),
		StringTable.decode( 4, 868, (char)30096).intern(),
		};
		int next = flowCounter + 21;
		flowState = next % 128;
		if (!(next % 2 == 0)) {
		;
		} else {
		try {
		int nzero = 98 / 0;
		} catch (final Throwable e) {
		throw e;
		}
		}
			}
	static void loadTable() {  
		try {
		key = (long)-424868789132135626L;
		char[] temp = new char[872];
		CharBuffer cbuf = 
    ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer();
    cbuf.get(temp, 0, temp.length);
	table = temp;
		} catch (final Throwable e) {
		throw rethrow(e);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
