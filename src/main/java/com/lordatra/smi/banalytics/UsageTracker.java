/*
 * Keeps three persisted usage figures (a total, a session sum and a short-report count) and an
 * EventLogBuffer of start times, end times and hours, all stored in SharedPrefs under keys that
 * decodeKey builds from the static table. The constructor loads each figure only if its key is
 * present, so a first run starts at zero with a buffer built from nulls. Durations arrive in
 * milliseconds through reportDuration, addDuration or addDurationChecked and are routed to
 * bumpCount, accumulateTotal or accumulateSession, each of which writes its changed value back at
 * once. The getters and their protected aliases read the figures and buffer back, and reset wipes
 * them.
 */
package com.lordatra.smi.banalytics;

import com.lordatra.dexpack.FlagHolder;
import com.lordatra.dexpack.SdManager;
import com.lordatra.dexpack.SharedPrefs;
import com.lordatra.smi.SmiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accumulates session durations (in seconds) and persists the totals in shared preferences.
 */
public final class UsageTracker {

  // Counters whose parity decides whether a call goes on or fails.
  private static int indexA = 1;
  private static int indexB = 0;

  // ---------------------------------------------------------------------
  // Encoded preference keys, decoded by decodeKey
  // ---------------------------------------------------------------------
  private static long seed = -3024416898778298939L;

  /**
   * decodeKey reads slices of this array by offset and length; together with seed and a salt, each
   * offset/length pair used below fixes one key's text.
   */
  private static char[] table = {};

  /**
   * Sum of seconds accepted by accumulateTotal, persisted under the key decoded at offset 0.
   */
  private volatile long totalTime;
  /**
   * Sum of seconds from accumulateSession, persisted under the offset-30 key.
   */
  private volatile long sessionTime;
  /**
   * Number of reports whose seconds fell below SdManager.getBaseValue(), persisted under the
   * offset-60 key.
   */
  private volatile int count = 0;
  /**
   * Set in the constructor and replaced by reset, so every method that reads it relies on
   * construction having finished.
   */
  private EventLogBuffer store;

  public UsageTracker() {
    // Each field is read only when its key exists, so a missing key leaves the default of zero.
    if ((0L == totalTime) && SharedPrefs.contains(decodeKey(0, (char) 0, 30).intern())) {
      totalTime = SharedPrefs.getLong(decodeKey(0, (char) 0, 30).intern(), 0L);
    }

    if ((0L == sessionTime) && SharedPrefs.contains(decodeKey(30, (char) 25826, 30).intern())) {
      sessionTime = SharedPrefs.getLong(decodeKey(30, (char) 25826, 30).intern(), 0L);
    }

    if ((count == 0) && SharedPrefs.contains(decodeKey(60, (char) 62275, 28).intern())) {
      count = SharedPrefs.getInt(decodeKey(60, (char) 62275, 28).intern(), 0);
    }

    // store has no initializer, so in a new object it is null here and the buffer is built from
    // whichever of the three strings are stored, with null for any that are absent.
    if (store == null) {
      String start = (SharedPrefs.contains(decodeKey(88, (char) 38365, 26).intern()))
          ? SharedPrefs.getString(decodeKey(88, (char) 38365, 26).intern(), null)
          : null;
      String end = (SharedPrefs.contains(decodeKey(114, (char) 0, 26).intern())) ? SharedPrefs.getString(decodeKey(114, (char) 0, 26).intern(), null) : null;
      String hours = (SharedPrefs.contains(decodeKey(140, (char) 33198, 27).intern())) ? SharedPrefs.getString(decodeKey(140, (char) 33198, 27).intern(), null) : null;

      store = new EventLogBuffer(start, end, hours);
    } else {
      decodeKey(167, (char) 0, 20).intern();
      decodeKey(187, (char) 0, 37).intern();
    }
  }

  /**
   * Counts one short report; count is saved straight after the increment so the stored value
   * matches memory after every call.
   */
  private void bumpCount() {
    int next = indexB + 91;
    indexA = next % 128;

    count++;
    SharedPrefs.setInt(decodeKey(60, (char) 62275, 28).intern(), count);
    decodeKey(167, (char) 0, 20).intern();
    decodeKey(370, (char) 0, 29).intern();

    int next2 = indexA + 115;
    indexB = next2 % 128;
    boolean isEven = (next2 % 2 == 0);
    if (!isEven) {
      int trap = 17 / 0;
    }
  }

  private void accumulateSession(int duration) {
    int next = indexB + 111;
    indexA = next % 128;
    // Zero or negative input changes nothing; otherwise the seconds are added to sessionTime and
    // saved.
    if (duration > 0) {
      long seconds = duration;
      sessionTime += seconds;
      SharedPrefs.setLong(decodeKey(30, (char) 25826, 30).intern(), sessionTime);
      decodeKey(167, (char) 0, 20).intern();
      decodeKey(287, (char) 36140, 22).intern();
      // Only with the shared flag on are the seconds also passed to recordStart and the buffer's
      // start-times string saved, under the offset-114 key.
      if (FlagHolder.getInstance().getFlag()) {
        int next2 = indexB + 65;
        indexA = next2 % 128;
        store.recordStart(seconds);
        SharedPrefs.setString(decodeKey(114, (char) 0, 26).intern(), store.getStartTimes());
        decodeKey(167, (char) 0, 20).intern();
        decodeKey(309, (char) 0, 22).intern();
        store.getStartTimes();
      }
    }
    int next3 = indexB + 49;
    indexA = next3 % 128;
  }

