/*
 * Unchecked error that GoogleApiObservable passes to its subscriber when the client fails to
 * connect, carrying the reported ConnectionResult.
 */
package mx.com.dradatro.bancadigital.location.observables;

import com.google.android.gms.common.ConnectionResult;

public class GoogleAPIConnectionException extends RuntimeException
{
	private final ConnectionResult connectionResult;

	GoogleAPIConnectionException(String detailMessage, ConnectionResult connectionResult)
	{
		super(detailMessage);
		this.connectionResult = connectionResult;
	}
}
