/*
 * Builds the destination list for the contacts screen through a chain of calls. Construction
 * requests the contacts permission, and each permission callback waits 500 ms before loading the
 * logged-in user's own phone. Loading the phone then loads the frequents, and the frequents step
 * loads device contacts only when the permission was granted. Every stage appends a header item
 * (position 0) followed by entry items (position 1) to the shared destinations list. Failures in
 * any stage still move the chain on or show the form with whatever was collected.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.presenter

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.KeyedAesCipher
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import java.util.Collections
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.presentation.view.ContactsView
import mx.com.dradatro.bancadigital.purchase.presentation.view.ContactsView.DisplayView

/**
 * The secondary constructor sets encryptedAccount after init has already sent the permission
 * request; the field is only read later, in loadFrecuents, after the posted delay and the login
 * lookup.
 */
class ContactsPresenter(
    private val context: Context,
    private val contactsView: ContactsView
) {
    /**
     * Set only by the permission result; an error leaves it false. It only decides whether
     * loadPhoneContacts runs after the frequents.
     */
    var permissionGranted: Boolean = false
    private val className: String? = ContactsPresenter::class.java.canonicalName

    private var encryptedAccount: String? = null

    /**
     * Filled in chain order: own phone, then frequents, then device contacts. Headers carry
     * position 0 and their entries carry position 1.
     */
    val destinations = arrayListOf<ClsItemsDestination>()
    private val repository: FrequentPaymentsService = FrequentPaymentsRepository(context)

    init {
        // The list has just been created here, so every construction sends the permission request.
        if (destinations.isEmpty())
            requestContactsPermission()
    }

    constructor(context: Context, contactsView: ContactsView, accountEncripteded: String) : this(context, contactsView) {
        encryptedAccount = accountEncripteded
    }

    // Own phone is loaded whether or not the contacts permission was granted
    private fun requestContactsPermission() {
        contactsView.showDisplayView(DisplayView.LOADING_VIEW)
        // The context must be an Activity for this cast to succeed.
        ObmeVia.permissions.PermissionRequester(context as Activity).request("android.permission.READ_CONTACTS")
            .subscribe(
                rx.functions.Action1 {
                    permissionGranted = it
                    Handler().postDelayed({ loadOwnPhone() }, 500)
                },
                rx.functions.Action1 { Handler().postDelayed({ loadOwnPhone() }, 500) }
            )
    }

    private fun loadPhoneContacts() {
        repository
            .contactsPhones
            .subscribeOn(rx.schedulers.Schedulers.computation())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(rx.functions.Action1 { contactsPhone ->
                if (contactsPhone.isNotEmpty()) {
                    // The "contacts" header is added only when at least one phone contact came
                    // back.
                    destinations.add(ClsItemsDestination().apply {
                        title = "A uno de mis contactos"
                        position = 0
                    })
                    for (i in contactsPhone.indices) {
                        destinations.add(ClsItemsDestination().apply {
                            id = contactsPhone[i].phone
                            title = contactsPhone[i].name
                            subtitleOne = Utils.formatPhone(contactsPhone[i].phone)
                            // Contacts are marked "true" in adds, while the user's own phone entry
                            // uses "false".
                            adds = "true"
                            position = 1
                        })
                    }
                }
                // Both callbacks end with the view showing the list in form mode, so a failed
                // contacts load still shows the earlier sections.
                contactsView.run {
                    showDestinations(destinations)
                    showDisplayView(DisplayView.FORM_VIEW)
                }
            }, rx.functions.Action1 {
                contactsView.run {
                    showDisplayView(DisplayView.FORM_VIEW)
                    showDestinations(destinations)
                }
            })
    }

    @SuppressLint("SimpleDateFormat")
    private fun loadFrecuents() {
        // With an encrypted account the account-specific frequents query is used; otherwise the
        // general frequentCompanies source is used.
        with(encryptedAccount?.let {
            repository.getFrequentCompany(it)
        } ?: run {
            repository.frequentCompanies
        }) {
            subscribeOn(rx.schedulers.Schedulers.computation())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(rx.functions.Action1 { responseFrecuentsAndCompanies ->

                if (responseFrecuentsAndCompanies.codigoOperacion == 0) {
                    if (responseFrecuentsAndCompanies.cardNumber != null)
                        contactsView.showError(responseFrecuentsAndCompanies.cardNumber!!)

                    if (responseFrecuentsAndCompanies.frequentAirtimes.isNotEmpty()) {
                        Collections.sort(responseFrecuentsAndCompanies.frequentAirtimes, FrecuentDateComparator)
                        destinations.add(ClsItemsDestination().apply {
                            title = "A mis frecuentes"
                            position = 0
                        })

                        // Only the five most recent frequents are listed
                        val maxFrecuents = if (responseFrecuentsAndCompanies.frequentAirtimes.size > 5) 5 else
                            responseFrecuentsAndCompanies.frequentAirtimes.size

                        // Takes the first entries after the newest-first sort, for example 5 of 8
                        // frequents, or all 3 when only 3 exist.
                        for (i in 0 until maxFrecuents) {
                            var alias = responseFrecuentsAndCompanies.frequentAirtimes[i].alias
                            // The alias comes encrypted with the response's token code
                            if (alias!!.isNotEmpty())
                                alias = KeyedAesCipher.
                                    decrypt(alias, responseFrecuentsAndCompanies.tokenCode)
                            destinations.add(ClsItemsDestination().apply {
                                // The id joins the company with ",true".
                                id = responseFrecuentsAndCompanies.frequentAirtimes[i].company + ",true"
                                title = if (TextUtils.isEmpty(alias))
                                    // Falls back to the decrypted phone as the title when the
                                    // alias is empty or decrypts to empty.
                                    AesBase64Cipher.decryptTrimmed(responseFrecuentsAndCompanies.frequentAirtimes[i].phone)
                                else alias
                                subtitleOne = Utils.formatPhone(AesBase64Cipher.decryptTrimmed(
                                        responseFrecuentsAndCompanies.frequentAirtimes[i].phone))
                                position = 1
                                enabled = responseFrecuentsAndCompanies.frequentAirtimes[i].isShortcut
                                // Packs the frequent's id and its decrypted phone into one
                                // comma-separated string, as "<id>,<phone>".
                                adds = responseFrecuentsAndCompanies.frequentAirtimes[i].id + "," +
                                       AesBase64Cipher.decryptTrimmed(responseFrecuentsAndCompanies.frequentAirtimes[i].phone)
                            })
                        }
                    }

                    if (responseFrecuentsAndCompanies.companies.isNotEmpty()) {
                        // Only the first company's operators are passed to the view.
                        contactsView.showOperators(responseFrecuentsAndCompanies.companies[0].operators)
                    }
                }

                // Contacts load after the frequents so their section is appended last.
                if (permissionGranted) loadPhoneContacts()
                else {
                    contactsView.run {
                        showDestinations(destinations)
                        showDisplayView(DisplayView.FORM_VIEW)
                    }
                }
            }, rx.functions.Action1 {
                if (permissionGranted) loadPhoneContacts()
                else {
                    contactsView.run {
                        showDisplayView(DisplayView.FORM_VIEW)
                        showDestinations(destinations)
                    }
                }
            })
        }
    }

    private fun loadOwnPhone() {
        LogInGatewayImpl()
            .observeLogIn()
            .subscribeOn(rx.schedulers.Schedulers.computation())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(rx.functions.Action1 { logIn ->
                destinations.clear()
                // The list was just cleared, so each run of the chain starts fresh. The own-phone
                // section is skipped when there is no login or the name is empty.
                if (logIn != null && !TextUtils.isEmpty(logIn.nombre)) {
                    destinations.add(ClsItemsDestination().apply { title = "A mi celular"; position = 0 })
                    // First given name plus paternal surname
                    val fullName = org.apache.commons.lang3.text.WordUtils.capitalizeFully(
                        String.format("%s", logIn.nombre.split(" ")[0] + " " + logIn.apePaterno), ' '
                    )
                    destinations.add(ClsItemsDestination().apply {
                        id = logIn.telefono
                        title = fullName
                        subtitleOne = Utils.formatPhone(logIn.telefono)
                        adds = "false"
                        position = 1
                    })
                }
                // The frequents load whether the login lookup succeeded or failed.
                loadFrecuents()
            }, rx.functions.Action1 { loadFrecuents() })
    }

}
