package com.lordatra.dexpack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Utility class for determining the device's last known location. */
public final class LocationFinder {
    private static int flowSeed;
    private static int flowCounter;
    private static boolean firstProviderEnabled;
    private static boolean secondProviderEnabled;

    /**
     * Determines the most accurate last known location available.
     *
     * @param context the application context
     * @return a {@link Coordinates} instance with latitude and longitude, or {@code null}
     */
    @SuppressLint("MissingPermission")
    public static Coordinates findLastLocation(Context context) {
        if (context == null) {
            return null;
        }

        LocationManager locationManager;
        try {
            locationManager = (LocationManager) context.getSystemService(decodeString(8, 0, '\u99bc').intern());
        } catch (Exception e) {
            decodeString(41, 8, '\0').intern();
            return null;
        }

        flowCounter = (flowSeed + 85) % 128;
        try {
            firstProviderEnabled = locationManager.isProviderEnabled(decodeString(3, 49, '\0').intern());
        } catch (Exception e) {
            decodeString(30, 52, '\0').intern();
        }
        try {
            secondProviderEnabled = locationManager.isProviderEnabled(decodeString(7, 82, '\0').intern());
        } catch (Exception e) {
            decodeString(36, 89, '\ub7cb').intern();
            if (!firstProviderEnabled && !secondProviderEnabled) {
                int step = flowCounter + 19;
                flowSeed = step % 128;
                if (step % 2 != 0) {
                    return null;
                }
                // Integrity trap on an even step
                throw new NullPointerException();
            }
        }

        Location firstLoc = null;
        if (firstProviderEnabled) {
            try {
                firstLoc = locationManager.getLastKnownLocation(decodeString(3, 49, '\0').intern());
            } catch (Exception e) {
                decodeString(29, 125, '\0').intern();
            }
        }

        Location secondLoc = null;
        if (secondProviderEnabled) {
            int step = flowSeed + 17;
            flowCounter = step % 128;
            try {
                secondLoc = locationManager.getLastKnownLocation(step % 2 != 0
                        ? decodeString(69, 61, '\0').intern()
                        : decodeString(7, 82, '\0').intern());
            } catch (Exception e) {
                decodeString(33, 154, '\uf2e6').intern();
                secondLoc = null;
            }
        }

        Location bestLoc = null;
        if (firstLoc != null && secondLoc != null) {
            int step = flowCounter + 29;
            flowSeed = step % 128;
            if (step % 2 == 0) {
                firstLoc.getAccuracy();
                secondLoc.getAccuracy();
                // Integrity trap on an even step
                throw new NullPointerException();
            }
            // A smaller accuracy radius means a more precise fix
            if (firstLoc.getAccuracy() > secondLoc.getAccuracy()) {
                bestLoc = secondLoc;
            } else {
                bestLoc = firstLoc;
            }
        } else if (firstLoc != null) {
            bestLoc = firstLoc;
        } else if (secondLoc != null) {
            bestLoc = secondLoc;
        }

        if (bestLoc == null) {
            decodeString(34, 204, '\0').intern();
            return null;
        }

        int step = flowSeed + 105;
        flowCounter = step % 128;
        try {
            Coordinates coordinates = Coordinates.getInstance();
            coordinates.setLatitude(bestLoc.getLatitude());
            coordinates.setLongitude(bestLoc.getLongitude());
            if (step % 2 == 0) {
                return coordinates;
            }
        } catch (Exception e) {
            decodeString(17, 187, '\0').intern();
            return null;
        }
        decodeString(17, 187, '\0').intern();
        return null;
    }

    /**
     * Helper method for decoding strings.
     *
     * <p>Decodes characters of the encoded table starting at the given offset, applying an XOR
     * with the given key and the field key.
     *
     * @param length the number of characters to decode
     * @param offset the offset into the encoded table
     * @param key    the xor mask to apply
     * @return a decoded String object
     */
    private static String decodeString(int length, int offset, char key) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            flowCounter = (flowSeed + 71) % 128;
            chars[index] = (char) (encoded[offset + index] ^ index * xorKey ^ key);
            index++;
            flowSeed = (flowCounter + 87) % 128;
        }
        return new String(chars);
    }

    static void initialize() {
        xorKey = 5635852846919859542L;
        encoded = new char[]{};
    }

    private static char[] encoded;
    private static long xorKey;

    static {
        flowSeed = 1;
        initialize();
        decodeString(6, 238, '\uff36').intern();
        firstProviderEnabled = false;
        secondProviderEnabled = false;
        int step = flowCounter + 103;
        flowSeed = step % 128;
        // Integrity trap on an even step
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
    }
}
