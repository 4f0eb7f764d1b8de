/*
 * Drives a paged ticket screen. attachView subscribes to the view's id stream, fetches the stored
 * tickets, decodes each one's JSON into ModelTicket and sorts them newest first. It then splits
 * them into pages held in the shared TicketObject and shows the first page, and each refresh event
 * shows the next page. saveTicket builds a ModelTicket from header strings and sections,
 * serialises it and sends it without waiting for a result. attachView must run before anything
 * that reads the view, and release drops both subscriptions.
 */
package mx.com.dradatro.bancadigital.tickets.presentation.presenter

import rx.android.schedulers.AndroidSchedulers
import ObmeVia.common.appendColorFlag
import ObmeVia.common.extractText
import ObmeVia.common.gson
import ObmeVia.common.isAboveLimit
import ObmeVia.common.parseDateToMillis
import ObmeVia.crypto.AesBase64Cipher
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.tickets.TicketsRepository as TicketInteractor
import ObmeVia.tickets.TicketsRepositoryImpl as TicketInteractorImpl
import android.content.Context
import com.google.gson.Gson
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.tickets.data.model.SaveTicketResponse
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.InfoExtra
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelSaveTicket
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelSectionTicket
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelTicket
import mx.com.dradatro.bancadigital.tickets.presentation.view.TicketsView
import mx.com.dradatro.bazdigitalmovil.R
import rx.Observable
import rx.Subscription
import rx.internal.util.SubscriptionList

class TicketsPresenter(private val context: Context) {

    /**
     * Set only by attachView, so both subscription builders throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var view: TicketsView

    /**
     * Built on first use, by the load stream or by saveTicket.
     */
    private val ticketInteractor: TicketInteractor by lazy {
        TicketInteractorImpl()
    }

    /**
     * Holds both view streams so that release can unsubscribe them together.
     */
    private val subscriptions = SubscriptionList()

    /**
     * Each call adds a new pair of subscriptions without removing earlier ones.
     */
    fun attachView(view: TicketsView) {
        this.view = view
        subscriptions.add(loadTicketsSubscription())
        subscriptions.add(refreshTicketsSubscription())
    }

    private fun loadTicketsSubscription(): Subscription {
        // The emitted id list needs at least three entries, and positions 0, 1 and 2 become
        // getTickets' arguments. showPosition(1) on subscribe and showPosition(0) on every outcome
        // bracket the request.
        return view.getTicketIds()
                .flatMap { ticketIds ->
                    ticketInteractor.getTickets(
                            ticketIds[0], ticketIds[1], ticketIds[2])
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showPosition(1) }
                .subscribe({ response ->
                    with(view) {
                        showPosition(0)
                        // Only operation code 0 counts as success; any other code shows the
                        // server's descripcion.
                        if (response.codigoOperacion == 0) {
                            parseTickets(response.lstTickets).apply {
                                if (size > 0) {
                                    // Pages are cut from the sorted list, so 12 tickets with
                                    // ticketsAMostrar "5" give chunks of 5, 5 and 2, newest first.
                                    TicketObject.chunks = chunked(response.ticketsAMostrar?.toInt() as Int)
                                    // lastChunk and tickets are reset here, so a repeated load
                                    // starts again from the first page with a fresh ticket list.
                                    TicketObject.lastChunk = 0
                                    TicketObject.tickets = mutableListOf()
                                    // TicketObject.tickets gets the page in newest-first order,
                                    // and the copy is reversed, so the view receives it oldest
                                    // first; lastChunk becomes 1.
                                    TicketObject.chunks!![TicketObject.lastChunk].toMutableList().let { chunk ->
                                        TicketObject.tickets?.addAll(chunk)
                                        chunk.reverse()
                                        ++TicketObject.lastChunk
                                        // flagBottom is true once no page is left, so with 3
                                        // chunks it turns true after the third page, when
                                        // lastChunk is 3.
                                        val flagBottom = TicketObject.lastChunk == TicketObject.chunks!!.size
                                        appendTickets(chunk, flagBottom)
                                    }
                                } else {
                                    showMessage("Comprobantes", "No tienes comprobantes")
                                }
                            }
                        } else {
                            showMessage("Comprobantes", response.descripcion)
                        }
                    }
                },
                        { error: Throwable? ->
                            view.showPosition(0)
                            val message = context.getString(R.string.general_error_service)
                            view.showMessage(null, message)
                        }
                )
    }

