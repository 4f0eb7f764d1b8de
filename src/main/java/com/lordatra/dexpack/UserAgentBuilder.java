package com.lordatra.dexpack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * UserAgentBuilder builds a URL-encoded suffix for a user agent string from
 * client, platform and application details, depending on the client mode.
 */
public final class UserAgentBuilder
{

    // -----------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------

    /** The full user agent string */
    private String userAgent;

    /** Value returned by isEnabled() */
    private boolean enabled;

    /** The current client mode */
    private ClientType.ClientMode mode;

    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------
	private static int cursor = 1;
	private static int counter = 0;
	private static long key = 683872081543328098L;
	private static char[] alphabet;
	static {
		 alphabet = new char[]{};
	}
	private static String decryptString(int length, int byteIndex, char charIndex) {
		char[] charArray;
		int state = counter + 67;
		cursor = state % 128;
		int i = 0;
		// On an even state the first character is left unset
		if (state % 2 == 0) {
			charArray = new char[length];
			i = 1;
		} else {
			charArray = new char[length];
		}
		for (; !(i >= length);) {
			charArray[i] = (char) (alphabet[byteIndex + i] ^ i * key ^ charIndex);
			i++;
			counter = (cursor + 33) % 128;
		}
		String stringResult = new String(charArray);
		return stringResult;
	}
	
    /**
     * Constructs a new UserAgentBuilder.
     *
     * @param enabled   Value returned by isEnabled().
     * @param baseAgent The base user agent string.
     * @param mode      The current client mode (FIRST, SECOND, etc.).
     */
    public UserAgentBuilder(boolean enabled, String baseAgent, ClientType.ClientMode mode)
    {
        this.enabled = enabled;
        this.mode = mode;
        this.userAgent = buildUserAgent(baseAgent);
    }

    // -----------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------

    /**
     * @return true if this builder is enabled.
     */
    public final boolean isEnabled()
    {
		int i = counter + 65;
		cursor = i % 128;
        if (i % 2 != 0) {
			return enabled;
		}
		throw null;
    }

    /**
     * @return The constructed user agent string.
     */
    public final String getUserAgent()
    {
		int state = cursor + 93;
		int i = state % 128;
		counter = i;

		if (state % 2 != 0) {
			String userAgentString = userAgent;
			i += 69;
			cursor = i % 128;
			if (i % 2 == 0) {
				i = 60 / 0;
				return userAgentString;
			}
			return userAgentString;
		}
		throw null;
    }

    // -----------------------------------------------------------------------
    // Private Helper
    // -----------------------------------------------------------------------

    private String buildUserAgent(String baseAgent)
    {
		String erStr = decryptString(1, 34, ((char) 0)).intern();
        String suffix = "";
        if (baseAgent != null)
        {
			int state = counter + 61;
			cursor = state % 128;
			if (state % 2 == 0) {
				baseAgent.isEmpty();
				throw null;
			}
			if (!baseAgent.isEmpty())
			{
				try
				{
					Context context = com.lordatra.smi.SmiClient.getInstance().getContext();
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					String version = packageInfo == null ? "" : packageInfo.versionName;
					String userAgentData = decryptString(13, 21, '\u6909').intern() + erStr + com.lordatra.smi.SmiClient.getInstance().getStoredToken() + decryptString(1, 11, ((char) 0)).intern() + 
						decryptString(9, 35, ((char) 0)).intern() + erStr + EncodedStrings.Decoder.combinedKey + Build.VERSION.RELEASE + decryptString(1, 11, ((char) 0)).intern() + 
						decryptString(9, 44, '\ubd78').intern() + erStr + version + decryptString(1, 11, ((char) 0)).intern();

					String androidId = "";
					if (mode == ClientType.ClientMode.FIRST) {
						androidId = decryptString(11, 0, ((char) 0)).intern() + RoamingState.androidId + decryptString(1, 11, ((char) 0)).intern();
					} else if (mode == ClientType.ClientMode.SECOND) {
						androidId = decryptString(11, 0, ((char) 0)).intern() + RoamingState.androidId + decryptString(5, 12, '\u5e2f').intern() + RoamingState.androidId + decryptString(1, 11, ((char) 0)).intern();
					} else {
						androidId = decryptString(4, 17, ((char) 0)).intern() + RoamingState.androidId + decryptString(1, 11, ((char) 0)).intern();
						counter = (cursor + 95) % 128;
					}
					userAgentData += androidId + decryptString(6, 53, ((char) 0)).intern() + erStr + com.lordatra.smi.SmiClient.getInstance().getContext().getPackageName() + decryptString(1, 11, ((char) 0)).intern() + 
						decryptString(15, 59, ((char) 0)).intern() + erStr + decryptString(17, 74, ((char) 0)).intern();
					suffix = URLEncoder.encode(userAgentData, decryptString(5, 91, '\u0c7f').intern());
				}
				catch (PackageManager.NameNotFoundException e)
				{
					// Error message is built but not emitted
					decryptString(20, 96, '\ue1f5').intern();
					new StringBuilder().append(decryptString(52, 116, '\uf432').intern()).append(e).toString();
				}
				catch (UnsupportedEncodingException e)
				{
					decryptString(20, 96, '\ue1f5').intern();
					new StringBuilder().append(decryptString(52, 116, '\uf432').intern()).append(e).toString();
				}
				return baseAgent + suffix;
			}
        }
        return "";
    }
	
}
