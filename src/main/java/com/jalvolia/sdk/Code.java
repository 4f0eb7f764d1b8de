/*
 * Builds OkHttp requests for the SDK. createRequest parses the URL and attaches fixed headers
 * decoded from a character table, plus version and user-agent values. It adds one more header when
 * a stored preference value is non-empty and, on request, a hex digest of a fixed prefix joined
 * with SdkManager.apiToken. postJson serializes an object with Gson and posts it through
 * createRequest. Decoding reads decodeTable and decodeKey, so initDecodeTable must run first,
 * which the static initializer ensures.
 */
package com.jalvolia.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.HttpUrl;
import com.google.gson.JsonNull;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import java.nio.charset.StandardCharsets;

import java.nio.charset.Charset;

final class Code {
    /**
     * Shared by every decodeString call; each caller's offset plus length must stay inside this
     * array.
     */
    private static char[] decodeTable;
    /**
     * Each decoded character is mixed with its index times this key, so equal table characters
     * decode differently at different positions.
     */
    private static long decodeKey;
    /**
     * Works with tempCounter: each is repeatedly set to (the other + constant) % 128, so both stay
     * in 0..127, and their parity chooses branches.
     */
    private static int seedCounter = 1;
    /**
     * Content type for JSON bodies, decoded once; postJson adds a UTF-8 charset when it declares
     * none.
     */
    private static final MediaType mediaType;
    private static int tempCounter;

