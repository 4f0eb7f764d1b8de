/*
 * Plugged into TelemetryClient's static API; its override passes each argument on to the
 * TelemetryService constructor unchanged.
 */
package ObmeVia.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.f;
import com.google.android.gms.common.api.internal.m;
import com.google.android.gms.common.internal.u;

/**
 * Factory for creating a {@link TelemetryService}.
 *
 */
final class TelemetryClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
  @Override
  public final com.google.android.gms.common.api.a_2.f d(Context context, Looper looper,
      com.google.android.gms.common.internal.d clientSettings, Object apiOptions,
      f connectionCallbacks, m onConnectionFailedListener) {
    // apiOptions arrives as Object and is cast to u, so options of any other type fail here with
    // ClassCastException.
    return new TelemetryService(context, looper, clientSettings,
        (u) apiOptions, connectionCallbacks,
        onConnectionFailedListener);
  }
}
