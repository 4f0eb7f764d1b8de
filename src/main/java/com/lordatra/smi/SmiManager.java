/*
 * Owns one background HandlerThread with a MessageHandler on its looper, and offers request
 * methods that post message codes to it; MessageHandler calls the static handle methods back on
 * that thread. Posting is deduplicated: a code that is still waiting in the queue is not queued
 * again, so repeated requests collapse into one. Some handlers chain more work by posting again. A
 * changed server config finishes the session, extends the server URL and re-posts MSG_INIT, and a
 * reset posts MSG_INITIALIZE. The thread name, bundle key and URL parts come from decode, which
 * reads a static char table set up in the static initializer.
 */
package com.lordatra.smi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lordatra.dexpack.AnalyticsReporter;
import com.lordatra.dexpack.ClientSession;
import com.lordatra.dexpack.ConfigSyncThread;
import com.lordatra.dexpack.ConnectionMonitor;
import com.lordatra.dexpack.RoamingState;
import com.lordatra.dexpack.SdManager;
import com.lordatra.dexpack.TokenGenerator;
import com.lordatra.smi.banalytics.AlarmUploadScheduler;
import com.lordatra.smi.banalytics.AnalyticsManager;

/**
 * Manages the worker thread for SMI operations.
 */
public final class SmiManager
    {
    /**
     * Created lazily by getInstance; the constructor starts the worker thread, so that happens
     * once for the process-wide instance.
     */
    private static SmiManager instance = null;
    private HandlerThread handlerThread;
    private Handler handler;

    private SmiManager()
        {
        decode('\uc17c', 15, 0).intern();
        decode('\0', 20, 15).intern();
        // The thread is started before getLooper, which returns null for a thread that is not
        // alive; the handler is then bound to that looper.
        handlerThread = new HandlerThread(decode('\0', 10, 35).intern());
        handlerThread.start();
        handler = new MessageHandler(this, handlerThread.getLooper());
        }

    /**
     * Returns the singleton instance, creating it if needed.
     *
     * @return the singleton instance
     */
    public static synchronized SmiManager getInstance()
        {
        // Because the method is synchronized, two first callers cannot each create an instance and
        // a thread.
        if (instance == null)
            {
            instance = new SmiManager();
            }
        return instance;
        }

    // Queues the message only if one of the same kind is not already pending.
    final void postMessage(int message)
        {
        try
            {
            final Message msg;
            // hasMessages sees only pending messages; one that is being handled has already left
            // the queue, so the same code can be queued again while it runs.
            if (!handler.hasMessages(message))
                {
                msg = handler.obtainMessage(message);
                }
            else
                {
                msg = null;
                }
            if (msg != null)
                {
                handler.sendMessage(msg);
                }
            }
        catch (Exception e)
            {
            decode('\uc17c', 15, 0).intern();
            decode('\0', 12, 45).intern();
            }
        }

    public final void start()
        {
        postMessage(MessageHandler.MSG_INIT);
        }

    public final void requestRefresh()
        {
        postMessage(MessageHandler.MSG_REFRESH);
        }

    public final void requestStop()
        {
        postMessage(MessageHandler.MSG_STOP);
        }

    public final synchronized void requestSync()
        {
        postMessage(MessageHandler.MSG_FULL_SYNC);
        }

    private void postMessageWithData(int messageType, Bundle data)
        {
        Message message = null;
        try
            {
            // Uses the same dedup as postMessage; when a message of this type is pending, the new
            // bundle is dropped rather than merged.
            if (!handler.hasMessages(messageType))
                {
                message = handler.obtainMessage(messageType);
                }
            }
        catch (Exception e)
            {
            decode('\uc17c', 15, 0).intern();
            decode('\0', 12, 45).intern();
            return;
            }
        // A null bundle also drops the message obtained above, so it is never sent.
        if (message == null || data == null)
            {
            return;
            }
        try
            {
            message.setData(data);
            handler.sendMessage(message);
            }
        catch (Exception e)
            {
            decode('\uc17c', 15, 0).intern();
            decode('\0', 12, 45).intern();
            }
        }

    public final void sendBundle(Bundle bundle)
        {
        postMessageWithData(MessageHandler.MSG_SYNC, bundle);
        }

    public final void sendFlag(final boolean flag)
        {
        final Bundle data;
        data = new Bundle();
        // handleAnalyticsUpload reads the flag back with the same decode call, so both places use
        // the same key.
        data.putBoolean(decode('\0', 21, 57).intern(), flag);
        postMessageWithData(MessageHandler.MSG_UPLOAD_ANALYTICS, data);
        }

    public final void requestReset()
        {
        postMessage(MessageHandler.MSG_RESET);
        }

    static void checkConnectionState()
        {
        decode('\uc17c', 15, 0).intern();
        decode('\u9114', 27, 306).intern();
        // The default monitor stays in place if getConnectionResult throws, so the state check
        // below still has an object to read.
        ConnectionMonitor monitor = new ConnectionMonitor();
        try
            {
            monitor = SdManager.getConnectionResult();
            }
        catch (Exception e)
            {
            // Keeps the default monitor state.
            }
        // Only the ACTIVE state leads to a dispatch: a result built from the session's reason is
        // posted to the main looper inside a ResultDispatcher, moving that work off the worker
        // thread.
        if (monitor.state == ConnectionMonitor.State.ACTIVE)
            {
            decode('\uc17c', 15, 0).intern();
            decode('\u2e93', 21, 333).intern();
            final ClientSession.SessionInfo info;
            final SmiResult result;
            info = monitor.sessionInfo;
            result = new SmiResult(SdManager.getSdReason(info));
            new Handler(SmiClient.getInstance().getContext().getMainLooper()).post(new ResultDispatcher(result, info));
            return;
            }
        decode('\uc17c', 15, 0).intern();
        decode('\u748b', 26, 354).intern();
        }

    static void handleRegistration() throws Exception
        {
        decode('\uc17c', 15, 0).intern();
        decode('\u89ca', 27, 242).intern();
        SdManager.runRegistration();
        }

    static void handleStart()
        {
        try
            {
            decode('\uc17c', 15, 0).intern();
            decode('\u7720', 23, 78).intern();
            final SmiClient client;
            client = SmiClient.getInstance();
            // Start continues only with a non-empty API key and when SdManager allows it; the
            // token is regenerated and settings are loaded before initialize receives them.
            if (!SmiClient.getApiKey().isEmpty())
                {
                if (SdManager.isStartAllowed())
                    {
                    TokenGenerator.regenerate();
                    final SmiClient target;
                    final Context context;
                    target = SmiClient.getInstance();
                    context = SmiClient.getInstance().getContext();
                    SmiClient.loadSettings();
                    target.initialize(context, client.getToken(), SmiClient.getSettings());
                    }
                }
            }
        catch (Exception e)
            {
            // Any Exception from the start steps is reported to SdManager before being swallowed.
            SdManager.onStartFailed();
            decode('\uc17c', 15, 0).intern();
            decode('\udb4a', 20, 101).intern();
            }
        }

    static void handleInitialize()
        {
        decode('\uc17c', 15, 0).intern();
        decode('\udeb6', 29, 121).intern();
        TokenGenerator.regenerate();
        SdManager.initialize2(SmiClient.getInstance().getContext());
        }

    // Runs a config sync and reports whether the configured value stayed the same.
    static boolean isConfigUnchanged()
        {
        // Takes the version before the sync, with no config counting as the empty string; run()
        // executes the sync on this worker thread and blocks it until the sync is done.
        String before = RoamingState.serverConfig != null ? new String(RoamingState.serverConfig.getVersion()) : "";
        new ConfigSyncThread(SmiClient.getInstance().getContext()).run();
        // equalsIgnoreCase means versions that differ only in letter case count as unchanged.
        boolean unchanged = before.equalsIgnoreCase(RoamingState.serverConfig.getVersion());
        if (unchanged)
            {
            decode('\uc17c', 15, 0).intern();
            decode('\u0436', 62, 380).intern();
            }
        return unchanged;
        }

    static void handleBundle(Bundle bundle)
        {
        decode('\uc17c', 15, 0).intern();
        decode('\0', 9, 150).intern();
        if (bundle != null)
            {
            AnalyticsReporter.handleBundle(bundle);
            }
        }

    static void handleServerCheck(SmiManager manager) throws Exception
        {
        decode('\uc17c', 15, 0).intern();
        decode('\u0175', 26, 213).intern();
        // On a changed config, the session is finished with result code 100010, two decoded pieces
        // are appended to the server URL, and MSG_INIT is posted to start again.
        if (!isConfigUnchanged())
            {
            final SmiResult result;
            result = SdManager.createResult(100010);
            SdManager.finishSession(SmiClient.getInstance().getContext(), result, null);
            final String origUrl;
            final String modUrl;
            RoamingState.registerKeys();
            origUrl = RoamingState.getServerUrl();
            modUrl = origUrl + decode('\0', 1, 239).intern() + decode('\0', 2, 240).intern();
            RoamingState.setServerUrl(modUrl);
            manager.postMessage(MessageHandler.MSG_INIT);
            }
        }

    static void handleAnalyticsUpload(Message message) throws Exception
        {
        final boolean bulkUpload;
        // A missing key defaults to false, which leads to checkAndUpload; true leads to
        // uploadData.
        bulkUpload = message.getData().getBoolean(decode('\0', 21, 57).intern(), false);
        decode('\uc17c', 15, 0).intern();
        decode('\0', 54, 159).intern();
        AlarmUploadScheduler timer;
        timer = AnalyticsManager.getInstance().getTimer();
        if (!bulkUpload)
            {
            timer.checkAndUpload();
            return;
            }
        timer.uploadData();
        }

    static void handleReset(SmiManager manager)
        {
        decode('\uc17c', 15, 0).intern();
        decode('\0', 35, 269).intern();
        // Preferences are initialized again before the URL is set, and then MSG_INITIALIZE runs
        // handleInitialize on the worker thread.
        RoamingState.initPrefs();
        RoamingState.setServerUrl(decode('\0', 2, 304).intern());
        manager.postMessage(MessageHandler.MSG_INITIALIZE);
        }

    // Decodes a string from the character table.
    static String decode(char k, int len, int off)
        {
        // Returns an empty string instead of throwing when off plus len would run past the table.
        if (SmiManager.charTable == null || off + len > SmiManager.charTable.length)
            {
            return ""; // the table's data is not in the project
            }
        char[] r = new char[len];
        for (int i = 0; i < len; i++)
            {
            // Each char is table[off + i] XOR (i * xorKey) XOR k, narrowed to char so only the low
            // 16 bits of the long product count; at i = 0 the product is zero, leaving table[off]
            // XOR k.
            r[i] = (char) (SmiManager.charTable[off + i] ^ (i * SmiManager.xorKey) ^ k);
            }
        return new String(r);
        }

    private static long xorKey;
    private static char[] charTable;

    /**
     * Runs once when the class loads, so the key and table are set before the constructor or any
     * handler calls decode.
     */
    static
        {
        initStrings();
        }

    static void initStrings()
        {
        xorKey = 8350336191646827531L;
        charTable = new char[]{};
        }
    }
