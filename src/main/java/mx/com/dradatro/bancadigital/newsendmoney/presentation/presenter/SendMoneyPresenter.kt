/*
 * Drives a send-money lookup screen with three queries: the contacts list, a card number, and a
 * recipient searched by phone. Each query runs on the RxJava io scheduler and is handled on the
 * Android main thread, and results reach the screen only through view callbacks. Every result or
 * error path hides the progress indicator. The shared state is the last stored subscription, the
 * contact items rebuilt on each non-empty load, and the phone-search response, which onNext writes
 * and onCompleted reads afterwards.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.presenter

import ObmeVia.sendphone.CardGateway
import ObmeVia.sendphone.CardService
import ObmeVia.payment2.PaymentService
import ObmeVia.payment2.PaymentServiceImpl
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import ObmeVia.sendmoney.view.CardLookupView
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.crypto.CardUtils

import android.content.Context

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.data.model.ContactItem
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhoneResponse
import mx.com.dradatro.bazdigitalmovil.R

import rx.Subscriber
import rx.Subscription

class SendMoneyPresenter(
    private val context: Context,
    private val view: CardLookupView
) {

    /**
     * Built with a new session repository; only searchCard uses it.
     */
    private val cardService: PaymentService =
        PaymentServiceImpl(SessionDataRepositoryImpl())
    private val phoneSearchService: CardGateway = CardService(context)
    private val contactsService: FrequentPaymentsService = FrequentPaymentsRepository(context)

    /**
     * Only loadContacts and searchCard store their subscriptions here, and each call replaces the
     * reference kept from the previous call.
     */
    private var subscription: Subscription? = null
    /**
     * Written by searchByPhone's onNext and read by its onCompleted, so it only holds the reply
     * between those two callbacks.
     */
    private var searchResponse: SearchByPhoneResponse? = null
    private val listDestiny: ArrayList<ClsItemsDestination> = ArrayList()
    /**
     * The one operation code that searchCard routes to showCardError instead of a plain notice.
     */
    private val ERROR_CARD = -8092

    /**
     * Never turns progress on itself, but hides it on success, on an empty list and on error. An
     * error shows no message.
     */
    fun loadContacts() {
        subscription = contactsService.getContactsPhones()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : rx.functions.Action1<List<ContactItem>> {
                    override fun call(contactsPhone: List<ContactItem>) {
                        if (contactsPhone.isNotEmpty()) {
                            val adapterList = ArrayList<Any>()
                            // Cleared before refilling, so loading twice does not duplicate
                            // entries.
                            listDestiny.clear()
                            for (item in contactsPhone) {
                                // Each contact becomes an item whose id is the raw phone, title is
                                // the name and subtitle is the formatted phone, with adds set to
                                // "true" and position 7.
                                listDestiny.add(
                                    ClsItemsDestination().setId(item.phone).setTitle(item.name)
                                        .setSubtitleOne(Utils.formatPhone(item.phone)).setAdds("true")
                                        .setPosition(7)
                                )
                            }
                            // The header string goes first. For two contacts the view gets three
                            // entries: the header, then both items.
                            adapterList.add("A uno de mis contactos")
                            adapterList.addAll(listDestiny)
                            view.showContacts(adapterList)
                            view.setProgressVisible(false)
                        } else {
                            view.showNotice("No tienes contactos dados de alta en tu celular.")
                            view.setProgressVisible(false)
                        }
                    }
                }, object : rx.functions.Action1<Throwable> {
                    override fun call(e: Throwable) {
                        view.setProgressVisible(false)
                    }
                })
    }

    fun getContext(): Context {
        return context
    }

    fun searchCard(card: String) {
        view.setProgressVisible(true)
        subscription = cardService.queryCard(card)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : rx.functions.Action1<ConsultaTarjetaResopnseModel> {
                    override fun call(response: ConsultaTarjetaResopnseModel) {
                        view.setProgressVisible(false)
                        // Code 0 is success, but cards of type "C" (any case) are rejected with a
                        // notice instead of being shown.
                        if (response.codigoOperacion == 0) {
                            val beneficiario = response.destino
                            if (!beneficiario.tipoTarjeta.equals("C", ignoreCase = true)) {
                                // Only when destinoFinacle is present is the name run through
                                // CardUtils.Base64Codec.decode and the card replaced by the number
                                // the user typed. This changes the response object before the view
                                // sees it.
                                if (response.destinoFinacle != null) {
                                    response.destino.nombre =
                                        CardUtils.Base64Codec.decode(response.destino.nombre)
                                    response.destino.tarjeta = card
                                }
                                view.showCardInfo(response)
                            } else {
                                view.showNotice("No es posible utilizar esta opción para enviar dinero a este tipo de tarjetas.")
                            }
                        } else if (response.codigoOperacion == ERROR_CARD) {
                            view.showCardError(response.descripcion)
                        } else {
                            view.showNotice(response.descripcion)
                        }
                    }
                }, object : rx.functions.Action1<Throwable> {
                    // Transport or mapping failures show the generic string resource rather than a
                    // server message.
                    override fun call(e: Throwable?) {
                        view.setProgressVisible(false)
                        view.showNotice(context.getString(R.string.something_wrong_message))
                    }
                })
    }

    fun getView(): CardLookupView {
        return view
    }

    fun searchByPhone(phone: PhoneWithCountryCode) {
        view.setProgressVisible(true)
        // Uses a new CardService for each search rather than a field, and does not keep the
        // subscription.
        CardService(context)
                .searchByPhone(phone)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<SearchByPhoneResponse>() {
                    override fun onError(e: Throwable) {
                        view.setProgressVisible(false)
                        view.showNotice(context.getString(R.string.something_wrong_message))
                    }

                    override fun onCompleted() {
                        view.setProgressVisible(false)
                        // A response with code 0 shows the three name parts. Any other code clears
                        // the card list.
                        if (searchResponse!!.codigoOperacion == 0) {
                            view.showCardDetails(
                                searchResponse!!.name,
                                searchResponse!!.paternalLastName, searchResponse!!.maternalLastName
                            )
                        } else {
                            view.clearCards()
                        }
                    }

                    override fun onNext(response: SearchByPhoneResponse?) {
                        searchResponse = response
                    }
                })
    }

}
