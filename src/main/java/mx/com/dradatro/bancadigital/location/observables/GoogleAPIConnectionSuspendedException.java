/*
 * Unchecked error for a suspended Google API connection, holding the suspension cause code.
 */
package mx.com.dradatro.bancadigital.location.observables;

public class GoogleAPIConnectionSuspendedException extends RuntimeException
{
	private final int cause;

	GoogleAPIConnectionSuspendedException(int cause)
	{
		this.cause = cause;
	}
}
