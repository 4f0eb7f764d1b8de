/*
 * Fixes at class load the value to use as the immutable PendingIntent flag: the platform flag from
 * Android 12 (API S) on, and 0 before that. getBroadcast passes flags through unchanged, so
 * callers add FLAG_IMMUTABLE themselves.
 */
package ObmeVia.backend;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class PendingIntentCompat {

  public static final int FLAG_IMMUTABLE;

  static {
    int flagImmutable = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      flagImmutable = PendingIntent.FLAG_IMMUTABLE;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      flagImmutable =
        isAtLeastS() ? PendingIntent.FLAG_IMMUTABLE :
        0;
    }

    FLAG_IMMUTABLE = flagImmutable;
  }

  private static boolean isAtLeastS() {
    // On API R, a preview build whose codename is one letter from S to Z also counts; "REL" has
    // three letters and does not.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
      || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        && Build.VERSION.CODENAME.length() == 1
        && Build.VERSION.CODENAME.charAt(0) >= 'S'
        && Build.VERSION.CODENAME.charAt(0) <= 'Z');
  }

  public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags){
    return PendingIntent.getBroadcast(context, requestCode, intent, flags);
  }
}
