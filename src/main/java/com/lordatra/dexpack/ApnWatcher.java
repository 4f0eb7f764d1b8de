package com.lordatra.dexpack;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.lordatra.smi.SmiClient;

/**
 * Tracks the active carrier APN and stores it when it changes.
 */
public final class ApnWatcher implements IntentMatcher {
    private String currentApn;

    public ApnWatcher() {
        currentApn = null;
        decodePayload(11, 0, '\0').intern();
        decodePayload(11, 11, '\u6edc').intern();
        decodePayload(9, 22, '\0').intern();
        try {
            if (SdManager.checkAccess()) {
                currentApn = SharedPrefs.getString(decodePayload(11, 0, '\0').intern(), null);
                return;
            }

            ConnectivityManager cm = (ConnectivityManager) SmiClient.getInstance().getContext()
                    .getSystemService(decodePayload(12, 115, '\u4172').intern());
            if (cm == null) {
                decodePayload(23, 31, '\0').intern();
                decodePayload(28, 127, '\0').intern();
            } else {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                currentApn = (activeNetwork != null && activeNetwork.isConnected()
                        && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                        ? activeNetwork.getExtraInfo()
                        : null;
            }
        } catch (Exception e) {
            decodePayload(23, 31, '\0').intern();
            e.getMessage();
        }
    }

    @Override
    public final boolean matchesIntent(Intent intent) {
        tickState = (tickCount + 11) % 128;
        String apn = null;
        boolean changed = false;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey(decodePayload(11, 11, '\u6edc').intern())) {
                tickCount = (tickState + 33) % 128;
                NetworkInfo networkInfo = (NetworkInfo) extras.getParcelable(decodePayload(11, 11, '\u6edc').intern());
                decodePayload(23, 31, '\0').intern();
                decodePayload(8, 97, '\u3a8f').intern();
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    apn = networkInfo.getExtraInfo();
                    tickCount = (tickState + 27) % 128;
                }
            } else if (extras.containsKey(decodePayload(9, 22, '\0').intern())) {
                tickState = (tickCount + 21) % 128;
                apn = extras.getString(decodePayload(9, 22, '\0').intern(), null);
            }
        }
        decodePayload(23, 31, '\0').intern();
        decodePayload(10, 105, '\uc382').intern();
        if (apn != null) {
            tickState = (tickCount + 41) % 128;
            if (tickState % 2 == 0) {
                throw new NullPointerException();
            }
            if (!apn.isEmpty()) {
                if (currentApn == null || !currentApn.equalsIgnoreCase(apn)) {
                    currentApn = apn;
                    SharedPrefs.setString(decodePayload(11, 0, '\0').intern(), apn);
                    changed = true;
                }
            }
        }
        decodePayload(23, 31, '\0').intern();
        decodePayload(31, 54, '\u6981').intern();
        decodePayload(12, 85, '\0').intern();
        return changed;
    }

    private static char[] encodedChars = {};

    private static int tickCount;

    private static int tickState = 1;

    private static long xorKey = 497263040322420773L;

    /**
     * Decodes {@code length} characters of the encoded table starting at {@code offset}.
     */
    private static String decodePayload(int length, int offset, char key) {
        tickState = (tickCount + 1) % 128;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            tickCount = (tickState + 65) % 128;
            chars[i] = (char) (encodedChars[offset + i] ^ (i * xorKey) ^ key);
        }
        return new String(chars);
    }
}
