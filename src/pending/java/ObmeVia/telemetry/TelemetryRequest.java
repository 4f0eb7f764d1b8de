/*
 * Carries one TelemetryData to the remote side. When invoked, it casts service.f() to
 * ClientTelemetryService, calls logTelemetry, and then passes null to the completion source. If
 * logTelemetry throws RemoteException, the exception propagates and the completion call is
 * skipped.
 */
package ObmeVia.telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.p;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.k;

/**
 * Remote call that sends telemetry data through
 * {@link ClientTelemetryService#logTelemetry(TelemetryData)}.
 *
 */
public final class TelemetryRequest implements p {
  public final TelemetryData telemetryData;
  
  @Override
  public final void a(Object telemetryService, Object completionSource) throws RemoteException {
    final TelemetryData telemetryData = this.telemetryData;
    // Both arguments arrive as Object; anything other than a k and a TelemetryService fails these
    // casts with ClassCastException.
    final k taskSource = (k) completionSource;

    final int DEFAULT_PRIORITY = TelemetryClient.DEFAULT_PRIORITY;

    TelemetryService service = (TelemetryService) telemetryService;
    ClientTelemetryService clientTelemetryService = (ClientTelemetryService) service.f();
    clientTelemetryService.logTelemetry(telemetryData);
    taskSource.c(null);

  }
  
  public TelemetryRequest(TelemetryData telemetryData) {
    this.telemetryData = telemetryData;
  }
}