    static {
        // Must run before the media type decode on the next line, which reads the table.
        initDecodeTable();
        mediaType = MediaType.parse(decodeString(200, 31, '\u00ce').intern());
        // Worked example: seedCounter starts at 1, so step is 86 and tempCounter becomes 86; 86 is
        // even, so the branch below is skipped.
        int step = Code.seedCounter + 85;
        tempCounter = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            try {
                int unused = 97 / 0;
            } catch (Throwable error) {
                throw error;
            }
        }
    }

    /**
     * Returns the builder when tempCounter + 89 is odd; because 49 and 89 are both odd, the inner
     * check then agrees, e.g. tempCounter 86 gives 175 and 135.
     */
    static Request.Builder prepareRequest(Context context, String url) throws RequestException {
        int step = tempCounter + 89;
        Code.seedCounter = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            Request.Builder builder = createRequest(context, url, Boolean.TRUE);
            int nextStep = tempCounter + 49;
            Code.seedCounter = nextStep % 128;
            if ((nextStep % 2 != 0 ? 65 : 49) == 65) {
                return builder;
            }
            try {
                throw null;
            } catch (Throwable error) {
                throw error;
            }
        }
        createRequest(context, url, Boolean.TRUE);
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    static Request.Builder createRequest(Context context, String url, Boolean withToken) throws RequestException {
        Request.Builder builder = new Request.Builder();
        if (url == null) {
            throw new NullPointerException("url == null");
        }
        if (url.regionMatches(true, 0, "", 0, 3)) {
            url = new StringBuilder("http:").append(url.substring(3)).toString();
        } else if (url.regionMatches(true, 0, "", 0, 4)) {
            url = new StringBuilder("https:").append(url.substring(4)).toString();
        }
        // HttpUrl.parse returns null for malformed or non-HTTP(S) URLs, which is reported here as
        // IllegalArgumentException.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: ".concat(String.valueOf(url)));
        }
        // header() replaces any earlier value under the same name; the second and third headers
        // carry the same user-agent string.
        Request.Builder request = builder.url(httpUrl).header(decodeString(0, 11, '\0').intern(), PinnerProvider.versionName)
                .header(decodeString(11, 10, '\u9b35').intern(), SdkManager.buildUserAgent(PinnerProvider.versionName))
                .header(decodeString(21, 12, '\0').intern(), SdkManager.buildUserAgent(PinnerProvider.versionName))
                .header(decodeString(33, 15, '\u96bd').intern(), decodeString(48, 32, '\udbee').intern());
        // Reads from private preferences (mode 0) and defaults to an empty string, so an absent
        // value skips the extra header.
        String storedValue = context.getSharedPreferences(decodeString(80, 17, '\0').intern(), 0)
                .getString(decodeString(97, 30, '\0').intern(), "");
        if ((!storedValue.equals("") ? 87 : 48) == 87) {
            int step = tempCounter + 27;
            Code.seedCounter = step % 128;
            // The header name depends on the parity of tempCounter + 27, choosing between two
            // table slices decoded with the same key.
            request.header(((step % 2 == 0 ? 1 : 0) != 0 ? decodeString(11, 65, '\ud916') : decodeString(127, 12, '\ud916')).intern(), storedValue);
        }
        if ((withToken.booleanValue() ? 56 : 22) == 56) {
            // Rejecting a null token stops the StringBuilder below from hashing the literal text
            // "null".
            if (SdkManager.apiToken == null) {
                throw new RequestException(decodeString(139, 22, '\0').intern());
            }
            try {
                // The digest input is the value sent in the fourth fixed header followed by the
                // token. Any hashing failure becomes a RequestException, so callers handle one
                // checked type.
                String digest = HashUtil.hexDigest(new StringBuilder().append(decodeString(48, 32, '\udbee').intern()).append(SdkManager.apiToken).toString())
                        .toLowerCase();
                request.header(decodeString(161, 13, '\u6afb').intern(), digest);
            } catch (Exception error) {
                throw new RequestException(decodeString(174, 26, '\u60e3').intern());
            }
        }
        int step = Code.seedCounter + 31;
        tempCounter = step % 128;
        int unused = step % 2;
        return request;
    }

    static Request postJson(Context context, String url, Object body) throws RequestException {
        // HTML escaping is off, so characters such as < and = stay literal in the JSON.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json;
        // A null body becomes the JSON literal null; otherwise serialization uses the runtime
        // class, so subclass fields are included.
        if (body == null) {
            int step = seedCounter + 9;
            tempCounter = step % 128;
            int unused = step % 2;
            json = gson.toJson(JsonNull.INSTANCE);
        } else {
            json = gson.toJson(body, body.getClass());
            int step = tempCounter + 9;
            seedCounter = step % 128;
            int unused = step % 2;
        }
        MediaType contentType = Code.mediaType;
        Charset charset = StandardCharsets.UTF_8;
        // If the media type names a charset, the body uses it. Otherwise the bytes are UTF-8 and
        // the header gains "; charset=utf-8", so header and bytes agree.
        if ((contentType != null ? 1 : 0) != 0) {
            Charset declaredCharset = contentType.charset(null);
            if (declaredCharset == null) {
                contentType = MediaType.parse(new StringBuilder().append(contentType).append("; charset=utf-8").toString());
                int step = seedCounter + 117;
                tempCounter = step % 128;
                int unused = step % 2;
            } else {
                charset = declaredCharset;
            }
        }
        RequestBody requestBody = RequestBody.create(contentType, json.getBytes(charset));
        // Always asks for the token header, so this fails with RequestException when no API token
        // is set.
        return createRequest(context, url, Boolean.TRUE).post(requestBody).build();
    }

    // Decodes a slice of the encoded string table.
    private static String decodeString(int offset, int length, char key) {
        char[] chars = new char[length];
        int step = tempCounter + 75;
        seedCounter = step % 128;
        int unused = step % 2;
        for (int index = 0; (index < length ? 1 : 0) != 0; index++) {
            int innerStep = seedCounter + 115;
            tempCounter = innerStep % 128;
            int innerUnused = innerStep % 2;
            // Each output character is the table character XOR (index * decodeKey) XOR key, cut to
            // 16 bits; at index 0 only the key is applied.
            chars[index] = (char) (int) (decodeTable[offset + index] ^ index * Code.decodeKey ^ key);
        }
        return new String(chars);
    }

    static void initDecodeTable() {
        decodeTable = new char[]{};
        decodeKey = -4595301182039459737L;
    }

    /**
     * A checked exception whose message is decoded from the table; thrown for a missing token or a
     * digest failure.
     */
    static final class RequestException extends Exception {
        RequestException(String message) {
            super(message);
        }
    }
}