    /**
     * Relies on a successful load having filled TicketObject.chunks, and each refresh event shows
     * the page at lastChunk and then advances it.
     */
    private fun refreshTicketsSubscription(): Subscription {
        return view.onRefreshRequested()
                .flatMap { createLastChunkObservable() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showPosition(1) }
                .subscribe({ tickets: List<ModelTicket> ->
                    with(view) {
                        showPosition(0)
                        // The emitted list is not used; the same page is read again at lastChunk,
                        // which createLastChunkObservable also used, so both refer to one page.
                        TicketObject.chunks!![TicketObject.lastChunk].toMutableList().let { chunk ->
                            TicketObject.tickets?.addAll(chunk)
                            chunk.reverse()
                            ++TicketObject.lastChunk
                            val flagBottom = TicketObject.lastChunk == TicketObject.chunks!!.size
                            showTickets(chunk, flagBottom)
                        }
                    }
                },
                        { error ->
                            view.showPosition(0)
                            val message = context.getString(R.string.general_error_service)
                            view.showMessage(null, message)
                        }
                )
    }

    /**
     * The page is picked when the refresh event arrives, not when the stream is built.
     */
    private fun createLastChunkObservable(): Observable<List<ModelTicket>> {
        return Observable.just(TicketObject.chunks!![TicketObject.lastChunk])
    }

    /**
     * A null list yields an empty result, and sorting happens only when there are at least two
     * tickets.
     */
    private fun parseTickets(mlstSaveTicket: List<ModelSaveTicket>?): ArrayList<ModelTicket> {
        val mlstTicket = ArrayList<ModelTicket>()
        if (mlstSaveTicket != null) {
            for (ticket in mlstSaveTicket) {
                mlstTicket.add(Gson().fromJson(ticket.json, ModelTicket::class.java))
            }
        }
        if (mlstTicket.size > 1) {
            mlstTicket.sortWith(TicketComparator())
        }
        return mlstTicket
    }

    // Orders tickets by header date, newest first
    private class TicketComparator<T> : Comparator<T> {
        /**
         * The arguments are read crosswise, so the later date compares first: for dates 100 and
         * 200 ms, compare(first, second) is compareValues(200, 100), a positive result that puts
         * the 200 ticket ahead.
         */
        override fun compare(t: T, t1: T): Int {
            val dateT = ((t1 as ModelTicket).header?.date?.extractText()).parseDateToMillis().toLong()
            val dateT1 = ((t as ModelTicket).header?.date?.extractText()).parseDateToMillis().toLong()
            return compareValues(dateT, dateT1)
        }
    }

    /**
     * The output has one element per input in the same order, and null text fields stay null
     * through the safe calls.
     */
    fun toSectionTickets(lstSections: List<ClsItemsResume>): ArrayList<ModelSectionTicket> {
        val mlstSectionTicket = arrayListOf<ModelSectionTicket?>()
        for (model in lstSections){
            val element = ModelSectionTicket().apply {
                titleItem = model.titleItem?.appendColorFlag()
                subtitleOneConcept = model.subtitleOneConcept?.appendColorFlag()
                subtitleOneDescription = model.subtitleOneDescription?.appendColorFlag()
                subtitleTwoConcept = model.subtitleTwoConcept?.appendColorFlag()
                titleItemAux = model.titleItemAux?.appendColorFlag()
                subtitleTwoDescription = model.subtitleTwoDescription?.appendColorFlag()
                additionalSubtitle = model.additionalSubtitle?.appendColorFlag()
                extraInfo = InfoExtra().apply {
                    // The extra title and value are copied without appendColorFlag.
                    extraTitle = model.extraTitle
                    extraValue = model.extraTitleItem
                }
            }
            mlstSectionTicket.add(element)
        }
        // The cast only changes the element type, since every added element is a newly built,
        // non-null section.
        return mlstSectionTicket as ArrayList<ModelSectionTicket>
    }

