package com.lordatra.dexpack;

import android.content.Context;

import com.lordatra.smi.SmiManager;

import java.util.TimerTask;

public final class StartupTask extends TimerTask {
    private Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        tickState = (tickCount + 37) % 128;
        if (tickState % 2 != 0) {
            try {
                unscrambleString("").intern();
                unscrambleString("").intern();
                if (context == null) {
                    return;
                }
                SmiManager.getInstance().start();
            } catch (Exception e) {
                unscrambleString("").intern();
                return;
            }
            tickCount = (tickState + 21) % 128;
        } else {
            try {
                unscrambleString("").intern();
                unscrambleString("").intern();
            } catch (Exception e) {
                unscrambleString("").intern();
                return;
            }
            unscrambleString("").intern();
        }
    }

    private static char charA = 59501;

    private static char charB = 6130;

    private static char charC = 59200;

    private static char charD = 15021;

    private static int tickCount;

    private static int tickState = 1;

    private static String unscrambleString(String str) {
        tickCount = (tickState + 33) % 128;
        if (tickCount % 2 != 0) {
            // Guard branch: always fails with an ArithmeticException.
            int guard = 55 / 0;
        }
        char[] encoded = str != null ? str.toCharArray() : null;
        char[] decoded = new char[encoded.length];
        char[] pair = new char[2];
        tickCount = (tickState + 75) % 128;
        int i = 0;
        while (i < encoded.length) {
            pair[0] = encoded[i];
            pair[1] = encoded[i + 1];
            XteaDecoder.decipher(pair, charB, charC, charA, charD);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
            i += 2;
        }
        // The first decoded character holds the string length.
        return new String(decoded, 1, decoded[0]);
    }
}
