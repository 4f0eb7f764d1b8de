/*
 * Loads, saves and deletes user shortcuts through ShortcutsRepository and pushes the results to a
 * ShortcutsPresenterView. Each call runs its request on Rx's io scheduler and handles the result
 * on the Android main thread, where a codigoOperacion of 0 means success and any other value goes
 * to showDialog. loadShortcuts is the largest path: it prunes saved shortcuts, wraps four kinds of
 * frequent items as ClsShortcutsList rows that carry JSON, and fills an empty shortcut list with a
 * header and suggestions. The subscriptions are not stored, so nothing here can cancel them when
 * the view goes away.
 */
package ObmeVia.shortcuts2

import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl

import com.google.gson.GsonBuilder

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ClsShortcutsList
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.DeleteShortcutRequest
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.SaveShortcutRequest
import mx.com.dradatro.bancadigital.customization.shortcuts.data.repository.ShortcutsRepository
import mx.com.dradatro.bancadigital.customization.shortcuts.data.repository.ShortcutsRepositoryImpl
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter.ShortcutsPresenterView
import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShortcutsUtils

/**
 * The view passed in is held for the presenter's whole life and receives every callback.
 */
class ShortcutsPresenter(basePresenter: ShortcutsPresenterView): ShortcutsPresenterContract {

    private val view: ShortcutsPresenterView = basePresenter

    /**
     * Built here rather than passed in, with its own SessionDataRepositoryImpl; because it is
     * private, nothing outside this class can replace it.
     */
    private var repository: ShortcutsRepository = ShortcutsRepositoryImpl(SessionDataRepositoryImpl())

