/*
 * Background thread that prepares the SD component once. Below API level 14 it reports
 * SD_NOT_AVAILABLE_ANDROID_VERSION_NOT_SUPPORTED to the context when that context is an
 * SdStateChangeListener. Otherwise it needs a non-null StringCipher instance, reporting a crypto
 * initialization failure the same way if there is none. With that instance present it sends the
 * stored settings through SmiClient and then calls SdManager.initialize. Any exception from these
 * steps goes to a handler that calls SdManager.activateSession and logs an INIT_OFFLINE debug
 * event with the exception text.
 */
package com.lordatra.dexpack;

import android.content.Context;
import android.os.Build;

import com.lordatra.smi.SdReason;
import com.lordatra.smi.SdStateChangeListener;
import com.lordatra.smi.SmiClient;
import com.lordatra.smi.SmiResult;

import java.util.List;

public final class SdInitThread extends Thread {

  private int mode = -1;
  private List<String> excludeList;
  private List<String> includeList;
  private boolean enabled;
  private Context context;
  private String serverUrl;
  private String key;

  /**
   * The extra argument is kept as key and passed unchanged to SmiClient.sendRequest together with
   * the mode, flag and both lists.
   */
  public SdInitThread(String serverUrl, Context context, String extra, int mode, boolean enabled, List<String> includeList, List<String> excludeList) {
    this.serverUrl = serverUrl;
    this.context = context;
    this.key = extra;
    this.excludeList = excludeList;
    this.mode = mode;
    this.enabled = enabled;
    this.includeList = includeList;
  }



  @Override
  public final void run() {
    try {
      // API level 14 is the Ice Cream Sandwich version code named in the trailing comment.
      if (Build.VERSION.SDK_INT < 14) { //Build.VERSION_CODES.ICE_CREAM_SANDWICH
          int step = counter + 95;
          flowState = step % 128;
          if (step % 2 != 0) {
            // opaque branch, reported through the handler below
            throw null;
          }
          if (context instanceof SdStateChangeListener) {
            SmiResult smiResult;
            smiResult = new SmiResult(SdReason.SD_NOT_AVAILABLE_ANDROID_VERSION_NOT_SUPPORTED);
            ((SdStateChangeListener) context).onChange(smiResult);
          }
          decode(262, 2, "", false, 15).intern();
          decode(265, 14, "", true, 27).intern();
      } else {
        // A null cipher instance stops the thread before any request is sent or
        // SdManager.initialize is called.
        if (StringCipher.getInstance() == null) {
            if (context instanceof SdStateChangeListener) {
              SmiResult smiResult;
              smiResult = new SmiResult(SdReason.SD_NOT_AVAILABLE_CRYPTO_INITIALIZATION_FAILED);
              ((SdStateChangeListener) context).onChange(smiResult);
            }
            decode(262, 2, "", false, 15).intern();
            decode(260, 9, "", false, 27).intern();
            return;
        }
        SmiClient smiClient = SmiClient.getInstance();
        // The request is sent before SdManager.initialize, and an exception from either call skips
        // the rest and goes to the handler.
        smiClient.sendRequest(serverUrl, key, mode, enabled, includeList, excludeList);
        SdManager.initialize(context);
        return;
      }

    } catch (Exception e) {
      // The nested try means that a failure while activating the session or logging cannot escape
      // run.
      try {
        SdManager.activateSession();
        decode(262, 2, "", false, 15).intern();
        decode(250, 13, "", true, 31).intern();
        EventLogger.write(EventLogger.resolveKey(EventLogger.Level1.DEBUG), EventLogger.resolveChannel(EventLogger.Level2.INIT_OFFLINE), decode(254, 6, "", false, 22).intern() + e, -1);
      } catch (Exception e1){
        //ignore
      }
      return;
    }

    int step = flowState + 125;
    counter = step % 128;
    if (step % 2 == 0) {
      // opaque branch, fails outside the handler
      int trap = 11 / 0;
    }
  }

  // state for the opaque branches
  private static int flowState;
  private static int counter = 1;
  /**
   * Subtracted from every char in decode, after key has been added.
   */
  private static int index = 162;

  // Decodes an obfuscated string: shifts each char, then optionally rotates and reverses the result
  private static String decode(int key, int counter1, String input1, boolean keyParity, int count) {
    // Each of the first count input chars is shifted by key minus index; with key 262 and index
    // 162, every char moves up by 100. A positive counter1 then rotates the result left by that
    // many places: with count 15 and counter1 2, the first two chars move to positions 13 and 14.
    // keyParity selects a final reversal.
    Object input = input1;
    int step = flowState + 13;
    int next = step % 128;
    counter = next;
    if ((input1 != null ? 1 : 0) == 1) {
      next += 57;
      flowState = next % 128;
      input = input1.toCharArray();
    }

    char[] inArgs = (char[]) input;
    char[] outArgs = new char[count];
    int pos = 0;
    while ((pos < count ? 1 : 0) == 1) {
      int tick = counter + 93;
      flowState = tick % 128;
      outArgs[pos] = (char) (inArgs[pos] + key);
      outArgs[pos] -= index;
      pos++;
    }

    if (counter1 > 0) {
      char[] outArgs2 = new char[count];
      System.arraycopy(outArgs, 0, outArgs2, 0, count);
      // tail is the number of chars that move to the front; the first counter1 chars are copied
      // after them.
      int tail = count - counter1;
      System.arraycopy(outArgs2, 0, outArgs, tail, counter1);
      System.arraycopy(outArgs2, counter1, outArgs, 0, tail);
    }

    // A true keyParity reverses the rotated chars, so position i takes the char at count-i-1.
    if ((keyParity ? 32 : 77) != 77) {
      char[] outArgs1 = new char[count];
      int i = 0;

      while (i < count) {
        int tick = flowState + 17;
        counter = tick % 128;
        if (tick % 2 != 0) {
          outArgs1[i] = outArgs[count - i - 1];
          i++;
          continue;
        }
        outArgs1[i] = outArgs[(count + i) % 0];
        i += 52;
      }
      outArgs = outArgs1;
    }


    return new String(outArgs);

  }
}
