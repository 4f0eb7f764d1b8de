/*
 * Loads the user's frequent payments and the payable service emitters, reshapes them into four
 * lists for one screen, and submits frequent payments. loadFrequents sends the user agent and
 * session token, then rebuilds every list from scratch on the main thread. It tags each entry's
 * typeItem so one adapter can draw headers, categories and emitters, and hands all four lists to
 * the view in one call. Both calls run on the io scheduler and pass through deliverLatestToView,
 * which holds results until a view is attached. Failures hide the loading indicator and show a
 * message.
 */
package ObmeVia.paymentservices

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import ObmeVia.config.DefaultUserAgentProvider
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseRequest
import ObmeVia.payment2.PaymentService
import ObmeVia.payment2.PaymentServiceImpl
import android.content.Context
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.favorites.presentation.view.services.FavoritesServicesView
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class PaymentServicesPresenter(
    val context: Context,
    private val view: FavoritesServicesView
) : TiPresenter<FavoritesServicesView>() {
    /**
     * The presenter builds its own session repository and payment service over it, and the token
     * sent by loadFrequents is read from this instance.
     */
    private var session: SessionDataRepositoryImpl = SessionDataRepositoryImpl()
    private var frequentRepository: PaymentService = PaymentServiceImpl(session)
    private var appInfo: DefaultUserAgentProvider = DefaultUserAgentProvider()
    private var frequents: ArrayList<Frequent> = ArrayList()
    private var topEmitters: ArrayList<Emitter> = ArrayList()
    private var emitterList: ArrayList<Emitter> = ArrayList()
    private var categorizedEmitters: ArrayList<Emitter> = ArrayList()
    /**
     * Loading is shown through currentView but results go to view, so both must stay the same
     * instance.
     */
    private var currentView = view

    // typeItem values: 0 header, 1 category, 2 emitter
    private fun getAllServicesHeader(): Emitter {
        val e = Emitter()
        e.title = context.getString(R.string.lbl_header_all_services)
        e.nombreComercial = ""
        e.typeItem = 0
        return e
    }

    /**
     * Same shape as getAllServicesHeader but with the category label; both headers share typeItem
     * 0.
     */
    private fun getCategoryHeader(): Emitter {
        val e = Emitter()
        e.title = context.getString(R.string.lbl_header_cat)
        e.nombreComercial = ""
        e.typeItem = 0
        return e
    }

    /**
     * Only the category id and name are copied, with the name filling both nombreComercial and
     * title. This runs once per emitter, so several emitters in one category give repeated
     * category rows that restructureEmitters later drops.
     */
    private fun fillCategory(cat: Emitter): Emitter {
        val e = Emitter()
        e.categoriaId = cat.categoriaId
        e.nombreComercial = cat.categoria
        e.title = cat.categoria
        e.typeItem = 1
        return e
    }

    /**
     * Copies into a fresh Emitter with a blank title, so one source item becomes separate objects
     * in topEmitters and categorizedEmitters. nombreCorto is taken from nombreComercial.
     */
    private fun fillEmitter(entry: Emitter): Emitter {
        val emitter = Emitter()
        emitter.typeItem = 2
        emitter.title = ""
        emitter.emisorId = entry.emisorId
        emitter.nombreComercial = entry.nombreComercial
        emitter.nombreCorto = entry.nombreComercial
        emitter.estatus = entry.estatus
        emitter.referenciaMin = entry.referenciaMin
        emitter.referenciaMax = entry.referenciaMax
        emitter.formasPago = entry.formasPago
        emitter.permiteCancelar = entry.permiteCancelar
        emitter.referenciaVariable = entry.referenciaVariable
        emitter.categoriaId = entry.categoriaId
        emitter.categoria = entry.categoria
        emitter.ordenTop = entry.ordenTop
        emitter.codigoBarras = entry.codigoBarras
        emitter.label = entry.label
        emitter.adicional2 = entry.adicional2
        emitter.nombreLogo = entry.nombreLogo
        emitter.tipo = entry.tipo
        emitter.isImpRef = entry.isImpRef
        emitter.posIni = entry.posIni
        emitter.posFin = entry.posFin
        emitter.setIsCent(entry.isCent)
        emitter.referenciaNumerica = entry.referenciaNumerica
        emitter.isCatPrecio = entry.isCatPrecio
        emitter.precios = entry.precios
        emitter.posIniAl = entry.posIniAl
        emitter.posFinAl = entry.posFinAl
        emitter.montoMin = entry.montoMin
        emitter.pagoParcial = entry.pagoParcial
        emitter.palabrasClave = entry.palabrasClave
        return emitter
    }

    // Removes entries whose title was already seen, either as a title or as a category id
    private fun restructureEmitters(emitters: MutableList<Emitter>)
    {
        // Example: for rows with titles header, "Luz" (id 3), "Luz" (id 3), only the second "Luz"
        // is already seen and gets dropped. A later row titled "3" would also be dropped, because
        // the id was added as a string.
        val seen: MutableSet<String?> = HashSet()
        val duplicates: MutableList<Emitter> = ArrayList<Emitter>()
        for (e in emitters) {
            if (seen.contains(e.title)) {
                duplicates.add(e)
            }
            seen.add(e.title)
            seen.add(e.categoriaId.toString())
        }
        // Rows are collected and removed after the loop because removing from the list while
        // iterating it would throw ConcurrentModificationException.
        emitters.removeAll(duplicates)
    }

    fun submitFrequent(frequent: Frequent, messageError: Int) {
        // Every outcome below calls hideLoading, so the indicator shown here is always cleared.
        currentView.showLoading()
        frequentRepository.payFrequent(frequent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe({ response ->
                view.hideLoading()
                // Operation code 0 passes messageError, the deleted row's position, to showError,
                // which removes that row; other codes show the server description.
                if (response.codigoOperacion == 0) {
                    view.showError(messageError)
                } else {
                    view.showMessage(response.descripcion)
                }
            },
                { throwable ->
                    view.hideLoading()
                    view.showMessage(context.getString(R.string.general_error_service))
                }
            )
    }

    fun loadFrequents() {
        currentView.showLoading()
        // The request carries only the user agent as the application value and the session token.
        frequentRepository.fetchServices(
            BaseRequest<Any>().apply {
                setAplicacion(appInfo.getUserAgent())
                setTokenCode(session.getToken())
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe({ response ->
                frequents = ArrayList<Frequent>()
                // All four lists are replaced on every response, even when the code is non-zero,
                // so a repeated load never appends to earlier results.
                topEmitters = ArrayList<Emitter>()
                emitterList = ArrayList<Emitter>()
                categorizedEmitters = ArrayList<Emitter>()
                if (response.codigoOperacion == 0) {
                    if (response.frequents != null && response.frequents!!
                            .size > 0) {
                        // Every returned frequent is marked viewType 1 and registered, and a null
                        // aviso becomes false, so no frequent reaches the view with a null aviso.
                        for (f in response.frequents!!) {
                            f.viewType = 1
                            f.setIsRegFrec(true)
                            if (f.aviso== null) {
                                f.aviso = false
                            }
                            frequents.add(f)
                        }
                    }
                    // The category header is added even with no emitters, so on success
                    // emitterList holds at least this row, while categorizedEmitters gets its
                    // header only when emitters exist.
                    emitterList.add(getCategoryHeader())
                    if (response.emitters != null && response.emitters!!
                            .size > 0) {
                        categorizedEmitters.add(getAllServicesHeader())
                        for (item in response.emitters!!) {
                            // Worked cases: ordenTop 5 goes into all three lists, 40 or null gets
                            // a category row and a categorized entry but stays out of topEmitters,
                            // and 100 is skipped entirely.
                            if (item.ordenTop == null || item.ordenTop != 100) {
                                emitterList.add(fillCategory(item))
                                if (item.ordenTop != null) {
                                    if (1 <= item.ordenTop!! && 12 >= item.ordenTop!!) {
                                        topEmitters.add(fillEmitter(item))
                                    }
                                }
                                categorizedEmitters.add(fillEmitter(item))
                            }
                        }
                    }
                    // Deduplication applies only to emitterList, after every category row is in,
                    // so each category shows once; the other lists keep every emitter.
                    restructureEmitters(emitterList)
                    view.showFavoritesAndEmitters(
                        frequents,
                        topEmitters,
                        emitterList,
                        categorizedEmitters
                    )
                    view.hideLoading()
                } else {
                    // On a non-zero code the loading indicator is hidden and the server text shown.
                    view.hideLoading()
                    view.showMessage(response.getDescripcion())
                }
            },
                { throwable ->
                    view.hideLoading()
                    view.showMessage(context.getString(R.string.general_error_service))
                    // The failure is logged under the presenter's canonical class name after the
                    // generic message is shown.
                    AppLogger.logInfo(this.javaClass.canonicalName, throwable!!.message)
                }
            )
    }
}
