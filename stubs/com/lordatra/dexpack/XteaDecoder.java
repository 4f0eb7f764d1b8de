// Stand-in for the bundled sponsored-data SDK's string decoder (XteaDecoder), which is not in the
// project. Its only work is to reveal the SDK's hidden strings; those stay hidden here, so decipher
// leaves the pair of characters as it is and the SDK's code runs on without them.
package com.lordatra.dexpack;

public final class XteaDecoder {

    private XteaDecoder() {
    }

    /** Would decode the two characters of {@code pair} in place with the four key characters; leaves them unchanged. */
    public static void decipher(char[] pair, char key0, char key1, char key2, char key3) {
    }
}