    /**
     * Header strings fill the header slots by position, from index 0 to 6, and the first five
     * sections fill section0 to section4; any slot whose guard fails stays null.
     */
    fun saveTicket(idOperation: String, typeOperation: String, lstHeader: ArrayList<String>,
                   lstSectionsTicket: ArrayList<ModelSectionTicket>) {
        val sizeHeader = lstHeader.size
        val objHeader = ModelSectionTicket().apply {
            titleItem = if ( sizeHeader isAboveLimit 0) lstHeader[0] else null
            subtitleOneConcept = if ( sizeHeader isAboveLimit 1) lstHeader[1] else null
            subtitleOneDescription = if ( sizeHeader isAboveLimit 2) lstHeader[2] else null
            subtitleTwoConcept = if ( sizeHeader isAboveLimit 3) lstHeader[3] else null
            titleItemAux = if ( sizeHeader isAboveLimit 4) lstHeader[4] else null
            subtitleTwoDescription = if ( sizeHeader isAboveLimit 5) lstHeader[5] else null
            additionalSubtitle = if ( sizeHeader isAboveLimit 6) lstHeader[6] else null
        }
        val sizeSection = lstSectionsTicket.size
        val fullTicket = ModelTicket().apply {
            header = objHeader
            section0 = if (sizeSection isAboveLimit 0) lstSectionsTicket[0] else null
            section1 = if (sizeSection isAboveLimit 1) lstSectionsTicket[1] else null
            section2 = if (sizeSection isAboveLimit 2) lstSectionsTicket[2] else null
            section3 = if (sizeSection isAboveLimit 3) lstSectionsTicket[3] else null
            section4 = if (sizeSection isAboveLimit 4) lstSectionsTicket[4] else null
        }
        val strModelTicket = gson.toJson(fullTicket)
        val ticketRequest = ModelSaveTicket().apply {
            // Only the operation id is passed through AesBase64Cipher.encryptClean; the other
            // fields go as given.
            operationId = AesBase64Cipher.encryptClean(idOperation)
            version = "1.0"
            // lstHeader[3] is read without a guard, so the header list needs at least four
            // entries. If parseDateToMillis yields a 13-digit millisecond string such as
            // "1234567890123", the first ten characters "1234567890" are whole seconds.
            timeStamp = lstHeader[3].parseDateToMillis().substring(0, 10)
            this.typeOperation = typeOperation
            json = strModelTicket
        }

        // The result and any error are ignored.
        ticketInteractor.saveTicket(ticketRequest)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EmptyResponseAction, Action1<Throwable> { })
    }

    /**
     * One shared no-op success handler.
     */
    private object EmptyResponseAction : Action1<SaveTicketResponse> {
        override fun call(response: SaveTicketResponse) {}
    }

    // Paging state of the loaded tickets
    object TicketObject {

        /**
         * A singleton, so this paging state outlives any presenter and is shared by every
         * TicketsPresenter. Chunks are the pages, newest first, and each successful non-empty load
         * replaces them.
         */
        var chunks: List<List<ModelTicket>>? = null

        /**
         * Index of the next page to show; it equals chunks.size once every page has been shown.
         */
        var lastChunk = 0

        /**
         * Every ticket shown so far, newest first; each non-empty load resets it.
         */
        var tickets: MutableList<ModelTicket>? = null
    }

    /**
     * Unsubscribes and empties the list but keeps it usable, so a later attachView can add again.
     * TicketObject is left as it is.
     */
    fun release() {
        if (!subscriptions.isUnsubscribed)
            subscriptions.clear()
    }
}
