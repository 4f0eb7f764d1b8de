package com.lordatra.dexpack;

import com.lordatra.smi.SmiClient;
import java.net.URI;

/**
 * Builds request token strings from the URL prefix, the session id and the current time slot.
 */
public final class HeaderTokenBuilder {

    public static String buildToken(int mode, URI uri) {
        final short timeSlot = (short)((SdManager.getTimestamp() + (System.currentTimeMillis() - SdManager.getStartTime())) / 60000L);
        final String slotKey = HeaderTokenBuilder.decryptString(4, 66, '\u5686').intern();String slotValue = (String.format(slotKey, timeSlot));
        HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
        HeaderTokenBuilder.decryptString(13, 70, '\u0e57').intern();
        HeaderTokenBuilder.decryptString(8, 83, '\uc16a').intern();
        HeaderTokenBuilder.decryptString(20, 91, '\uff79').intern();

        final String defaultToken = "";
        String token = defaultToken;

        if (HeaderMode.RAW.getValue() == mode) {
            token = SdManager.getUrlPrefix();
        } else if (HeaderMode.SESSION.getValue() == mode) {
            token = interleave(extractKeyPart(), buildHostDigest(uri));
        } else if (HeaderMode.TIMED.getValue() <= mode) {
            token = interleaveWithKey(extractKeyPart(), buildDigest(slotValue, uri), slotValue);
        }

        return token;
    }

    private static String buildDigest(String key, URI uri) {
        String base = SdManager.getUrlPrefix();
        if (key != null && !key.isEmpty()) {
            String host;
            if (uri != null && !SdManager.stopRequested) {
                host = uri.getHost();
            } else {
                host = HeaderTokenBuilder.decryptString(17, 129, '\u0d30').intern();
            }
            StringBuilder buf = new StringBuilder();
            try {

                String digest = DigestUtil.digestUtf8Hex(base.substring(8) + host
                    + SmiClient.getInstance().getContext().getApplicationContext().getPackageName() +
                    key);
                // Sample every fifth character of the digest.
                for (int i = 3; i < 39; i += 5) {
                    buf.append(digest.charAt(i));
                }
            } catch (Exception e) {
                HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
                HeaderTokenBuilder.decryptString(41, 146, '\0').intern();
            }
            HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
            HeaderTokenBuilder.decryptString(10, 187, '\0').intern();
            HeaderTokenBuilder.decryptString(14, 197, '\u83f1').intern();
            return buf.toString();
        } else {
            HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
            HeaderTokenBuilder.decryptString(18, 111, '\u1c4d').intern();
            return "";
        }
    }

    private static String extractKeyPart() {
        String keyPart = "";
        String prefix = SdManager.getUrlPrefix();
        String prefixPart = "";
        try {
            prefixPart = prefix.substring(2, 8);
            keyPart = prefix.substring(18);
        } catch (IndexOutOfBoundsException e) {
            HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
            HeaderTokenBuilder.decryptString(33, 20, '\u3bad').intern();
        }
        keyPart = prefixPart + keyPart;
        HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
        HeaderTokenBuilder.decryptString(13, 53, '\u9733').intern();
        return keyPart;
    }

    private static String buildHostDigest(URI uri) {
        if (ClientSession.getSessionId() == null || ClientSession.getSessionId().isEmpty()) {
            HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
            HeaderTokenBuilder.decryptString(15, 313, '\0').intern();
        }

        StringBuilder buf = new StringBuilder();
        String prefix = SdManager.getUrlPrefix();
        try {
            String digest = DigestUtil.digestUtf8Hex(prefix.substring(8) + uri.getHost()
                + SmiClient.getInstance().getContext().getApplicationContext().getPackageName() +
                ClientSession.getSessionId());
            // Sample every third character of the digest.
            for (int i = 3; i < 39; i += 3) buf.append(digest.charAt(i));
        } catch (Exception e) {
            HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
            HeaderTokenBuilder.decryptString(41, 146, '\0').intern();
        }
        HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
        HeaderTokenBuilder.decryptString(10, 187, '\0').intern();
        HeaderTokenBuilder.decryptString(10, 328, '\0').intern();
        ClientSession.getSessionId();
        return buf.toString();
    }

    private static String interleave(String prefix, String digest) {
        StringBuilder sb = new StringBuilder(HeaderTokenBuilder.decryptString(3, 211, '\0').intern());
        try {
            sb.append(prefix.substring(0, 6));
            sb.append(digest.substring(0, 6));
            sb.append(prefix.substring(6));
            sb.append(digest.substring(6));
        } catch (IndexOutOfBoundsException e) {
            HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
            HeaderTokenBuilder.decryptString(34, 267, '\ue5e9').intern();
        }
        HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
        HeaderTokenBuilder.decryptString(12, 301, '\0').intern();
        return sb.toString();
    }

    private static String interleaveWithKey(String prefix, String digest, String key) {
        StringBuilder sb = new StringBuilder(HeaderTokenBuilder.decryptString(3, 211, '\0').intern());
        HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
        HeaderTokenBuilder.decryptString(12, 214, '\u3f26').intern();
        HeaderTokenBuilder.decryptString(13, 226, '\u7e8c').intern();
        HeaderTokenBuilder.decryptString(9, 239, '\0').intern();
        if ((key == null || key.length() >= 4) && (prefix != null || !prefix.isEmpty()) && (digest != null || !digest.isEmpty())) {
            try {
                sb.append(key.charAt(3));
                sb.append(prefix.substring(0, 6));
                sb.append(key.charAt(0));
                sb.append(digest.substring(0, 4));
                sb.append(key.charAt(2));
                sb.append(prefix.substring(6));
                sb.append(key.charAt(1));
                sb.append(digest.substring(4));
            } catch (IndexOutOfBoundsException e) {
                HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
                HeaderTokenBuilder.decryptString(34, 267, '\ue5e9').intern();
            }
            HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
            HeaderTokenBuilder.decryptString(12, 301, '\0').intern();
            return sb.toString();
        }
        HeaderTokenBuilder.decryptString(20, 0, '\u89ff').intern();
        HeaderTokenBuilder.decryptString(19, 248, '\uf86c').intern();
        return "";
    }

    private static long hashSeed = 4164501988642379326L;
    private static char[] keyChars = {};

    // XOR-decodes a slice of keyChars.
    private static String decryptString(int length, int offset, char mask) {
        char[] buffer = new char[length];
        for (int idx = 0; idx < length; idx++) {
            buffer[idx] = (char) (keyChars[offset + idx] ^ idx * hashSeed ^ mask);
        }
        return new String(buffer);
    }
}
