/*
 * Finishes a session with a given result. Only when that finish reports success does it clear
 * SdManager's expiry and state, hand the result to Dispatcher, register the client context, and
 * dispatch on the default channel with a limit code taken from the session info.
 * SmiManager.checkConnectionState builds instances and posts them to the main looper, so run
 * executes on the main thread. Exceptions from these calls are caught inside run.
 */
package com.lordatra.smi;

import com.lordatra.dexpack.ClientSession;
import com.lordatra.dexpack.Dispatcher;
import com.lordatra.dexpack.SdManager;

final class ResultDispatcher implements Runnable
    {
    /**
     * The result goes to finishSession and dispatchResult; callbackTarget is used only to get the
     * limit code.
     */
    private SmiResult result;
    private ClientSession.SessionInfo callbackTarget;

    private static char[] table = {};

    ResultDispatcher(SmiResult result, ClientSession.SessionInfo callbackTarget)
        {
        this.result = result;
        this.callbackTarget = callbackTarget;
        }

    @Override
    public final void run()
        {
        try
            {
            // When finishSession returns false, none of the reset or dispatch steps run.
            if (SdManager.finishSession(SmiClient.getInstance().getContext(), result, null))
                {
                SdManager.resetExpiry();
                SdManager.resetState();
                Dispatcher.dispatchResult(result);
                // The context is registered with Dispatcher right before the channel dispatch that
                // passes the same context.
                Dispatcher.registerContext(SmiClient.getInstance().getContext());
                Dispatcher.dispatch(SmiClient.getInstance().getContext(), Dispatcher.Channel.DEFAULT, SdManager.getLimitCode(callbackTarget));
                }
            }
        catch (final Exception t)
            {
            decode(true, "", new int[]{}).intern();
            decode(true, "", new int[]{}).intern();
            }
        decode(false, "", new int[]{}).intern();
        decode(true, "", new int[]{}).intern();
        }

    // Decodes a slice of the table: bit mask, rotation, optional reversal and shift.
    private static String decode(boolean reverse, String mask, int[] spec)
        {
        // spec must hold start, length, shift and rotation; a null or shorter spec gives an empty
        // string instead of an index error.
        if (spec == null || spec.length < 4 || table.length == 0)
            {
            return ""; // the table's data is not in the project
            }
        try
            {
            byte[] bytes = mask != null ? mask.getBytes("") : null;
            int start = spec[0];
            int length = spec[1];
            int shift = spec[2];
            int rotation = spec[3];
            char[] cArr = new char[length];
            // Copies length chars starting at start; a range past the end of table throws, and the
            // catch below rethrows it.
            System.arraycopy(table, start, cArr, 0, length);
            if (bytes != null)
                {
                char[] cArr2 = new char[length];
                char previous = 0;
                for (int i = 0; i < length; i++)
                    {
                    // Each char becomes twice its source value minus the previous output char,
                    // plus one where the mask byte is 1, so each step depends on the one before;
                    // sources 5 and 7 with mask 0 and 1 give 10, then 14 + 1 - 10 = 5.
                    if (bytes[i] == 1)
                        {
                        cArr2[i] = (char) ((cArr[i] << 1) + 1 - previous);
                        }
                    else
                        {
                        cArr2[i] = (char) ((cArr[i] << 1) - previous);
                        }
                    previous = cArr2[i];
                    }
                cArr = cArr2;
                }
            // Rotates left by rotation: with length 5 and rotation 2, a b c d e becomes c d e a b.
            if (rotation > 0)
                {
                char[] cArr3 = new char[length];
                System.arraycopy(cArr, 0, cArr3, 0, length);
                System.arraycopy(cArr3, 0, cArr, length - rotation, rotation);
                System.arraycopy(cArr3, rotation, cArr, 0, length - rotation);
                }
            if (reverse)
                {
                char[] cArr4 = new char[length];
                for (int i = 0; i < length; i++)
                    {
                    cArr4[i] = cArr[length - i - 1];
                    }
                cArr = cArr4;
                }
            // Subtracts spec[2], which is the same value as shift, from each char only when it is
            // positive; zero or a negative value leaves the chars as they are.
            if (shift > 0)
                {
                for (int i = 0; i < length; i++)
                    {
                    cArr[i] -= spec[2];
                    }
                }
            return new String(cArr);
            }
        catch (Throwable thrown)
            {
            throw sneakyThrow(thrown);
            }
        }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
        {
        throw (T) thrown;
        }
    }