    override fun loadShortcuts() {
        // On success the view gets two lists, showShortcuts and then showFrequents; a stream error
        // goes to showError instead, and neither list is sent.
        repository.getFrequentsAndShortcuts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { result ->

                    if (result.codigoOperacion == 0) {
                        // Drop shortcuts without a description
                        val iterator = result.shortcuts?.iterator()
                        // Removal goes through the iterator, so result.shortcuts itself loses
                        // every row with a null or empty description, while a description made
                        // only of spaces is kept.
                        while (iterator != null && iterator.hasNext()) {
                            val item: ClsShortcutsList = iterator.next()
                            if (item.description == null || item.description!!.isEmpty()) {
                                iterator.remove()
                            }
                        }

                        // Frequent rows for cards, accounts, contacts and airtime are appended in
                        // that order, tagged with flow id "1", "2", "3" or "17" and view type 2.
                        val lstShortcutsFrequent = ArrayList<ClsShortcutsList>()
                        result.frequentCards?.let { arrFreqServices ->
                            if (arrFreqServices.isNotEmpty()) {
                                for (i in result.frequentCards!!.indices) {
                                    val element = ClsShortcutsList()
                                    element.setFlowId("1")
                                    element.setViewType(2)
                                    element.setOperationCount(result.frequentCards!![i].operationCount)
                                    // A null bankId stays null through the safe call and reaches
                                    // setBankId as null.
                                    element.setBankId(result.frequentCards!![i].bankId?.toInt())
                                    // The whole source item is stored as JSON in data, limited to
                                    // fields marked @Expose; a new Gson instance is built for each
                                    // item.
                                    element.setData(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(result.frequentCards!![i]))
                                    lstShortcutsFrequent.add(element)
                                }
                            }
                        }

                        result.frequentAccounts?.let { arrFreqTransfers ->
                            if (arrFreqTransfers.isNotEmpty()) {
                                for (i in result.frequentAccounts!!.indices) {
                                    // Accounts flagged isCuentaFinacle are skipped, so the
                                    // frequents list can hold fewer rows than frequentAccounts.
                                    if (!result.frequentAccounts!![i].isCuentaFinacle) {
                                        val element = ClsShortcutsList()
                                        element.setFlowId("2")
                                        element.setViewType(2)
                                        element.setOperationCount(result.frequentAccounts!![i].noOperaciones)
                                        element.setBankId(result.frequentAccounts!![i].idBanco)
                                        element.setData(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(result.frequentAccounts!![i]))
                                        lstShortcutsFrequent.add(element)
                                    }
                                }
                            }
                        }

                        result.frequentContacts?.let { arrFreqCards ->
                            if (arrFreqCards.isNotEmpty()) {
                                for (i in result.frequentContacts!!.indices) {
                                    val element = ClsShortcutsList()
                                    element.setFlowId("3")
                                    element.setViewType(2)
                                    element.setOperationCount(result.frequentContacts!![i].noOperaciones)
                                    element.setBankId(result.frequentContacts!![i].idBanco)
                                    element.setData(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(result.frequentContacts!![i]))
                                    lstShortcutsFrequent.add(element)
                                }
                            }
                        }

                        result.frequentAirtime?.let { arrFreqDebts ->
                            if (arrFreqDebts.isNotEmpty()) {
                                for (i in result.frequentAirtime!!.indices) {
                                    val element = ClsShortcutsList()
                                    element.setFlowId("17")
                                    element.setViewType(2)
                                    element.setOperationCount(result.frequentAirtime!![i].numberOperations)
                                    // Airtime rows set no bank id, unlike the other three kinds.
                                    element.setData(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(result.frequentAirtime!![i]))
                                    lstShortcutsFrequent.add(element)
                                }
                            }
                        }

                        // Without saved shortcuts, the suggestions are shown under a header
                        if (result.shortcuts == null || result.shortcuts!!.isEmpty()) {
                            // A null list is replaced so the header and suggestions have somewhere
                            // to go; an existing empty list is reused.
                            if (result.shortcuts == null) result.shortcuts = ArrayList()
                            val element = ClsShortcutsList()
                            // The header row, view type 1 with data "SUGERENCIA", is added only
                            // when at least one suggestion exists, which also keeps index 1 valid
                            // for the inserts below.
                            if (result.suggestedCard != null || result.suggestedAccount != null || result.suggestedContact != null || result.suggestedAirtime != null) {
                                element.setViewType(1)
                                element.setData("SUGERENCIA")
                                result.shortcuts!!.add(0, element)
                            }

                            if (result.suggestedCard != null) {
                                val services = ClsShortcutsList()
                                services.setFlowId("1")
                                services.setViewType(2)
                                services.setData(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(result.suggestedCard))
                                // Each suggestion is inserted at index 1 and pushes earlier ones
                                // down, so with all four present the final order is header,
                                // airtime, contact, account, card.
                                result.shortcuts!!.add(1, services)
                            }
                            if (result.suggestedAccount != null) {
                                val transfers = ClsShortcutsList()
                                transfers.setFlowId("2")
                                transfers.setViewType(2)
                                transfers.setData(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(result.suggestedAccount))
                                result.shortcuts!!.add(1, transfers)
                            }
                            if (result.suggestedContact != null) {
                                val cards = ClsShortcutsList()
                                cards.setFlowId("3")
                                cards.setViewType(2)
                                cards.setData(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(result.suggestedContact))
                                result.shortcuts!!.add(1, cards)
                            }
                            if (result.suggestedAirtime != null) {
                                val movements = ClsShortcutsList()
                                movements.setFlowId("17")
                                movements.setViewType(2)
                                movements.setData(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(result.suggestedAirtime))
                                result.shortcuts!!.add(1, movements)
                            }

                        }
                        // The view receives a new ArrayList copy, so changes it makes to that list
                        // do not touch result.shortcuts.
                        view.showShortcuts(ArrayList(result.shortcuts ?: emptyList<ClsShortcutsList>()))
                        // The frequents list is sent even when it is empty, always after the
                        // shortcuts.
                        view.showFrequents(lstShortcutsFrequent)

                    } else {
                        // For a non-zero codigoOperacion only the server's description and folio
                        // are shown, and no list reaches the view.
                        view.showDialog(result.descripcion, result.folio)
                    }

                }, Action1 { throwable ->

                    view.showError("")
                })
    }

    override fun saveFavorite(id: String, shortcut: String, shortcutType: Int) {

        val request = SaveShortcutRequest().apply {
            this.id = id
            this.shortcut = shortcut
            this.operationType = shortcutType
        }

        // On success the view switches to the flow that ShortcutsUtils maps from shortcutType as a
        // string, so type 2 is looked up as "2"; stream errors go to SilentErrorHandlerTwo, and
        // the view hears nothing.
        repository.saveFrequents(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { result ->
                    if (result.codigoOperacion == 0){
                        view.setFlow(ShortcutsUtils.idToFlow(shortcutType.toString()))
                    } else {
                        view.showDialog(result.descripcion, result.folio)
                    }
                }, SilentErrorHandlerTwo)
    }

    /**
     * Sends a DeleteShortcutRequest through repository.deleteShortcut, with isPayment passed as
     * the operation type.
     */
    override fun updateShortcut(id: String, isPayment: Int) {

        val request = DeleteShortcutRequest().apply {
            setId(id)
            setOperationType(isPayment)
        }

        repository.deleteShortcut(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { result ->
                    if (result.codigoOperacion == 0){
                        // Success only hides the loading indicator; a stream error is dropped by
                        // SilentErrorHandlerOne, so the view gets no call and hideLoading is not
                        // made.
                        view.hideLoading()
                    } else {
                        view.showDialog(result.descripcion, result.folio)
                    }
                }, SilentErrorHandlerOne)
    }

}