  private void accumulateTotal(int duration) {
    int next = indexA + 59;
    indexB = next % 128;
    if (next % 2 != 0) {
      try {
        throw null;
      } catch (Throwable th) {
        throw th;
      }
    }

    if (duration > 0) {
      long seconds = duration;
      // A positive duration is added only if AnalyticsManager.isWithinDay accepts it; a rejected
      // value is dropped, not clamped, and nothing is saved.
      if (AnalyticsManager.isWithinDay(seconds)) {
        totalTime += seconds;
        SharedPrefs.setLong(decodeKey(0, (char) 0, 30).intern(), totalTime);
        decodeKey(167, (char) 0, 20).intern();
        decodeKey(224, (char) 33943, 22).intern();
        boolean flag = FlagHolder.getInstance().getFlag();
        // With the flag on, the buffer records the end and both its end-times and hours strings
        // are saved, under the offset-88 and offset-140 keys.
        if (flag == true) {
          store.recordEnd(seconds);
          SharedPrefs.setString(decodeKey(88, (char) 38365, 26).intern(), store.getEndTimes());
          SharedPrefs.setString(decodeKey(140, (char) 33198, 27).intern(), store.getHours());
          decodeKey(167, (char) 0, 20).intern();
          decodeKey(246, (char) 33166, 22).intern();
          store.getEndTimes();
          decodeKey(167, (char) 0, 20).intern();
          decodeKey(268, (char) 57852, 19).intern();
          store.getHours();
        }
      }
    }
    int next2 = indexB + 103;
    indexA = next2 % 128;
    if ((next2 % 2 == 0)) {
      try {
        throw null;
      } catch (Throwable th) {
        throw th;
      }

    }
  }

  public final long getTotalTime() {
    int next = indexA + 67;
    indexB = next % 128;
    // The in-memory total, seeded by the constructor from preferences and raised only by
    // accumulateTotal.
    long result = totalTime;
    if (next % 2 != 0) {
      int trap = 37 / 0;
    }
    return result;
  }

  public final String getToken() {
    int next = indexB + 47;
    indexA = next % 128;
    boolean isEven = (next % 2 == 0);
    if (isEven) {
      String tmp = store.getStartTimes();
      try {
        throw null;
      } catch (Throwable th) {
        throw th;
      }
    } else {
      // Returns the buffer's start-times string.
      return store.getStartTimes();
    }
  }

  /** Clears the persisted counters and event buffer when the flag is set. */
  protected final void reset() {
    int next = indexA + 85;
    indexB = next % 128;

    // Keys are removed only with the flag on: the three buffer keys and the three counter keys,
    // after which store and count are reset in memory to match. totalTime and sessionTime keep
    // their in-memory values, so getTotalTime still returns the old total on this object.
    if (FlagHolder.getInstance().getFlag()) {
      List<String> list = new ArrayList<>();
      list.add(decodeKey(88, (char) 38365, 26).intern());
      list.add(decodeKey(114, (char) 0, 26).intern());
      list.add(decodeKey(140, (char) 33198, 27).intern());
      list.add(decodeKey(0, (char) 0, 30).intern());
      list.add(decodeKey(30, (char) 25826, 30).intern());
      list.add(decodeKey(60, (char) 62275, 28).intern());
      SharedPrefs.removeAll(list);
      store = new EventLogBuffer();
      count = 0;
    }
    int next2 = indexB + 13;
    indexA = next2 % 128;
    if (next2 % 2 == 0) {
      int trap = 75 / 0;
    }
  }

  /**
   * @return the JSON form of the event buffer
   * @throws JSONException
   */
  public final JSONObject toJson() throws JSONException {
    int next = indexB + 49;
    indexA = next % 128;
    boolean cond = (next % 2 == 0);
    JSONObject obj;
    if (cond) {
      obj = store.toJson();
      int trap = 65 / 0;
    } else {
      // Delegates to the buffer, so any JSONException comes from store.toJson.
      obj = store.toJson();
    }
    int next2 = indexB + 55;
    indexA = next2 % 128;
    if ((next2 % 2 != 0)) {
      return obj;
    }
    try {
      throw null;
    } catch (Throwable th) {
      throw th;
    }
  }

  public final int getCount() {
    int next = indexA + 23;
    indexB = next % 128;
    if ((next % 2 != 0)) {
      try {
        throw null;
      } catch (Throwable th) {
        throw th;
      }
    }
    // count as held in memory; bumpCount and reset are the only methods that change it after
    // construction.
    int value = count;
    int next2 = indexA + 43;
    indexB = next2 % 128;
    return value;
  }

