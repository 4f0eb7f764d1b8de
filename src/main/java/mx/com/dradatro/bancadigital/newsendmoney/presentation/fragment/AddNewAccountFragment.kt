/*
 * Lets the user enter a destination number or pick a phone contact as a send-money destination,
 * then routes the choice to the host activity or to a follow-up screen. Typed input is spaced into
 * groups of four by AccountNumberFormatter and accepted only at 10, 14, 16 or 18 digits. Ten
 * digits go straight to the host listener; the other lengths are first checked against the own and
 * frequent accounts from the arguments and, if new, looked up through the presenter. The presenter
 * answers through the CardLookupView callbacks: showCardInfo opens one of two account-data
 * fragments, showContacts fills the contact list, and showCardDetails or clearCards hand the host
 * the bank whose code is "127" plus the selected contact. Contact search is a panel that
 * showContactSearch and dismiss toggle over the main form. A tapped row arrives through onEvent,
 * which must set selectedDestination before the phone lookup whose callbacks read it.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import ObmeVia.accounts6.AccountSelectionState
import ObmeVia.callback.ScreenGuard
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.permissions.PermissionRequester
import ObmeVia.sendmoney.view.CardLookupView
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.ui2.AccountListAdapter
import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import kotlinx.android.synthetic.main.fragment_send_new_account.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.AppsFlyerNewSendMoneyTracker
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.NewSendMoneyTracker
import mx.com.dradatro.bancadigital.newsendmoney.presentation.presenter.SendMoneyPresenter as AddNewAccountPresenter
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.NewAccountAnalytics
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.NewAccountEvent
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.SendAccountDataFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.SendAccountDataFragment2
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode
import mx.com.dradatro.bancadigital.utils.EventCallback
import mx.com.dradatro.bancadigital.utils.extensions.getDrawableResource
import mx.com.dradatro.bancadigital.utils.extensions.getStringResource
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Fragmento para agregar una nueva cuenta/tarjeta/celular como destino de envío,
 * con flujos de búsqueda por tarjeta o teléfono con validaciones y diálogos adicionales.
 */
class AddNewAccountFragment : Fragment(), CardLookupView, View.OnClickListener, ScreenGuard, EventCallback {

    /**
     * Callbacks the host activity implements; onAttach binds it only when the context implements
     * this interface, so with any other host every call below is skipped through the safe call.
     */
    interface AddNewAccountListener {
        fun onAccountNumberSubmitted(accountNumber: String, origin: AccountProduct?, banks: List<CatalogoBancos>?)
        fun onDestinationSelected(destination: Any, position: Int)
        fun onBankAccountSelected(bank: CatalogoBancos, destination: ClsItemsDestination)
        fun onCardSelected(bank: CatalogoBancos, destination: ClsItemsDestination)
    }

    /**
     * Null unless the attaching context implements AddNewAccountListener.
     */
    private var listener: AddNewAccountListener? = null

    /**
     * Read from the "selectedOriginAccount" argument in onViewCreated and passed on with !! in
     * showCardInfo, so that argument must be supplied.
     */
    private var originAccount: AccountProduct? = null
    /**
     * Replaced with a fresh empty AccountProduct on every accepted submit, before any lookup, and
     * handed to the next fragment in showCardInfo.
     */
    private var destinationAccount: AccountProduct? = null

    /**
     * Lazy because it needs requireContext(): first use must come after the fragment is attached,
     * which holds for every caller here since all run from view callbacks.
     */
    private val presenter by lazy { AddNewAccountPresenter(requireContext(), this) }

    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Own and frequent accounts, read from the arguments; isDuplicateAccount compares typed
     * numbers against them, and a null or empty list simply skips that check.
     */
    private var ownAccount: ArrayList<AccountProduct>? = null
    private var frequentAccount: ArrayList<AccountProduct>? = null
    /**
     * Bank catalog; showCardDetails and clearCards search it for code "127" and it is forwarded to
     * the host on a ten-digit submit.
     */
    private var banks: ArrayList<CatalogoBancos>? = null

    /**
     * Holds the list backing the contacts adapter; created on the first showContacts and then
     * cleared and refilled on later calls.
     */
    private var searchSendMoneyModel: AccountSelectionState? = null
    /**
     * Null until showContacts runs, so the search watcher and dismiss test it before filtering.
     */
    private var contactsAdapter: AccountListAdapter? = null

