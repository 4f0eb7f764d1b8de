/*
 * Adapts a login emission to a lambda: non-null sessions pass their icu, with null or empty turned
 * into "", and null sessions are ignored.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.presentation.view

import rx.functions.Action1
import mx.com.dradatro.bancadigital.login.data.LogIn

import org.apache.commons.lang3.StringUtils

internal class LogInCallback(private val onIcu: (icu: String?) -> Unit) : Action1<LogIn> {
    override fun call(session: LogIn?) {
        if (session != null) {
            onIcu(if (StringUtils.isEmpty(session.icu)) "" else session.icu)
        }
    }
}
