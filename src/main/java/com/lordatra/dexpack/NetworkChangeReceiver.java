package com.lordatra.dexpack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lordatra.smi.SmiClient;
import com.lordatra.smi.banalytics.AnalyticsManager;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    private static int guardCounter = 1;
    private static int guardIndex;

    private static IntentMatcher pendingHandler = null;
    private static NetworkEventListener listener;
    private static boolean mobileFallback = false;
    private static int lastNetworkType = -1;

    public static void setListener(NetworkEventListener l) {
        int newIndex = guardIndex + 83;
        guardCounter = (newIndex % 128);
        int a = newIndex % 2;
        listener = l;
        int newerIndex = guardIndex + 67;
        guardCounter = (newerIndex % 128);
        int b = newerIndex % 2;
    }

    private static String decodeString(int length, int startIndex, char seed) {
        int newIndex = guardIndex + 119;
        guardCounter = (newIndex % 128);
        int a = newIndex % 2;
        char[] array = new char[length];
        int count = 0;
        while ((count < length)) {
            int newesterIndex = guardCounter + 119;
            guardIndex = newesterIndex % 128;
            if (newesterIndex % 2 == 0) {
                array[count] = (char) (stringTable[startIndex + count] ^ count * xorKey ^ seed);
                count++;
            } else {
                array[count] = (char) (((stringTable[startIndex >>> count] - (count / xorKey)) / seed));
                count += 16;
            }
            int newerIndex = newesterIndex + 49;
            guardCounter = (newerIndex % 128);
            boolean isOven = (newerIndex % 2 == 0);
        }
        return new String(array);
    }

    public static void updateNetworkState(Context ctx) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(decodeString(12, 0, (char) 0).intern());

        if (connectivityManager == null) {
            decodeString(28, 12, (char) 0).intern();
            return;
        }

        final NetworkInfo net = connectivityManager.getActiveNetworkInfo();
        if ((net != null ? 24 : 30) == 24) {
            int newIndex = guardCounter + 123;
            guardIndex = (newIndex % 128);
            if (newIndex % 2 != 0) {
                net.isConnected();
                throw null;
            }
            if ((net.isConnected() ? 5 : 98) == 5) {
                int yetAnotherIndex = guardIndex + 53;
                guardCounter = (yetAnotherIndex % 128);
                int b = yetAnotherIndex % 2;
                lastNetworkType = net.getType();
                decodeString(23, 40, '\u8b8a').intern();
            }
        }
        if (!(pendingHandler != null)) {
            pendingHandler = new ApnWatcher();
        }
    }

    public static boolean isMobileFallback() {
        int newIndex = guardIndex + 13;
        guardCounter = (newIndex % 128);
        int a = newIndex % 2;
        boolean fallback = mobileFallback;
        int newerIndex = guardIndex + 109;
        guardCounter = (newerIndex % 128);
        int b = newerIndex % 2;
        return fallback;
    }

    static {
        initTables();
        decodeString(5, 186, '\u5153').intern();
        int newIndex = guardIndex + 53;
        guardCounter = (newIndex % 128);
        if (newIndex % 2 == 0) {
            throw null;
        }
    }

    static void initTables() {
        xorKey = 7810467488510852585L;
        stringTable = new char[]{};
    }

    private static long xorKey;
    private static char[] stringTable;

    @Override
    public final void onReceive(final Context ctx, final Intent intent) {
        try {
            decodeString(12, 63, (char) 0).intern();

            final ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                    .getSystemService(decodeString(12, 0, (char) 0).intern());

            if (connectivityManager == null) {
                int newIndex = guardIndex + 121;
                guardCounter = (newIndex % 128);
                int a = newIndex % 2;
                decodeString(28, 12, (char) 0).intern();

                return;
            }

            final NetworkInfo net = connectivityManager.getActiveNetworkInfo();

            final int sdk = Build.VERSION.SDK_INT;
            if (sdk <= 29) {
                final TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(decodeString(5, 75, (char) 0).intern());
                final int type = telManager.getNetworkType();
                SdManager.agentId = SdManager.getStatusLabel(type);
            } else {
                SdManager.agentId = decodeString(7, 80, (char) 0).intern();
            }

            if (net == null || net.isConnected() || 1 == net.getType() || SmiClient.getInstance().isTracking()) {
                mobileFallback = false;
            } else {
                int newestIndex = guardIndex + 87;
                guardCounter = (newestIndex % 128);
                int c = newestIndex % 2;
                mobileFallback = true;
            }

            if (net == null) {
                return;
            }

            int newerIndex = guardCounter + 57;
            guardIndex = (newerIndex % 128);
            if (newerIndex % 2 == 0) {
                if (!(net.isConnected())) {
                    return;
                }
            } else {
                boolean connected = net.isConnected();
                int zero = 51 / 0;
                if (!connected) {
                    return;
                }
            }

            int yetAnotherIndex = guardCounter + 77;
            guardIndex = (yetAnotherIndex % 128);
            int d = yetAnotherIndex % 2;
            final boolean isMobile = net.getType() == 0;
            decodeString(6, 87, (char) 0).intern();
            net.getType();
            decodeString(2, 93, (char) 0).intern();

            if (isMobile && SdManager.checkPermissions(ctx)) {
                int newestIndex2 = guardCounter + 45;
                guardIndex = (newestIndex2 % 128);
                boolean matches;
                if (newestIndex2 % 2 == 0) {
                    matches = pendingHandler.matchesIntent(intent);
                } else {
                    matches = pendingHandler.matchesIntent(intent);
                    int zero = 42 / 0;
                }
                if (matches || lastNetworkType != 0) {
                    decodeString(31, 95, '\ufab8').intern();
                    RoamingState.setServerUrl(decodeString(2, 126, '\u8dd3').intern());
                    lastNetworkType = 0;
                    final Event e = Event.DISCONNECTED;
                    if (listener != null) {
                        listener.onNetworkEvent(e);
                    }

                    final AnalyticsManager am = AnalyticsManager.getInstance();
                    am.stop();
                    am.enableTracking();
                    return;
                }
            }

            if (1 != net.getType()) {
                return;
            }
            if (1 == lastNetworkType) {
                return;
            }
            int lastIndex = guardIndex + 37;
            guardCounter = (lastIndex % 128);
            int f = lastIndex % 2;
            decodeString(29, 128, (char) 0).intern();
            lastNetworkType = 1;
            final Event e = Event.CONNECTED;

            if (listener != null) {
                listener.onNetworkEvent(e);
            }
        } catch (Exception e) {
            try {
                LogWriter.log(LogWriter.keyOf(LogWriter.Key2.NETWORK_STATE),
                        LogWriter.channelOf(LogWriter.ReportChannel.ERROR),
                        decodeString(29, 157, '\ub681').intern() + e,
                        -1);
            } catch (Exception e1) {
            }
        }
    }
}
