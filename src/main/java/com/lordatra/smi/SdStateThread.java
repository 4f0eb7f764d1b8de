/*
 * Works out an SD state and reason on a background thread and writes them into the SmiResult it
 * was given. run opens a channel through SdManager. An ACTIVE monitor leads to a config fetch
 * whose status is mapped onto the result, and any other state is mapped directly. querySdInternal
 * in SmiClient joins this thread and then reads that shared result.
 */
package com.lordatra.smi;

import android.content.Context;

import com.lordatra.dexpack.ConnectionMonitor;
import com.lordatra.dexpack.RoamingState;
import com.lordatra.dexpack.SdManager;

import java.net.SocketTimeoutException;

final class SdStateThread extends Thread {

    /**
     * Key used by {@link #decode(String)}
     */
    private static final long KEY = -6847545795546823956L;

	private Context appContext;
	private String sessionKey;
	private SdManager sdClient;
    private SmiResult resultHolder;
    private String url;

    /**
     * The third argument is stored as url and passed in fetchConfig's third position, the same
     * slot querySdInternal fills with its auth token.
     */
    SdStateThread(SdManager sdClient, Context context, String name, String token, SmiResult result) {
        this.sdClient = sdClient;
        this.appContext = context;
        this.url = name;
        this.sessionKey = token;
        this.resultHolder = result;
    }

    // decodes a string whose first char is the key for the rest
    private static String decode(String s) {
        if (s == null || s.isEmpty()) {
            return ""; // the encoded literal is not in the project
        }
        char[] chars = s != null ? s.toCharArray() : null;
        char first = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            decoded[i - 1] = (char) (chars[i] ^ i * first ^ KEY);
        }
        return new String(decoded);
    }

    @Override
    public final void run() {
		ConnectionMonitor monitor = null;
        try {
            monitor = SdManager.openChannel();
			if (ConnectionMonitor.State.ACTIVE == monitor.state) {
                try {
                    RoamingState.startUp();
                    SdManager.initialize2(appContext);
                    SdManager spc = SdManager.fetchConfig(appContext, "", url, sessionKey, false);
                    // For statuses 2 and 6 the channel is reopened, and the config is kept only if
                    // the new monitor reports INACTIVE. Any other state, ACTIVE included, becomes
                    // not available with the monitor's reason.
                    if ((spc.getStatus() == 2) || (spc.getStatus() == 6)) {
                        ConnectionMonitor newSD = SdManager.openChannel();
                        if (ConnectionMonitor.State.INACTIVE != newSD.state) {
                            resultHolder.setSdState(SdState.SD_NOT_AVAILABLE);
                            resultHolder.setSdReason(SdManager.getSdReason(newSD.reason));
                            return;
                        }
                        resultHolder.setZmi(spc);
                        return;
                    }
                    if (spc.getStatus() == SdState.SD_NOT_AVAILABLE.getStatusCode()) {//parse status from response
                        resultHolder.setSdState(SdState.SD_NOT_AVAILABLE);
                        resultHolder.setSdReason(SdReason.valueOf(spc.getReason()));//parse reason
                        return;
                    }
                    if (spc.getStatus() == SdState.WIFI.getStatusCode()) {
                        resultHolder.setSdState(SdState.WIFI);
                        resultHolder.setSdReason(SdReason.SD_NOT_AVAILABLE_REASON_UNKNOWN);
                    }
                } catch (SocketTimeoutException e) {
                    decode("").intern();
                    decode("").intern();
                    resultHolder.setSdState(SdState.SD_NOT_AVAILABLE);
                    resultHolder.setSdReason(SdReason.SD_NOT_AVAILABLE_CONNECTION_TIMEOUT);
                } catch (Exception e) {
                    decode("").intern();
                    decode("").intern();
                }
                return;
			} else {
				if (ConnectionMonitor.State.INACTIVE != monitor.state) {
					resultHolder.setSdState(SdState.SD_NOT_AVAILABLE);
                    resultHolder.setSdReason(SdManager.getSdReason(monitor.reason));
					return;
				}
				resultHolder.setSdState(SdState.valueOf(this.sdClient.getStatus()));
				return;
			}
		} catch (Exception e) {
			decode("").intern();
			decode("").intern();
			resultHolder.setSdState(SdState.SD_NOT_AVAILABLE);
            resultHolder.setSdReason(SdReason.SD_NOT_AVAILABLE_CONNECTION_TIMEOUT);
        }
	}
}
