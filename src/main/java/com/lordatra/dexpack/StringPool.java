package com.lordatra.dexpack;

public final class StringPool {
    private static int stateHigh;
    private static int stateLow = 1;

    private static long keyMask = -3592693237151421078L;
    private static char[] encodedChars = {
    };

    private static String decode(int offset, char key, int length) {
        char[] chars = new char[length];
        stateLow = (stateHigh + 29) % 128;
        int parity = (stateHigh + 29) % 2;
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * keyMask ^ key);
        }
        String s = new String(chars);
        stateHigh = (stateLow + 63) % 128;
        int parity2 = (stateLow + 63) % 2;
        return s;
    }

    public static String lookup(int index) {
        switch (index) {
            case 1:
                return decode(0, '\0',  20).intern();
            case 2:
                return decode(20, '\u1e7d',  20).intern();
            case 3:
                return decode(40, '\0',  20).intern();
            case 4:
                return decode(60, '\uc4a6',  20).intern();
            case 5:
                return decode(80, '\0',  20).intern();
            case 6:
                return decode(100, '\ub572',  20).intern();
            case 7:
                return decode(120, '\u3a2d',  20).intern();
            case 8: {
                String s = decode(140, '\ua0d5',  20).intern();
                stateHigh = (stateLow + 109) % 128;
                int parity = (stateLow + 109) % 2;
                return s;
            }
            case 9: {
                String s = decode(160, '\ue753',  20).intern();
                stateLow = (stateHigh + 121) % 128;
                int parity = (stateHigh + 121) % 2;
                return s;
            }
        }
        return decode(180, '\0',  20).intern();
    }
}