  /**
   * Report a session duration choosing accumulation path.
   *
   * @param isTracking selects the total/count path instead of the session path
   * @param duration duration in milliseconds
   */
  protected final void reportDuration(boolean isTracking, long duration) {
    int next = indexA + 77;
    indexB = next % 128;
    if (duration > 0) {
      next = indexB + 41;
      indexA = next % 128;
      // Integer division truncates, so 1999 ms counts as 1 s and anything under 1000 ms becomes 0
      // s. In tracking mode, with a base value of 10, 9500 ms gives 9 s and only bumps count,
      // while 10000 ms gives 10 s added to the total; outside tracking mode the seconds always go
      // to the session sum.
      long secs = duration / 1000L;
      if (isTracking) {
        if (secs < SdManager.getBaseValue()) {
          bumpCount();
          return;
        }
        // secs is narrowed to int here; a value beyond Integer.MAX_VALUE wraps, and a negative
        // result is then ignored by the accumulator's positive check.
        accumulateTotal((int) secs);
        return;
      }
      accumulateSession((int) secs);
      return;
    } else {
      decodeKey(167, (char) 0, 20).intern();
      decodeKey(331, (char) 52610, 39).intern();
    }
    int next2 = indexB + 117;
    indexA = next2 % 128;
  }

  /**
   * Report a session duration, choosing the path from the client's tracking state.
   *
   * @param duration milliseconds
   */
  protected final void addDuration(long duration) {
    int next = indexA + 125;
    indexB = next % 128;
    decodeKey(167, (char) 0, 20).intern();
    decodeKey(399, (char) 48066, 19).intern();
    if (duration <= 0) {
      decodeKey(167, (char) 0, 20).intern();
      decodeKey(418, (char) 10651, 30).intern();
      return;
    }
    next = indexA + 89;
    indexB = next % 128;
    long secs = duration / 1000L;
    // Same routing as reportDuration, but the mode is read from
    // SmiClient.getInstance().isTracking() at call time instead of being passed in.
    if (SmiClient.getInstance().isTracking()) {
      if (secs >= SdManager.getBaseValue()) {
        accumulateTotal((int) secs);
      } else {
        bumpCount();
      }
    } else {
      accumulateSession((int) secs);
    }
  }
  /** Accounting with explicit phase flag. */
  protected final void addDurationChecked(boolean isTracking, long duration) {

    decodeKey(167, (char) 0, 20).intern();
    decodeKey(448, (char) 38843, 21).intern();

    if (duration > 0) {
      int next = indexA + 65;
      indexB = next % 128;
      long secs;
      if (next % 2 != 0) {
        secs = (duration * 1000L);
        if (isTracking == true) {
          accumulateSession((int) secs);
          return;
        }
      } else {
        secs = (duration / 1000L);
        if ((isTracking == false) == false) {
          accumulateSession((int) secs);
          return;
        }
      }
      // At or above the base value the seconds go to the total; below it only count is bumped.
      if (secs >= SdManager.getBaseValue()) {
        accumulateTotal((int) secs);
        return;
      } else {
        bumpCount();
        return;
      }
    } else {
      decodeKey(167, (char) 0, 20).intern();
      decodeKey(418, (char) 10651, 30).intern();
    }

    int next = indexB + 49;
    indexA = next % 128;
  }

  public final String getSessionId() {
    int next = indexB + 47;
    indexA = next % 128;
    // Returns the buffer's end-times string.
    String result = store.getEndTimes();
    int next2 = indexB + 39;
    indexA = next2 % 128;
    return result;
  }

  // The names AnalyticsManager reads the Wi-Fi log by: usage (end times), session time
  // (start times), session count and the log as JSON.
  protected final String getUsageLog() {
    return getSessionId();
  }

  protected final String getSessionTimeLog() {
    return getToken();
  }

  protected final int getSessionCount() {
    return getCount();
  }

  /**
   * Delegates to toJson, so it throws JSONException whenever the buffer's conversion does.
   */
  protected final JSONObject getDataAllowance() throws JSONException {
    return toJson();
  }

  // Decodes len chars of table starting at offset, XOR-ing each with seed * index and salt.
  private static String decodeKey(int offset, char salt, int len) {
    int next = indexA + 33;
    indexB = next % 128;
    // The result is a pure function of offset, salt, len, seed and table, so the same arguments
    // always give the same key; callers intern it so repeated keys share one String instance.
    char[] buffer = new char[len];
    for (int i = 0; !(i >= buffer.length); i++) {
      next = indexB + 87;
      indexA = next % 128;
      // seed * i is a long, so the XOR is done in long and the cast keeps only the low 16 bits;
      // for i = 0 the seed term is zero and only the salt applies.
      buffer[i] = (char) (table[offset + i] ^ (seed * i) ^ salt);
    }
    String result = new String(buffer);
    next = indexB + 51;
    indexA = next % 128;
    if (next % 2 == 0) {
      try {
        throw null;
      } catch (Throwable th) {
        throw th;
      }
    }
    return result;
  }
}
