package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.presentation.view

import ObmeVia.actions.ActionCallback
import mx.com.dradatro.bancadigital.login.data.LogIn

import org.apache.commons.lang3.e

internal class LogInCallback(private val onIcu: (icu: String?) -> Unit) : ActionCallback<LogIn> {
    override fun call(session: LogIn?) {
        if (session != null) {
            // A blank icu is passed on as an empty string; a null session leaves the callback
            // uncalled.
            onIcu(if (e.f(session.icu)) "" else session.icu)
        }
    }
}
