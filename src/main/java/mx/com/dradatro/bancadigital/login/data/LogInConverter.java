/*
 * RxJava Func1 type mapping a CustomerProfile login response to a LogIn.
 */
package mx.com.dradatro.bancadigital.login.data;

import rx.functions.Func1;
import ObmeVia.qr.CustomerProfile;

public interface LogInConverter extends Func1<CustomerProfile, LogIn>
{
}
