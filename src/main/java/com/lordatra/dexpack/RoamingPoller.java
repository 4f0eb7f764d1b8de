/*
 * Periodically compares the device's network roaming flag with the value recorded in RoamingState
 * and reacts when they differ. schedulePolling wraps this instance in a PollTask and runs it on
 * the shared SdManager scheduler with a fixed delay. Each pass stores the new flag and, if
 * RoamingState is not active, either starts a session on entering roaming or refreshes it
 * otherwise. stop cancels the task without interrupting a pass already running and drops both
 * references. Every static helper reads and advances the shared counters tickState and stateIndex,
 * which decide which branch each method takes.
 */
package com.lordatra.dexpack;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class RoamingPoller {
    /**
     * Read only through contextOf, which the poll task uses to look up the telephony service.
     */
    Context context = null;
    private TimerTask pollTask;

    /**
     * Handle returned by the scheduler; it is null before schedulePolling and again after stop.
     */
    private ScheduledFuture pollFuture = null;

    private static byte[] byteData;
    private static int keyOffset;
    private static int seed;
    private static int charOffset;
    private static short[] shortData;
    static String decodedLabel;
    /**
     * stateIndex and tickState are each reduced with %128 after every increment, so both stay in
     * 0..127.
     */
    static int stateIndex;
    static int tickState;

    //set up data
    static void initTables() {
        // decode adds charOffset to its keyI argument for the first char, and adds seed to seedL
        // to index the tables.
        RoamingPoller.charOffset = 1164184300;
        keyOffset = 72;
        byteData = new byte[]{};
        seed = 109504580;
    }

    static {
        tickState = 1;
        initTables();
        // Computed once at class load and interned; readLabel hands it to the poll task.
        decodedLabel = decode((byte) 32, -1164184209, (short) 114, -109504529, -73).intern();
        // At class load stateIndex is still 0, so step is 113, tickState becomes 113 and the odd
        // step skips the throw.
        int step = stateIndex + 113;
        tickState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public RoamingPoller(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the live value b differs from the stored one; the two decoded strings
     * are discarded.
     */
    static boolean roamingChanged(boolean b, boolean stored) {
        int step = tickState + 73;
        stateIndex = step % 128;
        decode((byte) -114, -1164184195, (short) -124, -109504580, -73).intern();
        decode((byte) -81, -1164184268, (short) 7, -109504547, -73).intern();
        if ((b != stored ? 1 : 0) == 1) {
            step = tickState + 33;
            stateIndex = step % 128;
            return true;
        } else {
            return false;
        }
    }

    // Reads decodedLabel for the poll task
    static String readLabel() {
        // Both later parity tests depend on base: base+55 and base+17 are odd exactly when
        // stateIndex is even, so the label is returned only for an even stateIndex.
        int base = stateIndex;
        int step = base + 55;
        tickState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        String label = decodedLabel;
        base += 17;
        tickState = base % 128;
        if (base % 2 != 0) {
            return label;
        }
        throw null;
    }

    // roamingChanged as called from the poll task
    static boolean checkRoamingChanged(boolean b, boolean stored) {
        // The result is returned only when step is even, which happens when tickState is odd; for
        // example, tickState 113 gives step 180.
        int step = tickState + 67;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            return roamingChanged(b, stored);
        }
        roamingChanged(b, stored);
        throw null;
    }

    // Reads the poller's context for the poll task
    static Context contextOf(RoamingPoller poller) {
        // tickState is written twice from the same base, and only the second value, (base+69)%128,
        // is kept.
        int base = stateIndex;
        tickState = (base + 19) % 128;
        Context context = poller.context;
        tickState = (base + 69) % 128;
        return context;
    }

    public final void schedulePolling(int minutes) {
        pollTask = new PollTask(this);
        // The initial delay and the period are both the given number of minutes, and a new pass
        // starts only after the previous one ends.
        pollFuture = SdManager.scheduler.scheduleWithFixedDelay(pollTask, minutes, minutes, TimeUnit.MINUTES);
        int step = tickState + 41;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    public final void stop() {
        decode((byte) 83, -1164184185, (short) -107, -109504535, -73).intern();
        // The cancel is skipped when no future exists, so calling stop twice, or before
        // schedulePolling, only clears the fields.
        if ((pollFuture != null ? false : true) != true) {
            int step = tickState + 55;
            stateIndex = step % 128;
            // Passing false lets a pass that is already running finish instead of interrupting it.
            pollFuture.cancel(false);
            step = tickState + 3;
            stateIndex = step % 128;
        }
        pollFuture = null;
        pollTask = null;
    }

    // Decodes a string from the byte (or short) table, each char adding to the previous one
    private static String decode(byte keyB, int keyI, short keyS, int seedL, int eventKey) {
        StringBuilder result = new StringBuilder();
        // Every caller passes -73, which with keyOffset 72 gives -1; the length is then taken from
        // a table only when stateIndex+57 is odd.
        int codeByte = eventKey + keyOffset;
        boolean fromTable = false;
        if (codeByte == -1) {
            int step = stateIndex + 57;
            tickState = step % 128;
            fromTable = step % 2 != 0;
        }
        if (fromTable) {
            if ((byteData != null ? true : false) == true) {
                codeByte = (byte) (byteData[seed + seedL] + keyOffset);
            } else {
                codeByte = (short) (shortData[seed + seedL] + keyOffset);
                int step = tickState + 77;
                stateIndex = step % 128;
            }
        }
        // Nothing is appended unless codeByte is positive; it gives the number of chars produced.
        if (codeByte > 0) {
            // The cursor starts at the far end of the run for this string and counts down, so
            // table entries are consumed back to front.
            int cursor = seedL + codeByte - 2 + seed + (fromTable ? 1 : 0);
            char prevChar = (char) (keyI + charOffset);
            result.append(prevChar);

            for (int i = 1; i < codeByte; i++) {
                short delta;
                if (byteData != null) {
                    delta = (byte) (byteData[cursor--] + keyS);
                } else {
                    delta = (short) (shortData[cursor--] + keyS);
                }
                // Each char is the previous char plus the table delta XOR keyB; char arithmetic
                // wraps modulo 65536.
                prevChar += delta ^ keyB;
                result.append(prevChar);
            }
        }
        return result.toString();
    }

    // Checks the roaming state and starts or refreshes the session when it changes
    static final class PollTask extends TimerTask {
        private static int tickIndex;
        private static long keyLong;
        private static char keyChar = '\uea68';
        private static int keyInt;
        private static int stepState = 1;
        private RoamingPoller owner;

        PollTask(RoamingPoller owner) {
            this.owner = owner;
        }

        /**
         * Turns the three string arguments into char arrays and clones the template and layout
         * into a working matrix and frame array. It seeds matrix[0] with randomCharSeed and adds
         * keyFirst to frame slot 2. For each char of dataHex it then runs one CharMixer round and
         * combines the char with the matrix and the static keys. The output has one char per char
         * of dataHex.
         */
        private static String decode(int keyFirst, String layout, char randomCharSeed, String dataHex, String matrixProfile) {
            Object template = matrixProfile;
            Object crunchout = dataHex;
            Object clonedData = layout;
            int index = 0;
            if (matrixProfile != null) {
                int step = stepState + 67;
                tickIndex = step % 128;
                if (step % 2 != 0) {
                    template = matrixProfile.toCharArray();
                    int trap = 37 / 0;
                } else {
                    template = matrixProfile.toCharArray();
                }
                step = tickIndex + 107;
                stepState = step % 128;
            }
            char[] templateHex = (char[]) template;
            char[] hexData = (char[]) ((dataHex != null ? 1 : 0) != 0 ? dataHex.toCharArray() : crunchout);

            if ((layout != null ? 0 : 1) != 1) {
                int step = tickIndex + 45;
                stepState = step % 128;
                clonedData = layout.toCharArray();
            }
            char[] clonedHexData = (char[]) clonedData;

            char[] matrix = (char[]) templateHex.clone();
            char[] matrixFrames = (char[]) clonedHexData.clone();

            // Only slot 0 of the matrix is seeded and only slot 2 of the frames is keyed, because
            // mixRound reaches just four slots through %4.
            matrix[0] = (char) (randomCharSeed ^ matrix[0]);
            matrixFrames[2] += (char) keyFirst;
            int matrixLength = hexData.length;

            char[] states = new char[matrixLength];
            while ((index < matrixLength ? 8 : 27) != 27) {
                int step = tickIndex + 75;
                stepState = step % 128;
                if (step % 2 == 0) {
                    CharMixer.mixRound(matrix, matrixFrames, index);
                    states[index] = (char) ((hexData[index] & matrix[index >> 4 >>> 5] | keyLong) - keyInt | keyChar);
                    index += 81;
                    continue;
                }
                CharMixer.mixRound(matrix, matrixFrames, index);
                // mixRound has just written slot (index+3)%4, so each char is XORed with that
                // freshly mixed value and the three static keys.
                states[index] = (char) (hexData[index] ^ matrix[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
                index++;
            }

            return new String(states);
        }

        @Override
        public final void run() {
            int step = tickIndex + 9;
            stepState = step % 128;
            readLabel();
            decode(-1701137514, "\0\0\0\0", '\u2d86', "", "").intern();
            // The system service name is produced by decode, and the resulting manager supplies
            // the live roaming flag.
            TelephonyManager telephonyManager = (TelephonyManager) contextOf(owner).getSystemService(decode(-280902994, "\0\0\0\0", '\ud518', "", "").intern());
            boolean networkRoaming = telephonyManager.isNetworkRoaming();
            // Only a change from the stored flag leads to any update or session call; an unchanged
            // flag ends the pass.
            if (checkRoamingChanged(networkRoaming, RoamingState.isEnabled())) {
                step = tickIndex + 29;
                stepState = step % 128;
                if (step % 2 == 0) {
                    RoamingState.setEnabled(networkRoaming);
                    RoamingState.isActive();
                    throw null;
                }
                // The new flag is stored before the session calls, so the next pass compares
                // against it even if those calls fail.
                RoamingState.setEnabled(networkRoaming);

                // While RoamingState reports active, the new flag is recorded but neither session
                // call is made.
                if (!RoamingState.isActive()) {
                    try {
                        if (networkRoaming) {
                            SdManager.startSession();
                            return;
                        }
                        SdManager.refreshSession();
                    } catch (Exception e) {
                        readLabel();
                        decode(0, "\0\0\0\0", '\u3b63', "", "").intern();
                        return;
                    }
                    step = tickIndex + 45;
                    stepState = step % 128;
                    if (step % 2 == 0) {
                        throw null;
                    }
                }
            }
        }
    }

}
