package ObmeVia.util5;

import androidx.annotation.NonNull;

import java.io.PrintWriter;

/**
 * Formats durations into a shared buffer and writes them to a {@link PrintWriter}.
 */
public final class TimeFormatter {
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 60 * 60;
    private static final int SECONDS_PER_DAY = 24 * 60 * 60;

    private static final Object lock = new Object();
    /**
     * Shared by all callers. It is only touched under lock and grows when pad exceeds its length.
     */
    private static char[] buffer = new char[24];

    /**
     * Writes the difference between {@code time} and {@code now}, or "--" if {@code time} is 0.
     *
     * @param time The time which is specified to convert
     * @param now The time which is specified as present time
     * @param pw The PrintWriter which is used to write converted present time
     */
    public static void printDeltaDuration(final long time, final long now,
                                          final PrintWriter pw) {
        // A time of 0 is treated as unset. Otherwise, time 5000 with now 2000 prints "+3s0ms".
        if (time == 0) {
            pw.print("--");
        } else {
            printPaddedDuration(time - now, pw, 0);
        }
    }

    /**
     * Write formatted duration using the units "d", "h", "m", "s" and "ms".
     *
     * @param duration Duration in milliseconds.
     */
    public static void printDuration(final long duration, final PrintWriter pw) {
        printPaddedDuration(duration, pw, 0);
    }

    /**
     * Write formatted duration using the units "d", "h", "m", "s" and "ms".
     *
     * @param duration Duration in milliseconds.
     * @param pad Pad the duration start with spaces so that it occupies at least pad characters.
     */
    public static void printPaddedDuration(final long duration, @NonNull final PrintWriter pw, final int pad) {
        synchronized (lock) {
            int length = formatDuration(duration, pad);
            // Copied out while the lock is held, since the next call overwrites the buffer.
            pw.print(new String(buffer, 0, length));
        }
    }

    private static int formatDuration(long duration, int prefixSpaceCount) {
        // Ensure that the buffer is large enough to hold the data.
        if (buffer.length < prefixSpaceCount) {
            buffer = new char[prefixSpaceCount];
        }

        final char[] formatted = buffer;
        // Zero prints a bare "0", right-aligned to the pad width, with no sign or unit.
        if (duration == 0) {
            int pos = 0, end = prefixSpaceCount - 1;
            while (pos < end) {
                formatted[pos++] = ' ';
            }
            formatted[pos] = '0';
            return (pos + 1);
        }

        char prefix;
        if (duration > 0) {
            prefix = '+';
        } else {
            prefix = '-';
            duration = -duration;
        }

        // The sign is already split off, so these values are non-negative. For example, 3723004 ms
        // gives 1 h, 2 m, 3 s and 4 ms, printed "+1h2m3s4ms", or with padding "+1h02m03s004ms"
        // after the leading spaces.
        int millis = (int) (duration % 1000);
        int seconds = (int) Math.floor(duration / 1000);

        int days = 0;

        if (seconds >= SECONDS_PER_DAY) {
            days = seconds / SECONDS_PER_DAY;
            seconds -= days * SECONDS_PER_DAY;
        }
        int hours = 0;

        if (seconds >= SECONDS_PER_HOUR) {
            hours = seconds / SECONDS_PER_HOUR;
            seconds -= hours * SECONDS_PER_HOUR;
        }

        int minutes = 0;
        if (seconds >= SECONDS_PER_MINUTE) {
            minutes = seconds / SECONDS_PER_MINUTE;
            seconds -= minutes * SECONDS_PER_MINUTE;
        }

        int pos = 0;

        // Measures the text appendUnit will write, unit letters included, so spaces can go before
        // the sign. It must stay in step with appendUnit's digit rules.
        if (prefixSpaceCount != 0) {
            int len = 0;
            len += unitLength(days, 1, false, 0);
            len += unitLength(hours, 1, len > 0, 2);
            len += unitLength(minutes, 1, len > 0, 2);
            len += unitLength(seconds, 1, len > 0, 2);
            len += unitLength(millis, 2, true, len > 0 ? 3 : 0) + 1;
            while (len < prefixSpaceCount) {
                formatted[pos] = ' ';
                pos++;
                len++;
            }
        }

        formatted[pos] = prefix;
        pos++;

        int start = pos;
        boolean zeroPad = prefixSpaceCount != 0;

        pos = appendUnit(formatted, days, 'd', pos, false, 0);
        pos = appendUnit(formatted, hours, 'h', pos, pos != start, zeroPad ? 2 : 0);
        pos = appendUnit(formatted, minutes, 'm', pos, pos != start, zeroPad ? 2 : 0);
        pos = appendUnit(formatted, seconds, 's', pos, pos != start, zeroPad ? 2 : 0);
        // Millis always print. appendUnit writes the 'm' and the next line adds the 's'.
        pos = appendUnit(formatted, millis, 'm', pos, true, zeroPad && pos != start ? 3 : 0);
        formatted[pos] = 's';

        return (pos + 1);
    }

    /**
     * always forces a unit even at zero. Once a higher digit is written the lower ones follow, so
     * 105 prints "105", not "15".
     */
    private static int appendUnit(char[] formatted, int value, char units, int pos,
                                  boolean always, int zeroPadding) {
        if (always || value > 0) {
            final int startPos = pos;
            if ((always && zeroPadding >= 3) || value > 99) {
                int count = value / 100;
                formatted[pos] = (char) (count + '0');
                pos++;
                value -= count * 100;
            }
            if ((always && zeroPadding >= 2) || value > 9 || startPos != pos) {
                int count = value / 10;
                formatted[pos] = (char) (count + '0');
                pos++;
                value -= count * 10;
            }
            formatted[pos] = (char) (value + '0');
            pos++;
            formatted[pos] = units;
            pos++;
        }

        return pos;
    }

    private static int unitLength(int value, int len, boolean always, int zeroPadding) {
        if ((value > 99 || (always && zeroPadding >= 3))) {
            return len + 3;
        } else if ((value > 9) || (always && zeroPadding >= 2)) {
            return len + 2;
        } else if (always || value > 0) {
            return len + 1;
        }
        return 0;
    }
}
