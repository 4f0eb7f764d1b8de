/*
 * Finishes an SMI session on a background thread. It takes the context from the SmiClient
 * singleton and, when there is one, runs Dispatcher.dispatch before SdManager.finishSession with
 * the stored result. A missing context skips both steps. Any exception from them is caught, so the
 * runnable does not throw from that block.
 */
package com.lordatra.dexpack;

import android.content.Context;

import com.lordatra.smi.SmiClient;
import com.lordatra.smi.SmiResult;

final class SmiResultReporter implements Runnable {
    private static short[] shortTable;

    private static byte[] byteTable = {};

    private static int decodeBase = -971472892;

    private static int decodeOffset = -164372914;

    private static int decodeShift = 97;

    private SmiResult result;

    SmiResultReporter(SmiResult smiResult) {
        this.result = smiResult;
    }

    // Rebuilds a string as a running sum of masked deltas read backwards from the table
    private static String decode(short deltaShort, int deltaInt, int length, byte xorMask, int pos) {
        StringBuilder result = new StringBuilder();
        // For example, with decodeShift at 97, a length of 3 gives a count of 100.
        int count = length + decodeShift;
        int fromTable = count == -1 ? 1 : 0;
        if (fromTable != 0) {
            if (byteTable != null) {
                count = (byte) (byteTable[decodeBase + pos] + decodeShift);
            } else {
                count = (short) (shortTable[decodeBase + pos] + decodeShift);
            }
        }
        if (count > 0) {
            int index = pos + count - 2 + decodeBase + fromTable;
            char current = (char) (deltaInt + decodeOffset);
            result.append(current);
            for (int i = 1; i < count; i++) {
                short delta;
                if (byteTable != null) {
                    delta = (byte) (byteTable[index] + deltaShort);
                } else {
                    delta = (short) (shortTable[index] + deltaShort);
                }
                index--;
                current += delta ^ xorMask;
                result.append(current);
            }
        }
        return result.toString();
    }

    @Override
    public final void run() {
        Context context = null;
        try {
            context = SmiClient.getInstance().getContext();
            if (context != null) {
                Dispatcher.dispatch(context);
                // Runs only after dispatch returns normally; if dispatch throws, the session is
                // not finished.
                SdManager.finishSession(context, this.result, (String) null);
            }
        } catch (Exception unused) {
            String tag = SdManager.TAG;
            decode((short) 124, 164372983, -98, (byte) -53, 971472892).intern();
        }
        decode((short) -113, 164373005, -98, (byte) -22, 971472921).intern();
        decode((short) 111, 164372980, -98, (byte) 24, 971472941).intern();
    }
}
