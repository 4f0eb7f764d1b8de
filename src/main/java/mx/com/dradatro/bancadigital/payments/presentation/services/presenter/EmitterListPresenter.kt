/*
 * Turns the issuers from LocationRepositoryImpl into three Emitter lists for EmitterGroupsView.
 * The first list has one header item (type 1) per category, the second has one entry item (type 2)
 * per issuer, and the third has the entries whose top order is 1 to 12. loadEmitters needs the
 * view given at construction and shows progress with showStep(1). It fetches on the io scheduler,
 * handles the response on the main thread, and uses deliverToView so results arrive only while a
 * view is attached. When the operation code is 0, the lists are rebuilt, repeated category headers
 * are removed, and the result goes to showEmitterGroups. A non-zero code or an error hides
 * progress and shows the empty state.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.presenter

import android.content.Context
import ObmeVia.issuers.Issuer
import ObmeVia.issuers.IssuerList
import ObmeVia.location2.LocationRepository
import ObmeVia.location2.LocationRepositoryImpl
import ObmeVia.payments3.EmitterGroupsView
import ObmeVia.issuers.Issuer as EmitterGiftCard
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Presenter para la lista de emisores
 */

class EmitterListPresenter(mContext: Context, newServiceView: EmitterGroupsView) : TiPresenter<EmitterGroupsView?>() {


    private val context: Context
    private val serviceView: EmitterGroupsView?
    private val className = EmitterListPresenter::class.java.canonicalName

    /**
     * Every type-2 entry, in response order; cleared on each successful load so repeated calls do
     * not pile up items.
     */
    private val emitters: ArrayList<Emitter> = ArrayList()
    /**
     * Category header items, deduplicated by removeDuplicates after each load.
     */
    private val groupEmitters: ArrayList<Emitter> = ArrayList()
    /**
     * Entries whose top order is between 1 and 12, inclusive.
     */
    private val monthlyEmitters: ArrayList<Emitter> = ArrayList()
    private val dataSource: LocationRepository
    private val subscriptions: net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler = net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this)

    /**
     * Collects emitters whose title was already seen and removes them from the list passed in.
     */
    private fun removeDuplicates(list: List<Emitter>) {
        // Keeps the first item for each title and removes later ones. For example, titles "Luz",
        // "Agua", "Luz" keep the first two. Category ids go into the same set as strings, so a
        // title that matches an earlier id's text also counts as seen.
        val uniques = HashSet<String?>()
        val duplicates = ArrayList<Emitter>()

        for (emitter in list) {
            if (uniques.contains(emitter.getTitle())) {
                duplicates.add(emitter)
            }
            uniques.add(emitter.getTitle())
            uniques.add(emitter.getCategoriaId().toString())
        }

        (list as MutableList<Emitter>).removeAll(duplicates)
    }

    fun loadEmitters() {

        // Reviso la vista para callback
        if (serviceView == null) {
            return
        }

        // Muestro indicador de progreso
        serviceView!!.showStep(1)

        // Only builds the observable; the request starts when it is subscribed below.
        val issuersObservable = dataSource.fetchLocationData()

        this.subscriptions.manageSubscription(issuersObservable
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverToView(this))
            .subscribe(object : rx.functions.Action1<IssuerList>  {
                override fun call(response: IssuerList?) {
                        // Hides progress before checking the code, so both branches start with the
                        // indicator off.
                        serviceView!!.showStep(0)
                        if (response!!.getCodigoOperacion() == 0) {
                            emitters.clear()
                            groupEmitters.clear()
                            monthlyEmitters.clear()
                            for (item: Issuer in response.getIssuers()!!) {
                                val idGrupo : Int = item.getCategoryId()!!
                                val nameEmisor : String = item.getCategory()!!

                                // Adds one header per issuer, so issuers that share a category
                                // produce repeated headers until removeDuplicates runs.
                                val groupItem = Emitter()
                                groupItem.setCategoriaId(idGrupo)
                                groupItem.setNombreComercial(nameEmisor)
                                groupItem.setTitle(nameEmisor)
                                groupItem.setTypeItem(1)
                                groupEmitters.add(groupItem)

                                // Type-2 entry that copies the issuer's fields; its title is blank
                                // rather than the category name.
                                val item2 = Emitter()
                                item2.setTypeItem(2)
                                item2.setTitle(" ")
                                item2.setEmisorId(item.getIssuerId())
                                item2.setNombreComercial(item.getCommercialName())
                                item2.setNombreCorto(item.getShortName())
                                item2.setCategoriaId(item.getCategoryId())
                                item2.setCategoria(item.getCategory())
                                item2.setOrdenTop(item.getTopOrder())
                                item2.setCatPrecio(item.isPriceCategory())
                                item2.setPrecios(item.getPrices())
                                // A missing partial-payment flag becomes false and missing
                                // keywords become an empty string, so the entry never holds null
                                // for these.
                                item2.setPagoParcial(
                                    if (item.getPartialPayment() == null) false else item.getPartialPayment()
                                )
                                item2.setPalabrasClave(
                                    if (item.getKeywords() == null) "" else item.getKeywords()
                                )
                                val ordenTop : Int = item.getTopOrder()!!
                                // A top order of 5 adds the entry to the monthly list as well; 0
                                // or 13 leaves it only in emitters.
                                if (1 <= ordenTop && 12 >= ordenTop) {
                                    monthlyEmitters.add(item2)
                                }
                                emitters.add(item2)
                            }
                            // If three issuers share the category "Luz", three headers were built
                            // and only the first stays.
                            removeDuplicates(groupEmitters)
                            // Passes the raw issuer list to the view next to the three built
                            // lists.
                            val arrayList : ArrayList<EmitterGiftCard> = response.getIssuers() as ArrayList<EmitterGiftCard>
                            serviceView!!.showEmitterGroups(arrayList, emitters, groupEmitters, monthlyEmitters)
                        } else {
                            serviceView!!.showStep(0)
                            serviceView!!.showEmptyEmitters()
                        }
                }
            },
            object : rx.functions.Action1<Throwable> {
                // Any error in the fetch ends like a non-zero code: progress off and the empty
                // state shown.
                override fun call(throwable: Throwable?) {
                    serviceView!!.showStep(0)
                    serviceView!!.showEmptyEmitters()
                }
            })
        )
    }


    /**
     * Runs after the property initializers above, so dataSource is built from the stored context
     * before any call to loadEmitters.
     */
    init {
        context = mContext
        serviceView = newServiceView
        dataSource = LocationRepositoryImpl(context)
    }
}
