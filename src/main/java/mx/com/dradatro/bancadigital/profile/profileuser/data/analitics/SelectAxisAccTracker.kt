/*
 * Logs account-selection analytics as an "ajustes" event. Its metadata holds fixed event and
 * category values, the client type, the customer code from the stored login, and the step name.
 * Each trackStep call refreshes the client code first, then builds a new map and passes it to the
 * inherited tracker.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.data.analitics

import android.content.Context
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import rx.functions.Action1
import ObmeVia.products.ProductCodes
import ObmeVia.analytics.AnalyticsTracker
import java.util.HashMap

class SelectAxisAccTracker(ctx: Context) : AnalyticsTracker(ctx) {
    private val appProduct: String = ProductCodes.typeClient()
    /**
     * Stays empty until a login with a non-null customer code is observed, and is sent as "cu"
     * even while empty.
     */
    private var clientCode: String = ""
    private val context: Context = ctx

    // Takes the client code from the stored login, when there is one
    private fun fetchClientCode() {
        val logInGateway = LogInGatewayImpl()

        // trackStep reads clientCode straight after subscribing. A value emitted later only shows
        // up on the next event.
        logInGateway.observeLogIn().subscribe(object : Action1<LogIn> {
            override fun call(loggedInRes: LogIn?) {
                if (loggedInRes != null && loggedInRes.getCustomerCode() != null)
                    clientCode = loggedInRes.getCustomerCode()
            }
        })
    }

    fun trackStep(typeStep: ISelectAxisAccTracker.SelectAxisAccEvent) {
        fetchClientCode()
        val metadata = HashMap<String, String>()

        metadata["evento"] = "ajustes"
        metadata["categoria"] = "app2"

        metadata["tipo_cliente"] = appProduct
        metadata["cu"] = clientCode

        // Every branch stores the enum's own string, so SELECT_AXIS_ACC_TAG_2 gives "paso" =
        // "aju|seleccion|p".
        when(typeStep){
            ISelectAxisAccTracker.SelectAxisAccEvent.SELECT_AXIS_ACC_TAG_1 -> {
                metadata["paso"] = typeStep.stepName
            }
            ISelectAxisAccTracker.SelectAxisAccEvent.SELECT_AXIS_ACC_TAG_2 -> {
                metadata["paso"] = typeStep.stepName
            }
            ISelectAxisAccTracker.SelectAxisAccEvent.SELECT_AXIS_ACC_TAG_3 -> {
                metadata["paso"] = typeStep.stepName
            }
        }
        mTracker.logEvent("ajustes", metadata)
    }
}
