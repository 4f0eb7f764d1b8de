/*
 * Reports the six steps of the GS advance flow. Each call builds a map with categoria "credito"
 * and the client type read at construction. It then sets "paso" to "ags|adelanto|" plus the action
 * for the event and logs the map under adelanto_gs.
 */
package mx.com.dradatro.bancadigital.payrolladvance.data.analitics

import android.content.Context
import ObmeVia.user.GetTypeUser
import ObmeVia.analytics.AnalyticsTracker
import java.util.HashMap

class PayrollAdvanceGsAnalytics(context: Context) : AnalyticsTracker(context), PayrollAdvanceGsTracker {

    private val context: Context = context
    private val clientType: String = GetTypeUser.typeClient()

    /**
     * codigoError, monto and comision are accepted to match the interface but are never read, so
     * all six events carry only the three keys.
     */
    override fun trackPayrollAdvanceGsEvent(event: PayrollAdvanceGsTracker.PayrollAdvanceGsEvent,
                                            codigoError: String,
                                            monto: String,
                                            comision: String
    ) {

        val map = HashMap<String, String>()
        map["categoria"] = "credito"
        map["tipo_cliente"] = clientType


        // Every PayrollAdvanceGsEvent value has a branch, so each call logs exactly one event. A
        // new enum value needs its own branch here.
        when(event) {

            PayrollAdvanceGsTracker.PayrollAdvanceGsEvent.ON_PAYROLL_ADVANCEGS_TAG_1 -> {
                map["paso"] = "ags|adelanto|p"
                mTracker.logEvent("adelanto_gs", map)
            }
            PayrollAdvanceGsTracker.PayrollAdvanceGsEvent.ON_PAYROLL_ADVANCEGS_TAG_2 -> {
                map["paso"] = "ags|adelanto|bsolicitar"
                mTracker.logEvent("adelanto_gs", map)
            }
            PayrollAdvanceGsTracker.PayrollAdvanceGsEvent.ON_PAYROLL_ADVANCEGS_TAG_3 -> {
                map["paso"] = "ags|adelanto|bsalir"
                mTracker.logEvent("adelanto_gs", map)
            }
            PayrollAdvanceGsTracker.PayrollAdvanceGsEvent.ON_PAYROLL_ADVANCEGS_TAG_4 -> {
                map["paso"] = "ags|adelanto|pu"
                mTracker.logEvent("adelanto_gs", map)
            }
            PayrollAdvanceGsTracker.PayrollAdvanceGsEvent.ON_PAYROLL_ADVANCEGS_TAG_5 -> {
                map["paso"] = "ags|adelanto|baceptar"
                mTracker.logEvent("adelanto_gs", map)
            }
            PayrollAdvanceGsTracker.PayrollAdvanceGsEvent.ON_PAYROLL_ADVANCEGS_TAG_6 -> {
                map["paso"] = "ags|adelanto|bcancelar"
                mTracker.logEvent("adelanto_gs", map)
            }


        }
    }

}
