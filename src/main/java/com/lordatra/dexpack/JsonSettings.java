package com.lordatra.dexpack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple value class holding three strings: title, body, and link,
 * each initialized to an empty string by default.
 *
 * When constructed from a JSONObject, it reads those values from keys that are present.
 */
public final class JsonSettings
{

    // -----------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------

    private String title;

    private String body;

    private String link;

    /** The mobile country code these settings are for (ConfigSyncThread loads the device id with it). */
    private String mcc = "0";
	
	private static int counter = 1;
private static int cursor;
private static boolean useByteIndex = true;
	private static boolean useCharIndex = true;
	private static char[] alphabet;
	private static int key;
	static {
		alphabet = new char[]{ };
		key = 61;
	}
	private static String decryptString(int length, int[] byteArray, String byteString, String defaultValue) {
		try {
			int state = counter;
			cursor = (state + 125) % 128;

			byte[] bytes = null;
			if (defaultValue != null) {
				state += 87;
				cursor = state % 128;
				if (state % 2 != 0) {
					defaultValue.getBytes("");
					throw null;
				}
				bytes = defaultValue.getBytes("");
			}
			char[] charArray = byteString == null ? null : byteString.toCharArray();

			char[] intArray = alphabet;
			int add = key;
			if (useByteIndex) {
				cursor = (counter + 89) % 128;

				// Use the byte array for decryption
				int byteArrayLength = bytes.length;
				char[] byteArrayDecrypted = new char[byteArrayLength];
				for (int i = 0; i < byteArrayLength; i++) {
					byteArrayDecrypted[i] = (char) (intArray[bytes[byteArrayLength - 1 - i] + length] - add);
				}
				return new String(byteArrayDecrypted);
			} else if (useCharIndex) {
				// Use the char array for decryption
				int charArrayLength = charArray.length;
				char[] charArrayDecrypted = new char[charArrayLength];
				for (int i = 0; i < charArrayLength; i++) {
					charArrayDecrypted[i] = (char) (intArray[charArray[charArrayLength - 1 - i] - length] - add);
				}
				return new String(charArrayDecrypted);
			} else {
				// Use the int array for decryption
				int byteArrayLength = byteArray.length;
				char[] byteArrayDecrypted = new char[byteArrayLength];
				for (int i = 0; i < byteArrayLength; i++) {
					cursor = (counter + 109) % 128;

					byteArrayDecrypted[i] = (char) (intArray[byteArray[byteArrayLength - 1 - i] - length] - add);
				}
				String decryptedString = new String(byteArrayDecrypted);
				state = counter + 17;
				cursor = state % 128;
				if (state % 2 != 0) {
					throw null;
				}
				return decryptedString;
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

    // -----------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------

    public JsonSettings()
    {
        this.title = "";
        this.body  = "";
        this.link  = "";
    }

    /**
     * Parses the three values from the provided JSONObject when their keys
     * are present and not null.
     *
     * If the JSONObject is null, all fields remain empty strings.
     *
     * @param object A JSONObject containing any subset of the keys.
     * @throws JSONException if a present value cannot be read as a String.
     */
    public JsonSettings(JSONObject object) throws JSONException
    {
        super();

        this.title = "";
        this.body  = "";
        this.link  = "";

        if (object != null)
        {
            if (object.has(decryptString(127, null, null, "").intern()) && !object.isNull(decryptString(127, null, null, "").intern()))
                this.title = object.getString(decryptString(127, null, null, "").intern());

            if (object.has(decryptString(127, null, null, "").intern()) && !object.isNull(decryptString(127, null, null, "").intern()))
                this.body = object.getString(decryptString(127, null, null, "").intern());

            if (object.has(decryptString(127, null, null, "").intern()) && !object.isNull(decryptString(127, null, null, "").intern()))
                this.link = object.getString(decryptString(127, null, null, "").intern());

            // The fourth value is the mobile country code.
            if (object.has(decryptString(127, null, null, "").intern()) && !object.isNull(decryptString(127, null, null, "").intern()))
            {
                 this.mcc = object.getString(decryptString(127, null, null, "").intern());
            }
        }
    }

    // -----------------------------------------------------------------------
    // Getters
    // -----------------------------------------------------------------------

    public final String getTitle()
    {
		int i = counter + 1;
		int j = i % 128;
		cursor = j;
		String titleStr;
		if (i % 2 == 0) {
			titleStr = title;
		} else {
			titleStr = title;
			int k = 83 / 0;
		}
		j += 13;
		counter = j % 128;
		return titleStr;
    }

    public final String getBody()
    {
			int state = counter;
			cursor = (state + 67) % 128;
			String bodyString = body;
			cursor = (state + 115) % 128;
			return bodyString;
    }

    public final String getLink()
    {
			int state = counter;
			cursor = (state + 105) % 128;

			String linkString = link;
			cursor = (state + 3) % 128;
			return linkString;
    }
	
    public final String getMcc()
    {
        return mcc;
    }
}
