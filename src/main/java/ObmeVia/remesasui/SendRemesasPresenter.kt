/*
 * Holds the send-remittance form's values and loads the four catalogs that fill its spinners.
 * loadSpinners puts the view in its loading state, sends a BaseRequest carrying the user agent and
 * session token, and resets that state when a reply arrives. Only a reply with operation code 0
 * and four non-empty lists stores them; an empty list, another code or a failed call shows an exit
 * dialog instead, whose cancel path tracks an event and reveals the tutorial. A single flag is
 * reachable through both methods and a property.
 */
package ObmeVia.remesasui

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.advisor2.BaseRequest
import ObmeVia.remittance5.RemittanceApiClient as ChargeRemesasRepositoryImpl
import ObmeVia.remittance5.RemittanceApi
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.transfer3.DestinationCountry
import ObmeVia.transfer3.Relationship2
import ObmeVia.transfer3.ServiceCatalogItem
import ObmeVia.transfer3.TransactionReason
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendRemesasTracker.SendRemesasEvent
import mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews.SendRemesasStateView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class SendRemesasPresenter(private val context: Context) : TiPresenter<SendRemesasStateView>() {

    /**
     * Starts false and this class never changes it; the property's generated getter is
     * getHasResult, so hasResult() does not clash with it.
     */
    var hasResult = false
    fun hasResult(): Boolean = hasResult
    private var flagged = false
    @JvmField var commission: String = ""
    fun getCommission(): String = commission

    @JvmField var amount: String = ""
    @JvmField var currency: String = ""
    @JvmField var reference: String = ""
    @JvmField var accountNumber: String = ""
    @JvmField var senderName: String = ""
    /** The beneficiary's country, as the new-beneficiary screen returns it (COUNTRY_USER). */
    @JvmField var country: String = ""
    /**
     * Private and never assigned in this class, so getReceiverName() always returns an empty
     * string.
     */
    private var receiverName: String = ""
    fun getSenderName(): String = senderName
    fun getContext(): Context = context
    fun getReceiverName(): String = receiverName
    fun getAccountNumber(): String = accountNumber
    fun getAmount(): String = amount
    fun getCurrency(): String = currency
    fun getReference(): String = reference
    @JvmField var userName: String = ""
    fun getUserName(): String = userName


    // Spinners
    private var originList: List<Relationship2>? = null
    private var destinationList: List<DestinationCountry>? = null
    private var paymentList: List<TransactionReason>? = null
    private var categoryList: List<ServiceCatalogItem>? = null

    private val session = SessionDataRepositoryImpl()
    private val serviceConfig = DefaultUserAgentProvider()
    // Remesas api
    private val remesasApi: RemittanceApi = ChargeRemesasRepositoryImpl(session)

    fun loadSpinners() {
        // Requires an attached view; view!! throws otherwise.
        view!!.initState()
        val req = BaseRequest<BaseRequest<*>>().setApplication(serviceConfig.getUserAgent()).setTokenCode(session.getTokenCode())
        // No schedulers are set here, so both callbacks run on whatever scheduler the Observable
        // from getCatalogs uses.
        remesasApi.getCatalogs(req).subscribe({
            // If the view detached before the reply, nothing happens: no state reset and no
            // dialog.
            if (view == null) return@subscribe
            view!!.resetState()
            if (it.getCodigoOperacion() == 0) {
                // All-or-nothing: if any of the four lists is null or empty, none is stored.
                if (it.relationships.isNullOrEmpty() || it.countries.isNullOrEmpty() ||
                    it.reasons.isNullOrEmpty() || it.businesses.isNullOrEmpty()) {

                    // Tagged "Empty_Spinners" to tell this case apart from a nonzero operation
                    // code, which goes out under the same tag.
                    SendRemesasAnalytics(context).trackEvent(
                        tag = SendRemesasEvent.TAG_22,
                        parameters = "Empty_Spinners"
                    )
                    // The context must be a FragmentActivity or this cast throws
                    // ClassCastException.
                    Utils.showResultDialogInternal((context as FragmentActivity).supportFragmentManager!!,
                        false,
                        "Error",
                        "Catalogos no disponibles intente mas tarde",
                        "",
                        false,
                        "",
                        true,
                        "SALIR",
                        object : DialogCallbacks {
                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                            }

                            // Unlike the onShow handlers of the other two dialogs, this one also
                            // dismisses the dialog before revealing the tutorial.
                            override fun onShow(dialogInterface: DialogInterface?) {
                                dialogInterface!!.dismiss()
                                view!!.setTutorialVisible(true)
                            }

                            // Cancelling tracks TAG_23, then closes the dialog and reveals the
                            // tutorial; all three dialogs share this handler body.
                            override fun onCancel(dialog: Dialog) {
                                SendRemesasAnalytics(context).trackEvent(
                                    tag = SendRemesasEvent.TAG_23
                                )
                                dialog.dismiss()
                                view!!.setTutorialVisible(true)
                            }
                        }
                    )
                } else {
                    // Assign information
                    originList = it.relationships
                    destinationList = it.countries
                    paymentList = it.reasons
                    categoryList = it.businesses
                }
            } else {
                SendRemesasAnalytics(context).trackEvent(
                    tag = SendRemesasEvent.TAG_22,
                    parameters = it.getCodigoOperacion().toString()
                )
                // Shows the server's own description as the message.
                Utils.showResultDialogInternal((context as FragmentActivity).supportFragmentManager!!,
                    false,
                    "Operaci\u00f3n no realizada",
                    it.getDescripcion(),
                    "",
                    false,
                    "",
                    true,
                    "SALIR",
                    object : DialogCallbacks {
                        override fun onStart(dialog: Dialog) {
                            dialog.dismiss()
                        }

                        override fun onShow(dialogInterface: DialogInterface?) {
                            view!!.setTutorialVisible(true)
                        }

                        override fun onCancel(dialog: Dialog) {
                            SendRemesasAnalytics(context).trackEvent(
                                tag = SendRemesasEvent.TAG_23
                            )
                            dialog.dismiss()
                            view!!.setTutorialVisible(true)
                        }
                    }
                )
            }
        }, {
            // A failed call tracks no TAG_22 event, unlike the two error paths above, and uses the
            // app's generic service-error string.
            if (view == null) return@subscribe
            view!!.resetState()
            Utils.showResultDialogInternal((context as FragmentActivity).supportFragmentManager!!,
                false,
                "Operaci\u00f3n no realizada",
                context.getString(R.string.general_error_service),
                "",
                false,
                "",
                true,
                "SALIR",
                object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    override fun onShow(dialogInterface: DialogInterface?) {
                        view!!.setTutorialVisible(true)
                    }

                    override fun onCancel(dialog: Dialog) {
                        SendRemesasAnalytics(context).trackEvent(
                            tag = SendRemesasEvent.TAG_23
                        )
                        dialog.dismiss()
                        view!!.setTutorialVisible(true)
                    }
                }
            )

        })
    }

    /**
     * These two methods, the isFlagged property and the flagged field all read and write one
     * value.
     */
    fun isFlagged(): Boolean {
        return this.flagged
    }

    fun setFlagged(flagged: Boolean) {
        this.flagged = flagged
    }

    /** The same flag as a property, as the new-beneficiary screen reads and sets it. */
    var isFlagged: Boolean
        /**
         * Without these JvmNames the property would compile to isFlagged() and
         * setFlagged(boolean), clashing with the methods above.
         */
        @JvmName("isFlaggedValue") get() = flagged
        @JvmName("setFlaggedValue") set(value) {
            flagged = value
        }



}
