/*
 * Builds each client on one static API object that joins the name "ClientTelemetry.API",
 * TelemetryClientFactory and a client key, together with the caller's options. Sending puts the
 * data into a TelemetryRequest on a builder that also gets TelemetryFeatures.CLIENT_TELEMETRY and
 * false. It then returns the task that the inherited f yields for the built object.
 */
package ObmeVia.telemetry;

import ObmeVia.features.TelemetryFeatures;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.t;
import com.google.android.gms.common.internal.u;
import com.google.android.gms.tasks.j;

/**
 * Telemetry Client API for sending logging data to Google Play services.
 *
 */
public final class TelemetryClient
    extends com.google.android.gms.common.api.c<u>
    implements t {

  /**
   * Set to 0 in the static initializer; TelemetryRequest reads it.
   */
  public static final int DEFAULT_PRIORITY;

  static {
    DEFAULT_PRIORITY = 0;
  }

  private static final com.google.android.gms.common.api.a_2.g<TelemetryService> CLIENT_KEY =
      new com.google.android.gms.common.api.a_2.g<TelemetryService>();

  private static final com.google.android.gms.common.api.a_2.a_3<TelemetryService, u> FACTORY =
      new TelemetryClientFactory();

  /**
   * Static, so every client instance shares the same API, factory and key.
   */
  private static final com.google.android.gms.common.api.a_2<u> API =
      new com.google.android.gms.common.api.a_2<u>("ClientTelemetry.API", FACTORY, CLIENT_KEY);

  public TelemetryClient(Context context, u options) {
    super(context, API, options, com.google.android.gms.common.api.c.a_2.a);
  }

  @Override
  public final j<Void> a(TelemetryData data) {
    com.google.android.gms.common.api.internal.t.a_2 methodBuilder =
        com.google.android.gms.common.api.internal.t.a();
    methodBuilder.d(TelemetryFeatures.CLIENT_TELEMETRY);
    methodBuilder.c(false);
    methodBuilder.b(new TelemetryRequest(data));
    return f(methodBuilder.a());
  }
}
