/*
 * Loads ATMs, branch offices and merchants around a point and hands one combined marker list to
 * the view. loadAtms sets the loading state, runs the address lookup on the io scheduler, and
 * receives its result on the Android main thread through deliverToView. When codigoOperacion is 0,
 * each of the three result lists becomes BranchInfo entries, with duplicate coordinates dropped
 * inside each group, and the groups are joined in a fixed order. Any other code shows an alert,
 * and a stream error is logged. The subscription is kept in a field and also passed to
 * PresenterSubscriptions.
 */
package ObmeVia.atms2

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import rx.functions.Action1 as OneArgAction
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.address.AddressResult
import ObmeVia.branch.BranchInfo
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as PresenterOperators
import ObmeVia.presenter.rx.PresenterSubscriptions
import ObmeVia.address3.AddressLookup
import ObmeVia.address3.AddressLookupImpl
import rx.schedulers.Schedulers
import mx.com.dradatro.bancadigital.atms.presentation.view.AtmFinderView
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscription

/**
 * AtmPresenter loads the ATMs, branch offices and merchants around a location
 * and hands them to the MVP view.
 */
class AtmPresenter(context: Context, atmFinderView: AtmFinderView) : TiPresenter<AtmFinderView>() {
    /**
     * Replaced by the new subscription on every loadAtms call.
     */
    private var subscription: Subscription? = null
    private val subscriptions = PresenterSubscriptions(this)
    private val addressLookup: AddressLookup
    private val tag = AtmPresenter::class.java.canonicalName
    val context: Context
    /**
     * Return AtmFinderView view
     *
     * @return AtmFinderView
     */
    val view: AtmFinderView

    /**
     * Load the ATMs, branch offices and merchants near a location. Entries with
     * coordinates already present in their own group are skipped.
     *
     * @param latLngPolygon location to search around
     */
    fun loadAtms(latLngPolygon: LatLng) {
        view.setLoadingState(1)
        val j = addressLookup.getAddress(latLngPolygon).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(PresenterOperators.deliverToView(this)).subscribe(OneArgAction<AddressResult> { responseComision: AddressResult ->
            if (responseComision.codigoOperacion == 0) {
                val branchInfoList = ArrayList<BranchInfo>()
                val branchInfoListSucursales = ArrayList<BranchInfo>()
                val branchInfoListComercios = ArrayList<BranchInfo>()
                // One counter for all three groups keeps marker ids unique in the combined list.
                // For example, 2 ATMs, 1 branch and 1 merchant get ids 0 and 1, then 2, then 3.
                var idMarker = 0
                val listATMs = responseComision.lstInformacionATMSTO
                if (listATMs != null && listATMs.size > 0) {
                    var exists: Boolean
                    for (item in listATMs) {
                        exists = false
                        // This linear scan checks only the current group's list, so an ATM and a
                        // branch at the same coordinates both stay.
                        for (i in branchInfoList.indices) {
                            if (branchInfoList[i].coordinates == LatLng(item.latitud, item.longitud)) {
                                exists = true
                                break
                            }
                        }
                        if (!exists) {
                            // The second argument marks the group: 0 for ATM, 1 for branch, 2 for
                            // merchant. ATMs get an empty phone. toLowerCase().capitalize()
                            // upper-cases only the first character of the joined address, so
                            // "CALLE 5, CENTRO" becomes "Calle 5, centro".
                            branchInfoList.add(BranchInfo(idMarker, 0, item.nombreSucursal, (item.calle + " " + item.numero + ", " + item.colonia + ", " + item.municipio + ", " + item.estado + ", " + item.codigoPostal).toLowerCase().capitalize(), LatLng(item.latitud, item.longitud), "", false, item.unidadNegocio))
                            idMarker++
                        }
                    }
                }
                val listSucursales = responseComision.lstInformacionSucursalTO
                if (listSucursales != null && listSucursales.size > 0) {
                    var exists: Boolean
                    for (item in listSucursales) {
                        exists = false
                        for (i in branchInfoListSucursales.indices) {
                            if (branchInfoListSucursales[i].coordinates == LatLng(item.latitud, item.longitud)) {
                                exists = true
                                break
                            }
                        }
                        if (!exists) {
                            branchInfoListSucursales.add(BranchInfo(idMarker, 1, item.nombreSucursal, (item.calle + " " + item.numero + ", " + item.colonia + ", " + item.municipio + ", " + item.estado + ", " + item.codigoPostal).toLowerCase().capitalize(), LatLng(item.latitud, item.longitud), item.numerosTelefonicos, false, item.unidadNegocio))
                            idMarker++
                        }
                    }
                }
                val listComercios = responseComision.lstComerciosDapp
                if (listComercios != null && listComercios.size > 0) {
                    var exists: Boolean
                    for (item in listComercios) {
                        exists = false
                        for (i in branchInfoListComercios.indices) {
                            if (branchInfoListComercios[i].coordinates == LatLng(item.latitud, item.longitud)) {
                                exists = true
                                break
                            }
                        }
                        if (!exists) {
                            branchInfoListComercios.add(BranchInfo(idMarker, 2, item.nombreComercio, item.domicilio.toLowerCase().capitalize(), LatLng(item.latitud, item.longitud), item.telefono, false, item.comercioId))
                            idMarker++
                        }
                    }
                }
                // The result order is ATMs, then branches, then merchants, which matches the order
                // in which ids were handed out.
                branchInfoList.addAll(branchInfoListSucursales)
                branchInfoList.addAll(branchInfoListComercios)
                // The !! throws NullPointerException if getView() returns null.
                getView()!!.showBranchInfo(branchInfoList)
            } else {
                // On a non-zero code no markers are shown, only an alert with the response
                // description.
                Utils.showAlertDialog(context, "", responseComision.descripcion, "Aceptar", null, "", null, null)
            }
            view.setLoadingState(0)
        }, OneArgAction<Throwable> { throwable: Throwable ->
            view.setLoadingState(0)
            // The error is logged with an empty tag, the throwable's message and its cause.
            AppLogger.logException("", throwable.message, throwable.cause)
        })
        subscription = j
        subscriptions.bindPresenter(j)
    }

    init {
        this.context = context
        addressLookup = AddressLookupImpl(context)
        view = atmFinderView
    }
}
