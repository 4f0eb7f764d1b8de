/*
 * A function object that fills an Intent for opening the easy-pay screen. It writes the login and
 * widget booleans as extras and adds the given flag type's id as intent flags.
 */
package mx.com.dradatro.bancadigital.payments.presentation.easy

import android.content.Intent
import mx.com.dradatro.bancadigital.common.util.TypeFlagIntent

class EasyPayOpenActivityExtras(
    private val needLogin: Boolean,
    private val isWidget: Boolean,
    private val flags: TypeFlagIntent
): (Intent) -> Unit{
    override fun invoke(intent: Intent) {
        intent.putExtra("needLogin", needLogin)
        intent.putExtra("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET", isWidget)
        intent.addFlags(flags.id)
    }
}