    companion object {

        /**
         * Canonical class name, exposed by getTagName for callers that tag this fragment in a
         * transaction.
         */
        private val TAG = AddNewAccountFragment::class.java.canonicalName

        fun getTagName(): String = TAG

        /**
         * Instancia el fragment con los datos necesarios.
         */
        fun newInstance(
            selectedOriginAccount: AccountProduct,
            ownAccount: List<AccountProduct>,
            accountFrequent: List<AccountProduct>,
            listBanks: List<CatalogoBancos>
        ): AddNewAccountFragment {
            // The argument keys written here must match the ones onViewCreated reads back.
            val fragment = AddNewAccountFragment()
            val args = Bundle().apply {
                putParcelable("selectedOriginAccount", selectedOriginAccount)
                // The unchecked casts require callers to pass java.util.ArrayList instances; any
                // other List implementation makes the cast throw ClassCastException.
                putParcelableArrayList("listOwnAccount", ownAccount as ArrayList<AccountProduct>)
                putParcelableArrayList("listFrequentAccount", accountFrequent as ArrayList<AccountProduct>)
                putParcelableArrayList("listBanks", listBanks as ArrayList<CatalogoBancos>)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Formatea el número capturado en grupos de 4 dígitos (hasta 18 dígitos).
     */
    class AccountNumberFormatter : TextWatcher {
        /**
         * Last text this watcher produced; comparing against it stops the replace below from
         * re-running the formatting when it fires afterTextChanged again.
         */
        private var lastFormatted: String = ""

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        /**
         * Works on digits only, so pasted or typed spaces and symbols are dropped. Example: typing
         * "12345" gives "1234 5"; 18 digits give four groups of four plus two, 22 characters with
         * four spaces.
         */
        override fun afterTextChanged(s: Editable) {
            val currentText = s.toString()
            // The replace at the end re-enters this method; the new text then equals lastFormatted
            // and the call ends here.
            if (currentText != lastFormatted) {
                val digitsOnly = currentText.replace("[^\\d]".toRegex(), "")
                // Above 18 digits lastFormatted is not updated, so the replace below restores the
                // previous text and the extra digit is rejected.
                if (digitsOnly.length <= 18) {
                    val formatted = StringBuilder()
                    for (i in digitsOnly.indices) {
                        // A space goes before every fourth digit except the first, giving groups
                        // at indexes 4, 8, 12 and 16.
                        if (i % 4 == 0 && i > 0) {
                            formatted.append(" ")
                        }
                        formatted.append(digitsOnly[i])
                    }
                    lastFormatted = formatted.toString()
                    // Clears the editable's input filters so the replace below is not altered by
                    // them.
                    s.filters = arrayOfNulls<InputFilter>(0)
                }
                s.replace(0, s.length, lastFormatted, 0, lastFormatted.length)
            }
        }
    }

    /**
     * Muestra el panel de búsqueda de contactos y oculta el resto de secciones.
     */
    private fun showContactSearch() {
        // Theme position 0 is the one that uses the non-dark resources throughout this class; only
        // there is the search bar recolored.
        if (BadApplication.themePosition == 0) {
            ll_toolbar_search.background = ContextCompat.getDrawable(requireContext(), R.color.sds_color_secondary1)
        }
        // Hides the main form and button and shows the search bar and contact list; dismiss
        // reverses exactly these six visibilities.
        constraint_container_send_new_toolbar_person.visibility = View.GONE
        tv_new_account_title.visibility = View.GONE
        constraint_container_send_new_data.visibility = View.GONE
        rl_button_continue_concept.visibility = View.GONE
        search_send_tool_choose.visibility = View.VISIBLE
        constraint_container_send_new_rv_contacts.visibility = View.VISIBLE
        edt_search_v2.hint = "Nombre o No. de celular"
        edt_search_v2.requestFocus()
        // Clearing the text after focusing also triggers the search watcher, resetting any filter
        // once an adapter exists.
        edt_search_v2.setText("")
        KeyboardUtils.showKeyboard(edt_search_v2)
        // The contacts come back asynchronously through showContacts.
        presenter.loadContacts()
    }

    /**
     * Envía el número de cuenta ingresado al listener.
     */
    private fun submitAccountNumber() {
        // Removes the formatter's spaces so the host receives bare digits, e.g. "5512 3456 78"
        // becomes "5512345678". The !! calls assume the view and its text exist, which holds while
        // the view is alive.
        listener?.onAccountNumberSubmitted(
            accountNumber = edt_number_account!!.text!!.replace(" ".toRegex(), ""),
            origin = originAccount,
            banks = banks
        )
    }

    /**
     * Valida el número ingresado: con 10 dígitos lo envía al listener;
     * en otro caso busca la tarjeta si el número no está duplicado.
     */
    private fun continueWithAccount() {
        // Same steps as the Continue-button lambda in onViewCreated: validate the length, log the
        // step, reset destinationAccount, then branch on length.
        KeyboardUtils.hideKeyboard(requireActivity())

        if (checkAccountNumberLength()) {
            AppsFlyerNewSendMoneyTracker(requireContext()).trackStepEvent(
                NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_11, "envios_dinero", "transaccion"
            )
            destinationAccount = AccountProduct()
            val input = edt_number_account!!.text.toString()
                .replace(" ".toRegex(), "")
            // Ten digits are sent to the host without the duplicate check; 14, 16 and 18 digits
            // are checked first and only searched when not already known.
            if (input.length == 10) {
                submitAccountNumber()
            } else {
                val duplicate = isDuplicateAccount(input)
                if (!duplicate) {
                    // Results come back through showCardInfo, showCardError, setProgressVisible or
                    // showNotice.
                    presenter.searchCard(input)
                }
            }
        }
    }

    /**
     * Configura filtrado de contactos/cuentas mientras se escribe en el buscador.
     */
    private fun setupSearchWatcher() {
        edt_search_v2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Each edit re-filters the current adapter by the full query; edits before
            // showContacts has run are ignored.
            override fun afterTextChanged(s: Editable?) {
                if (contactsAdapter != null && s != null) {
                    contactsAdapter!!.filter.filter(s.toString())
                }
            }
        })
    }

    /**
     * Asigna este fragmento como listener de clics de los botones de la UI.
     */
    private fun setupClickListeners() {
        // The generic button lives inside an included layout, so it is found by id within that
        // include rather than through a synthetic property.
        val bottomBtnGeneric = incl_btn_action_gen_choose_cell_phone.findViewById<MaterialButton>(R.id.btn_action_generic)
        bottomBtnGeneric.setOnClickListener(this)
        iv_close_search_v2.setOnClickListener(this)
        iv_back_search.setOnClickListener(this)
        // onViewCreated later sets its own lambda on btn_continue_add, and that lambda replaces
        // the listener set here.
        btn_continue_add.setOnClickListener(this)
    }

    /**
     * Configura la apariencia del bottom button genérico: texto e icono.
     */
    private fun setupChooseButton(){
        // The same included button that onClick matches to start the contacts-permission flow.
        incl_btn_action_gen_choose_cell_phone.findViewById<MaterialButton>(R.id.btn_action_generic).text = getStringResource(R.string.txt_btn_choose_cell_phone)
        incl_btn_action_gen_choose_cell_phone.findViewById<MaterialButton>(R.id.btn_action_generic).icon = getDrawableResource(R.drawable.sds_icons_add)
    }

    /**
     * Define barra, título/subtítulo y colores según el nivel de launch.
     */
    private fun setupToolbar(){
        // Position 0 gets the primary status bar and toolbar colors; other positions keep the
        // layout's defaults.
        if (BadApplication.themePosition == 0){
            Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)
            ll_toolbar_person.background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) {
                R.color.sds_color_primary
            } else {
                R.color.sds_color_navbar_dark
            })
        }
        // Close icon and title are tinted with the same background color so they read against the
        // toolbar.
        iv_close.setImageResource(R.drawable.sds_icons_cerrar)
        iv_close.setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        tv_title_bar.text = getString(R.string.new_account_or_phone_title)
        tv_title_bar.setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        tv_subtitle_bar.visibility = View.VISIBLE
        tv_subtitle_bar.text = "Captura la cuenta o selecciona un contacto de tu agenda"
    }

    /**
     * Valida la longitud del número (10, 14, 16 o 18) y aplica estilos de error si no corresponde.
     */
    private fun checkAccountNumberLength(): Boolean {
        // Only digit count matters, after removing the formatter's spaces; e.g. "1234 5678 9012
        // 3456" has 16 digits and passes.
        val input = edt_number_account!!.text!!.replace(" ".toRegex(), "")

        when (input.length) {
            10 -> {
                // Accepted lengths restore the normal border, dark variant for any non-zero theme
                // position, and clear the error text.
                ll_number_account.setBackgroundResource(if (BadApplication.themePosition != 0) {
                    R.drawable.sds_corner_edittext_dark
                } else {
                    R.drawable.sds_corner_edittext
                })
                til_number_account.error = null
                return true
            }

            16 -> {
                ll_number_account.setBackgroundResource(if (BadApplication.themePosition != 0) {
                    R.drawable.sds_corner_edittext_dark
                } else {
                    R.drawable.sds_corner_edittext
                })
                til_number_account.error = null
                return true
            }

            14 -> {
                ll_number_account.setBackgroundResource(if (BadApplication.themePosition != 0) {
                    R.drawable.sds_corner_edittext_dark
                } else {
                    R.drawable.sds_corner_edittext
                })
                til_number_account.error = null
                return true
            }

            18 -> {
                ll_number_account.setBackgroundResource(if (BadApplication.themePosition != 0) {
                    R.drawable.sds_corner_edittext_dark
                } else {
                    R.drawable.sds_corner_edittext
                })
                til_number_account.error = null
                return true
            }

            else -> {
                // Cualquier otro caso
                ll_number_account.setBackgroundResource(if (BadApplication.themePosition == 0) {
                    // Lengths other than 10, 14, 16 or 18, including an empty field, show the
                    // error border and hint and return false so callers stop.
                    R.drawable.sds_corner_edittext_error
                } else {
                    R.drawable.sds_corner_edittext_error_dark
                })
                til_number_account.error = "Intenta con tarjeta, cuenta, celular o CLABE"
                return false
            }
        }
    }

    /**
     * Verifica si el número ya existe como:
     * - cuenta propia (CLABE/cuenta/tarjeta)
     * - cuenta frecuente (cuenta/CLABE/tarjeta)
     * Muestra diálogos indicando duplicidad.
     */
    private fun isDuplicateAccount(accountNumber: String): Boolean {
        // Own accounts are scanned first and each loop stops at its first match, so at most one
        // alert is shown per list.
        var isDuplicateNumber = false

        // 1) Cuentas propias
        ownAccount?.takeIf { it.isNotEmpty() }?.let {
            for (own in it) {
                // For each entry the account number is tried first, then the decrypted stored
                // CLABE, then the card; an entry is compared with a field only when that field is
                // non-null.
                if (own.accountNumber != null && accountNumber == own.accountNumber) {
                    Utils.showAlertDialog(
                        requireContext(),
                        "",
                        "Esta CLABE ya existe, selecciónala desde \"A una de mis cuentas.\"",
                        "ACEPTAR",
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                        "",
                        null,
                        null
                    )
                    isDuplicateNumber = true
                    break
                } else if (own.accountClabe != null && accountNumber == AesBase64Cipher.decryptTrimmed(own.accountClabe)) {
                    Utils.showAlertDialog(
                        requireContext(),
                        "",
                        "Esta cuenta ya existe, selecciónala desde \"A una de mis cuentas.\"",
                        "ACEPTAR",
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                        "",
                        null,
                        null
                    )
                    isDuplicateNumber = true
                    break
                } else if (own.card != null && accountNumber == own.card) {
                    Utils.showAlertDialog(
                        requireContext(),
                        "",
                        "Esta tarjeta ya existe, selecciónala desde \"A una de mis cuentas.\"",
                        "ACEPTAR",DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                        "",
                        null,
                        null
                    )
                    isDuplicateNumber = true
                    break
                }
            }
        }

        // 2) Cuentas frecuentes
        frequentAccount?.takeIf { it.isNotEmpty() }?.let {
            for (frequent in it) {
                if (frequent.accountNumber != null && accountNumber == frequent.accountNumber) {
                    Utils.showAlertDialog(
                        requireContext(),
                        "",
                        "Esta cuenta ya existe.",
                        "ACEPTAR",
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                        "",
                        null,
                        null
                    )
                    isDuplicateNumber = true
                    break
                } else if (frequent.accountClabe != null && accountNumber == AesBase64Cipher.decryptTrimmed(frequent.accountClabe)) {
                    Utils.showAlertDialog(
                        requireContext(),
                        "",
                        "Esta CLABE ya existe.",
                        "ACEPTAR",
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                        "",
                        null,
                        null
                    )
                    isDuplicateNumber = true
                    break
                } else if (frequent.card != null && accountNumber == frequent.card) {
                    Utils.showAlertDialog(
                        requireContext(),
                        "",
                        "Esta tarjeta ya existe.",
                        "ACEPTAR",
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                        "",
                        null,
                        null
                    )
                    isDuplicateNumber = true
                    break
                }
            }
        }

        // True means callers skip the card search; the alerts are the only feedback the user gets
        // in that case.
        return isDuplicateNumber
    }

    /**
     * Presenter callback after a phone lookup; it reads selectedDestination, so onEvent must have
     * set it first, and name, firstName and lastName must all be non-null because of the !! casts.
     */
    override fun showCardDetails(name: String?, firstName: String?, lastName: String?) {
        val destination = selectedDestination!!
        // capitalizeFully with a space delimiter lowercases each word and capitalizes its first
        // letter, e.g. "JUAN PEREZ" becomes "Juan Perez", while the title below keeps the raw
        // parts.
        val fullName: String = WordUtils.capitalizeFully(TextFormatter.formatFullName(name!!, firstName!!, lastName!!), ' ')
        destination.setSubtitleTwo(fullName).setTitle("$name $firstName $lastName")
        // first throws NoSuchElementException when no catalog bank has code "127", and banks!!
        // throws when the argument was missing.
        val bank = banks!!.first { it.bankCode == "127" }
        listener?.onBankAccountSelected(bank, selectedDestination!!)
    }

    /**
     * Both dialog callbacks dismiss the dialog and finish the host activity, so a card-lookup
     * error ends the whole flow rather than returning to this form.
     */
    override fun showCardError(message: String) {
        Utils.showErrorDialog(
            this@AddNewAccountFragment.requireActivity().supportFragmentManager,
            false,
            getString(R.string.lbl_title_general_error),
            message,
            "",
            true,
            getString(R.string.btn_accept),
            false,
            "",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    activity?.finish()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    activity?.finish()
                }
            }
        )
    }

    /**
     * Called by AccountListAdapter, which receives this fragment as its EventCallback; items other
     * than ClsItemsDestination are ignored after hiding the keyboard.
     */
    override fun onEvent(data: Any?, typeAction: Int) {
        KeyboardUtils.hideKeyboard(requireActivity(), edt_search_v2)
        if (data is ClsItemsDestination) {
            KeyboardUtils.hideKeyboard(requireActivity(), edt_search_v2)
            // Stored before the lookup because the presenter's answer, showCardDetails or
            // clearCards, reads it with !!.
            selectedDestination = data
            // The row id is sent as the phone number with the fixed "52" prefix; data.id must be
            // non-null.
            presenter.searchByPhone(PhoneWithCountryCode("52", data.id!!))
            listener?.onDestinationSelected(data, data.position)
        }
    }

    /**
     * Contact chosen in the search list; null until onEvent runs.
     */
    private var selectedDestination: ClsItemsDestination? = null

    /**
     * Host callback for the amount screen, bound in onAttach; showCardInfo uses it with !!, so a
     * host sending a destinoFinacle must implement SendMoneyListener.
     */
    private var amountListener: SendMoneyAmountFragment.SendMoneyListener? = null

    /**
     * Presenter callback after searchCard succeeds. It clears the field, forwards any
     * destinoFinacle to the amount listener, then opens the account-data screen chosen by
     * destino.idBanco.
     */
    override fun showCardInfo(responseGetCommission: ConsultaTarjetaResopnseModel) {
        edt_number_account.setText(null)
        if (responseGetCommission.destinoFinacle != null){
            amountListener!!.onDestinationReceived(responseGetCommission.destinoFinacle)
        }
        val idBanco = responseGetCommission.destino.idBanco
        // A missing bank id or any id other than 127 uses SendAccountDataFragment2; only 127 uses
        // SendAccountDataFragment.
        if (idBanco == null || idBanco != 127) {
            val factory = SendAccountDataFragment2
            val newAccountFragment = factory.newInstance(originAccount!!, responseGetCommission, destinationAccount!!, true)

            val bundle = Bundle().apply {
                putString("TOOLBAR_TITLE", getString(R.string.new_account_or_phone_title))
                putBoolean("IS_NEW_ORIGIN", true)
            }
            newAccountFragment.arguments = bundle

            // Replaces the content of root_layout and adds the transaction to the back stack, so
            // Back returns to this form.
            this@AddNewAccountFragment.requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout,newAccountFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(factory.tag)
                .commit()

        } else {
            val factory = SendAccountDataFragment
            val transact = this@AddNewAccountFragment.requireActivity().supportFragmentManager.beginTransaction()
            transact.replace(
                R.id.root_layout,
                factory.newInstance(originAccount!!, responseGetCommission, destinationAccount!!, true)
            )
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(factory.Tag)
                .commit()

        }
    }

    /**
     * Shows or hides the presenter's loading dialog; hiding only dismisses the last dialog stored
     * here.
     */
    override fun setProgressVisible(state: Boolean) {
        if (state) {
            progressDialog = LoadingDialogFragment.show(requireActivity().supportFragmentManager)
        } else {
            progressDialog?.dismiss()
        }
    }

    /**
     * Plain alert with one accept button and no click listener.
     */
    override fun showNotice(msg: String) {
        Utils.showAlertDialog(
            requireContext(),
            "",
            msg,
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null
        )
    }

    /**
     * Vincula los listeners de la actividad.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Each listener is bound independently, so a host may implement either, both or neither.
        if (context is AddNewAccountListener) {
            listener = context
        }

        if (context is SendMoneyAmountFragment.SendMoneyListener){
            amountListener = context
        }
    }

    /**
     * Listener globlal de clics para botones/íconos de UI.
     */
    override fun onClick(v: View?) {
        // Matched by view id; the first branch reads the generic button's id from the include
        // because it has no synthetic property of its own.
        when (v!!.id) {
            incl_btn_action_gen_choose_cell_phone.findViewById<MaterialButton>(R.id.btn_action_generic).id -> {
                // Contact search opens only after READ_CONTACTS is granted; a denial shows an
                // explanation and an error from the request is swallowed.
                val request = activity?.let { PermissionRequester(it) }
                request?.request(Manifest.permission.READ_CONTACTS)?.subscribe({
                    if (it) {
                        // The panel switch waits 500 ms after the grant before showing the search
                        // panel and keyboard.
                        Handler().postDelayed({
                            showContactSearch()
                        }, 500)
                    } else {
                        Utils.showAlertDialog(
                            requireContext(),
                            "",
                            "Para continuar con esta operación es necesario aceptar los permisos para acceder a tus contactos.",
                            "ACEPTAR",
                            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                            "",
                            null,
                            null
                        )
                    }
                },{
                    //ignorar
                })
            }

            // Empties the query, which through the search watcher clears the list filter.
            iv_close_search_v2.id -> {
                edt_search_v2.setText("")
            }

            // Back in the search bar closes the panel through dismiss.
            iv_back_search.id -> {
                dismiss()
            }

            btn_continue_add.id -> {
                continueWithAccount()
            }
        }
    }

    /**
     * Infla el layout principal del fragmento.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_send_new_account, container, false)
    }

    /**
     * Punto central de inicialización de UI, listeners y datos.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The setup helpers run before the arguments are read; none of them reads the argument
        // fields.
        super.onViewCreated(view, savedInstanceState)

        NewAccountAnalytics(requireContext()).trackEvent(NewAccountEvent.NEW_ACCOUNT_TAG_1)
        setupToolbar()
        setupClickListeners()
        setupSearchWatcher()
        setupChooseButton()

        if (arguments != null) {
            // Keys match newInstance; without arguments all these fields stay null, and the
            // duplicate check then has no lists to scan.
            originAccount = requireArguments().getParcelable("selectedOriginAccount")
            ownAccount = requireArguments().getParcelableArrayList("listOwnAccount")
            frequentAccount = requireArguments().getParcelableArrayList("listFrequentAccount")
            banks = arguments?.getParcelableArrayList("listBanks")
        }

        iv_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Below Android M the keyboard is hidden by hand before popping this fragment off
                // the back stack.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    KeyboardUtils.hideKeyboard(this@AddNewAccountFragment.requireActivity())
                }
                this@AddNewAccountFragment.requireActivity().supportFragmentManager.popBackStack()
            }
        })

        // Formateo del número de cuenta con espacios cada 4 dígitos
        edt_number_account.addTextChangedListener(AccountNumberFormatter())

        // Botón "Continuar"
        btn_continue_add.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            if (checkAccountNumberLength()) {
                AppsFlyerNewSendMoneyTracker(requireContext()).trackStepEvent(NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_11,"envios_dinero","transaccion")
                destinationAccount = AccountProduct()
                val accountNumber = edt_number_account!!.text.toString()
                    .replace(" ".toRegex(), "")

                if (accountNumber.length == 10) {
                    submitAccountNumber()
                } else {
                    val isDuplicate = isDuplicateAccount(accountNumber)
                    if (!isDuplicate) {
                        presenter.searchCard(accountNumber)
                    }
                }
            }
        }

        // Soporte “IME_ACTION_NEXT” desde el teclado
        edt_number_account.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's next action runs the same checks and branches as the Continue
                // button, without the step tracking event.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    KeyboardUtils.hideKeyboard(requireActivity())
                    if (checkAccountNumberLength()) {
                        destinationAccount = AccountProduct()
                        val checkNumber = edt_number_account!!.text.toString()
                            .replace(" ".toRegex(), "")

                        if (checkNumber.length == 10) {
                            submitAccountNumber()
                        } else {
                            val duplicateFound = isDuplicateAccount(checkNumber)
                            if (!duplicateFound) {
                                presenter.searchCard(checkNumber)
                            }
                        }
                    }
                    // Returning true consumes the action so the keyboard does not move focus;
                    // other actions return false for default handling.
                    return true
                }
                return false
            }
        })

        // Limpiar estilos de error cuando se toca el campo
        edt_number_account.setOnTouchListener(object : View.OnTouchListener {
            // Any touch resets the border and error left by checkAccountNumberLength, so a
            // rejected number stops looking invalid once the user edits it.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                til_number_account.error = null
                ll_number_account.background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) {
                    R.drawable.sds_corner_edittext
                } else {
                    R.drawable.sds_corner_edittext_dark
                })
                // Passes the event on to the view's own touch handling so focus and cursor
                // placement still work.
                return v?.onTouchEvent(event) ?: true
            }
        })

        // Logged once per view creation, when the form is ready.
        AppsFlyerNewSendMoneyTracker(requireContext()).trackStepEvent(NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_10,"envios_dinero","transaccion")
    }

    /**
     * Cierra la búsqueda de contactos/cuentas destino y restablece la vista principal.
     */
    override fun dismiss() {
        // Clearing the text and the adapter filter first means a reopened panel starts from the
        // full list.
        edt_search_v2.setText("")
        KeyboardUtils.hideKeyboard(requireActivity(),edt_search_v2)
        if (contactsAdapter != null) {
            contactsAdapter!!.filter.filter("")
        }
        // The main form is restored 100 ms later, after the keyboard hide is requested; these
        // visibilities are the reverse of showContactSearch.
        Handler().postDelayed({
            constraint_container_send_new_toolbar_person.visibility = View.VISIBLE
            tv_new_account_title.visibility = View.VISIBLE
            constraint_container_send_new_data.visibility = View.VISIBLE
            rl_button_continue_concept.visibility = View.VISIBLE
            search_send_tool_choose.visibility = View.GONE
            constraint_container_send_new_rv_contacts.visibility = View.GONE
        }, 100)
    }

    /**
     * Presenter callback with the loaded contacts; the items go into the reused state object and a
     * new adapter is built over that list on every call.
     */
    override fun showContacts(contactsPhone: List<Any>) {
        System.out.println("entrada "+contactsPhone.size)
        if (searchSendMoneyModel == null) {
            searchSendMoneyModel = AccountSelectionState().apply {
                adapterData.addAll(contactsPhone)
            }

        } else {
            searchSendMoneyModel?.apply {
                adapterData.clear()
                adapterData.addAll(contactsPhone)
            }
        }

        System.out.println("el tamaño de la lista es ${searchSendMoneyModel!!.adapterData.size}")

        rv_send_new_destination_accounts.layoutManager = LinearLayoutManager(context)
        // The adapter gets this fragment as its EventCallback, which is how a tapped row reaches
        // onEvent.
        contactsAdapter = AccountListAdapter(requireContext(), searchSendMoneyModel!!.adapterData, this)
        rv_send_new_destination_accounts.adapter = contactsAdapter

    }

    /**
     * Presenter callback that hands the host the bank with code "127" and the selected contact;
     * like showCardDetails it needs banks and selectedDestination to be set.
     */
    override fun clearCards() {
        val bank = banks!!.first { it.bankCode == "127" }
        listener?.onCardSelected(bank, selectedDestination!!)
    }

    /**
     * Answers false whenever the ScreenGuard check asks.
     */
    override fun isAllowed(): Boolean {
        return false
    }
}
