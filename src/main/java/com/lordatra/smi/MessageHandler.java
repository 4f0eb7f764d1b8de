/*
 * Runs on the looper it is given and turns each queued message code into one static SmiManager
 * handler call, so all that work happens on one thread in the order the messages arrive. The codes
 * are package-visible constants used by SmiManager's post methods. MSG_STOP and MSG_RESET pass the
 * owning manager along, MSG_SYNC passes the message's Bundle, and MSG_UPLOAD_ANALYTICS passes the
 * whole message. An Exception thrown by a handler is caught here, so the looper thread keeps
 * running.
 */
package com.lordatra.smi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler
    {
    /**
     * Owning manager, passed to the handlers that post follow-up messages back onto this same
     * queue: MSG_STOP may re-post MSG_INIT and MSG_RESET posts MSG_INITIALIZE.
     */
    private SmiManager smiManager;

    /**
     * Message codes with distinct values 0 to 7, not listed in numeric order; a new code must use
     * an unused value, or two switch cases would share one label.
     */
    static final int MSG_INIT = 0;
    static final int MSG_INITIALIZE = 1;
    static final int MSG_UPLOAD_ANALYTICS = 7;
    static final int MSG_SYNC = 2;
    static final int MSG_STOP = 3;
    static final int MSG_REFRESH = 4;
    static final int MSG_FULL_SYNC = 5;
    static final int MSG_RESET = 6;

    MessageHandler(SmiManager smiManager, Looper looper)
        {
        super(looper);
        this.smiManager = smiManager;
        }

    @Override
    public final void handleMessage(Message msg)
        {
        try
            {
            decode(null, null, 127, "").intern();
            decode(null, null, 127, "").intern();
            // A null message is ignored, and a what value matching no case falls through the
            // switch and is dropped.
            if (msg != null)
                {
                switch (msg.what)
                    {
                    case MSG_INIT:
                        SmiManager.handleStart();
                        break;
                    case MSG_INITIALIZE:
                        SmiManager.handleInitialize();
                        break;
                    case MSG_SYNC:
                        SmiManager.handleBundle(msg.getData());
                        break;
                    case MSG_STOP:
                        // MSG_STOP runs the server config check rather than a stop.
                        SmiManager.handleServerCheck(smiManager);
                        break;
                    case MSG_REFRESH:
                        SmiManager.handleRegistration();
                        break;
                    case MSG_FULL_SYNC:
                        // MSG_FULL_SYNC runs the connection state check.
                        SmiManager.checkConnectionState();
                        break;
                    case MSG_RESET:
                        SmiManager.handleReset(smiManager);
                        break;
                    case MSG_UPLOAD_ANALYTICS:
                        SmiManager.handleAnalyticsUpload(msg);
                        break;
                    }
                }
            }
        catch (Exception t)
            {
            decode(null, null, 127, "").intern();
            decode(null, null, 127, "").intern();
            }
        }

    /**
     * Settings for decode: useBytes picks the byte path first, then useChars picks the char path,
     * and otherwise the int codes path is used; base is subtracted from every char looked up in
     * table.
     */
    private static boolean useBytes = true;
    private static char[] table = {};
    private static int base = 236;
    private static boolean useChars = true;

    // Decodes a string by looking up its characters in the table in reverse order.
    private static String decode(int[] codes, String chars, int shift, String bytes)
        {
        if (MessageHandler.table.length == 0)
            {
            return ""; // the table's data is not in the project
            }
        try
            {
            int index = 0;
            byte[] byteSource = bytes != null ? bytes.getBytes("") : null;
            char[] charSource = chars != null ? chars.toCharArray() : null;
            char[] lookup = MessageHandler.table;
            int offset = base;
            if (useBytes)
                {
                int length = byteSource.length;
                char[] out = new char[length];
                while (index < length)
                    {
                    // The output reads the source from its end, so for length 3 out[0] comes from
                    // byteSource[2] and out[2] from byteSource[0]; the byte plus shift picks the
                    // table slot, and base is subtracted from that slot.
                    out[index] = (char) (lookup[byteSource[length - 1 - index] + shift] - offset);
                    index++;
                    }
                return new String(out);
                }
            if (useChars)
                {
                int length = charSource.length;
                char[] out = new char[length];
                for (; index < length; index++)
                    {
                    // The char path subtracts shift from the source value instead of adding it.
                    out[index] = (char) (lookup[charSource[length - 1 - index] - shift] - offset);
                    }
                return new String(out);
                }
            int length = codes.length;
            char[] out = new char[length];
            while (index < length)
                {
                out[index] = (char) (lookup[codes[length - 1 - index] - shift] - offset);
                index++;
                }
            return new String(out);
            }
        catch (Throwable thrown)
            {
            // Rethrows the caught Throwable unchanged, whether it is checked or not, without a
            // throws clause.
            throw sneakyThrow(thrown);
            }
        }

    /**
     * The generic cast lets a checked Throwable leave a method that does not declare it; the
     * RuntimeException return type exists only so callers can write throw sneakyThrow(...), since
     * this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
        {
        throw (T) thrown;
        }
    }
