/*
 * Connects through an IBinder and hands the base class the integer 270 along with the settings and
 * callbacks it was given. It keeps the options only to return their b() result as the Bundle from
 * G(). The overrides supply two fixed strings and a fixed integer, report TelemetryFeatures.ALL as
 * the feature list, and turn a binder into a ClientTelemetryService.
 */
package ObmeVia.telemetry;

import ObmeVia.features.TelemetryFeatures;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.m;
import com.google.android.gms.common.internal.f;
import com.google.android.gms.common.internal.u;

/**
 * Client for the client telemetry service, created by {@link TelemetryClientFactory}.
 *
 */
public final class TelemetryService extends f {

  /**
   * Read only by G(), which returns its b() result.
   */
  private final u options;

  public TelemetryService(Context context, Looper looper,
      com.google.android.gms.common.internal.d clientSettings, u options,
      com.google.android.gms.common.api.internal.f connectionCallbacks,
      m onConnectionFailedListener) {
    super(context, looper, 270, clientSettings, connectionCallbacks,
        onConnectionFailedListener);
    this.options = options;
  }

  @Override
  protected final String L() {
    return "com.google.android.gms.common.telemetry.service.START";
  }

  @Override
  protected final String K() {
    return "com.google.android.gms.common.internal.service.IClientTelemetryService";
  }

  @Override
  public final int r() {
    return 203400000;
  }

  @Override
  protected final Bundle G() {
    return this.options.b();
  }

  @Override
  protected final boolean O() {
    return true;
  }

  @Override
  public final Feature[] B() {
    return TelemetryFeatures.ALL;
  }

  /**
   * A null binder gives null. Otherwise an in-process interface registered under the K()
   * descriptor is reused if it is already a ClientTelemetryService, and any other case gets a new
   * ClientTelemetryService wrapped around the binder.
   */
  @Override
  protected final IInterface y(IBinder ibinder) {
    if (ibinder == null) {
      return null;
    } else {
      android.os.IInterface iface = ibinder.queryLocalInterface(K());
      return (iface instanceof ClientTelemetryService)
          ? (ClientTelemetryService) iface
          : new ClientTelemetryService(ibinder);
    }
  }
}
