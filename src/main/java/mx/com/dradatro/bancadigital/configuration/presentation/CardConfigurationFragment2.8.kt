package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.CardConfigPresenter
import ObmeVia.forms.SignatureFormView
import ObmeVia.forms.StatusView
import ObmeVia.functions.ActionCallback
import ObmeVia.permissions.PermissionRequester
import ObmeVia.session.SessionCards
import ObmeVia.view8.CardLimitsView
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.Switch
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.model.LatLng
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.configuration.data.adapter.CardPagerAdapterV2
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.location.LocationService2
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker.DashboardCuentasEvent
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.TdcDirectDebitView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.e
import net.grandcentrix.thirtyinch.h

class CardConfigurationFragment2 : e<CardConfigPresenter, CardLimitsView>(), CardLimitsView,
    ViewPager.j, SignatureFormView, h, StatusView, TdcDirectDebitView {

    var isCancelRequested = false
    var cardHolder: String = ""
    var accountAlias: String = ""
    var accountName2: String = ""
    var cardDetails: ArrayList<CardDetailResponse> = ArrayList()
    var cardNickname: String? = ""
    lateinit var cardTypes: Array<String?>
    var atmLimit: String? = null
    var atmEnabled = false
    private var previousPosition: Int? = null
    private var cardRequestPending = false
    var blockedCards: ArrayList<CardDetailResponse>? = null
    var accountClabe: String? = null
    var accountName3: String? = null
    private var digitalCard = false
    var digitalCardDetails: ArrayList<CardDetailResponse> = ArrayList()
    var cardExpiry: String? = null

    val isDigitalCard: Boolean
        get() = digitalCard

    val cardStatus: String?
        get() = cardNickname

    val isLockEnabled: Boolean
        get() = atmEnabled


    fun requestLocation() {
        PermissionRequester(context as Activity)
            .request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .subscribe(object : ActionCallback<Boolean?> {
                override fun call(aBoolean: Boolean?) {
                    // The non-null assertion throws if the permission stream ever emits null; when
                    // permission is refused nothing is stored and both fields keep their earlier
                    // values.
                    if (aBoolean!!) {
                        try {
                            val locationService: LocationService2 = LocationService2(context)
                            locationService.getCurrentLocation().subscribe(
                                (ActionCallback<LatLng> { latLng ->
                                    showInfo(latLng.latitude.toString(), latLng.longitude.toString())
                                }),
                                object : ActionCallback<Throwable> {
                                    override fun call(throwable: Throwable) {
                                        throwable.message
                                        // A failed location lookup still stores the "0.0"
                                        // coordinates, so callers can't tell it apart from a real
                                        // fix.
                                        showInfo("0.0", "0.0")
                                    }
                                })
                        } catch (security: SecurityException) {
                            // Only a SecurityException thrown while the lookup starts is caught
                            // here; errors reported later arrive in the error callback above
                            // instead.
                            AppLogger.logException(
                                "ActivateCardPresenterImpl",
                                security.message,
                                security.cause
                            )
                        }
                    }
                }
            }, object : ActionCallback<Throwable> {
                override fun call(throwable: Throwable) {
                    throwable.printStackTrace()
                    showInfo("0.0", "0.0")
                }
            })
    }
    /**
     * Latitude is kept in accountClabe and longitude in accountName3; the location callbacks call
     * this with "0.0", "0.0" when the lookup or the permission request fails.
     */
    override fun showInfo(latitud: String, longitud: String) {
        accountClabe = latitud
        accountName3 = longitud
    }


    /**
     * Settear el formato sobre el campo de numero de tarjeta nuevo
     */
    fun formatDigitalCard(physicalCardType: String): String {
        val card = SessionCards
        var prodCode = ""

        // Types outside digitalCardTypes leave prodCode empty, so only entries whose
        // codigoProducto is also empty can match below.
        if (card.digitalCardTypes().contains(physicalCardType)) {
            if (card.s7CardTypes().contains(physicalCardType)) {
                prodCode = "S7"
            } else {
                prodCode = "R7"
            }
        }

        var currentNumber = ""

        // cardExpiry is set as a side effect of a match, so read it only after this call.
        for (ca in digitalCardDetails) {
            if (ca.codigoProducto.equals(prodCode) && !ca.numTarjeta.equals("")) {
                var txtNewNumber = ca.numTarjeta
                // The number is grouped in fours, so "1234567812345678" becomes "1234 5678 1234
                // 5678"; a non-empty number shorter than 16 characters throws
                // StringIndexOutOfBoundsException.
                txtNewNumber = txtNewNumber.substring(0, 4) + " " + txtNewNumber.substring(4, 8) + " " + txtNewNumber.substring(8, 12) + " " + txtNewNumber.substring(12, 16)
                currentNumber = txtNewNumber

                if( ca.fechVig != null ) {
                    // Dashes become slashes, so "12-27" is stored as "12/27"; a value that starts
                    // with a dash or has none is kept as it is.
                    cardExpiry = if( ca.fechVig!!.indexOf("-") > 0  ) ca.fechVig!!.replace("-", "/") else ca.fechVig
                } else {
                    cardExpiry = ""
                }
                // Only the first matching card is used; with no match the result is "" and
                // cardExpiry keeps its earlier value.
                break
            }
        }
        return currentNumber
    }

    /**
     * Actualizar estado del switch del cargo automatico.
     */
    fun updateAutoChargeSwitch(enable: Boolean, producto:String) {
        if(producto == "Credimax"){
            // The switch changes only while the label shows this exact Spanish text, so this check
            // must follow any change to the label's wording or locale.
            if( (findCachedView(ViewIds.tv_card_digital_auto_cahrge) as TextView).text == "Cargo automático" ) {
                (findCachedView(ViewIds.switch_automatic_charge_auto) as Switch).isChecked = enable
            }
        }
        if(producto == "TDC"){
            if( (findCachedView(ViewIds.tv_card_digital_auto_cahrge) as TextView).text == "Cargo automático" ) {
                (findCachedView(ViewIds.switch_automatic_charge_auto) as Switch).isChecked = enable
            }
        }
        if(producto == "Remember"){
            if( (findCachedView(ViewIds.tv_card_digital_rem) as TextView).text == "Recordatorio de pago" ) {
                (findCachedView(ViewIds.switch_automatic_charge_remember) as Switch).isChecked = enable
            }
        }
    }

    override fun providePresenter(): CardConfigPresenter {
        return CardConfigPresenter(requireContext(), this)
    }


    override fun setVisible(visible: Boolean) {
        isCancelRequested = visible
    }

    val cardNumber3: String?
        get() = atmLimit
    /**
     * Reads an int argument under "ACCOUNT_TYPE"; if the key was never set this returns 0.
     */
    override val maxLimit: Int
        get() = requireArguments().getInt("ACCOUNT_TYPE")

    override fun setRefreshing(refreshing: Boolean) {
        cardRequestPending = refreshing
    }

    override fun showEmpty() {
        // The switch state is read after the change, so checked means the card has just been
        // locked.
        if ((findCachedView(ViewIds.switch_lock) as Switch).isChecked) {
            val analyticsTracker =
                DashboardCuentasAnalytics(this.requireContext())
            analyticsTracker.trackDashboardCuentas(
                DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_7
            )
            val intent = Intent(context, HideAccountActivity::class.java)
            intent.putExtra(
                "TITLE",
                getString(
                    if ((findCachedView(ViewIds.switch_lock) as Switch).isChecked
                    ) R.string.confi_card_lock_account_msj_success_title else R.string.confi_card_unlock_account_msj_success_title,
                    accountName2
                )
            )
            intent.putExtra(
                "SUBTITLE",
                getString(
                    if ((findCachedView(ViewIds.switch_lock) as Switch).isChecked
                    ) R.string.confi_card_lock_account_msj_success_subtitle else R.string.confi_card_unlock_account_msj_success_subtitle,
                    accountName2
                )
            )
            intent.putExtra("IDIMAGE", R.drawable.ic_card_lock)
            intent.putExtra("SHOW_IMAGE", true)
            // Result code 305 marks the return from this success screen in onActivityResult.
            startActivityForResult(intent, 305)

            // The card whose number equals the lock switch's tag has its bloqueo flag flipped and
            // its estatus kept in step: 1 means "BLOQUEADA", 0 means "VIGENTE".
            for (cardDetailResponse in cardDetails) {
                if (cardDetailResponse.numTarjeta
                        .equals((findCachedView(ViewIds.switch_lock) as Switch).getTag())
                ) {
                    cardDetailResponse.bloqueo = if (cardDetailResponse.bloqueo == 0) 1 else 0
                    cardDetailResponse.setEstatus(
                        if (cardDetailResponse.bloqueo == 1) "BLOQUEADA" else "VIGENTE"
                    )
                    break
                }
            }
        } else {
            for (cardDetailResponse in cardDetails) {
                if (cardDetailResponse.numTarjeta
                        .equals((findCachedView(ViewIds.switch_lock) as Switch).getTag())
                ) {
                    cardDetailResponse.bloqueo = if (cardDetailResponse.bloqueo == 0) 1 else 0
                    cardDetailResponse.setEstatus(
                        if (cardDetailResponse.bloqueo == 1) "BLOQUEADA" else "VIGENTE"
                    )
                    break
                }
            }
            // Cards with tipoProducto "PP" get their own pager; with none, the full card list is
            // shown.
            val cardList: ArrayList<CardDetailResponse> = ArrayList()
            for (cardDetailResponse in cardDetails) {
                if (cardDetailResponse.tipoProducto != null && cardDetailResponse.tipoProducto == "PP") {
                    cardList.add(cardDetailResponse)
                }
            }
            // The non-null assertion throws if blockedCards was never assigned; the loader is
            // hidden only when it has at least one entry.
            if (blockedCards!!.size > 0) {
                setLoadingVisible(false)
            }

            showCardLimits(
                CardPagerAdapterV2(
                    context,
                    if (cardList.isEmpty()) cardDetails else cardList
                ),
                cardDetails, digitalCardDetails, true, true, accountAlias, cardHolder, false
            )
        }
    }

    companion object {
        val requestCodeD: Int get() = getRequestCodeD()
        val requestCounter: Int get() = getRequestCounter()
        val requestCodeE: Int get() = getRequestCodeE()
        val className: String get() = getClassName()
        fun newInstance(): CardConfigurationFragment2 {
            return CardConfigurationFragment2()
        }
    }
}
