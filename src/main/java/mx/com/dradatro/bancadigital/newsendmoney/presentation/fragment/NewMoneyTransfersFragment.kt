/*
 * Drives the screen where the user picks an origin account and a transfer destination, with an
 * optional radar view for finding nearby recipients. The presenter reports results through the
 * view methods (origin accounts, banks, destination lists, card data). The fragment turns them
 * into list adapters, sliding alert panels and calls to HostCallbacks, which onAttach takes from
 * the hosting activity. Shared fields such as selectedOriginAccount, selectedDestination,
 * bankCatalog and mapperAccounts are filled by earlier presenter results and read later with
 * non-null assertions, so those loads must finish before the steps that use them. Arguments
 * written by build() are read in onViewCreated before any view is configured.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.ui2.AccountListAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.binding.NewMoneyTransfersBinding
import mx.com.dradatro.bancadigital.newsendmoney.presentation.view.NewMoneyTransfersView.SearchPanel as ScreenGuard
import ObmeVia.crypto.DataCipher
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.accounts6.AccountSelectionState
import ObmeVia.permissions.PermissionRequester
import ObmeVia.products.ProductCodes
import ObmeVia.qualifiers.AccountsQualifiers
import mx.com.dradatro.bancadigital.newsendmoney.presentation.view.NewMoneyTransfersView as SendAccountsView
import org.apache.commons.lang3.text.WordUtils
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.basaair.basabuilder.AirBazBuilder
import com.dradatro.basaair.basamodels.NearbyDevice
import com.dradatro.basaair.basamodels.OwnerDevice
import com.dradatro.basaair.basaui.basacomponents.basarippleradar.BASARippleRadar
import com.dradatro.basaair.basaui.basafragments.BASADevicesFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.NameUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.addFragmentWithBackStackFromFragment
import mx.com.dradatro.bancadigital.common.util.gone
import mx.com.dradatro.bancadigital.common.util.isDarkMode
import mx.com.dradatro.bancadigital.common.util.setVisibleOrGone
import mx.com.dradatro.bancadigital.common.util.showInformation
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import mx.com.dradatro.bancadigital.library.SDSContextualAlert
import mx.com.dradatro.bancadigital.location.LocationDialogFragment
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.AppsFlyerNewSendMoneyTracker
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.NewSendMoneyTracker
import mx.com.dradatro.bancadigital.newsendmoney.presentation.presenter.TransferAndCellphonePresenterImpl
import mx.com.dradatro.bancadigital.newsendmoney.util.AccNotValidForProximity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount
import mx.com.dradatro.bancadigital.sendmoney.sendphone.SendPhoneActivity
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode as PhoneRequest
import mx.com.dradatro.bancadigital.utils.EventCallback as ItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.Alert
import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx
import mx.com.dradatro.bancadigital.utils.extensions.getColorStateList
import mx.com.dradatro.bancadigital.utils.extensions.getDrawable
import mx.com.dradatro.bancadigital.utils.extensions.getString2
import mx.com.dradatro.bancadigital.utils.extensions.getTypeface
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * [NewMoneyTransfersFragment] muestra la interfaz de usuario para realizar
 * transferencias de dinero entre cuentas o a celular.
 *
 * Permite seleccionar la cuenta de origen y el destino, y activar funciones de proximidad
 * mediante BASA Radar.
 */
class NewMoneyTransfersFragment : TiFragment<TransferAndCellphonePresenterImpl, SendAccountsView>(),
    View.OnClickListener,
    ItemClickListener,
    ScreenGuard,
    SendAccountsView,
    BASADevicesFragment.Listener,
    BASARippleRadar.RadarClickListener,
    IBaseRadarComponent,
    SDSContextualAlert.OnAlertClickListener {

    //region Variables
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Set in onAttach from the hosting activity. Calls go through the safe-call operator
     * everywhere except the ContactFrequent branch of onEvent, which asserts it is non-null.
     */
    var hostCallbacks: HostCallbacks? = null
    /**
     * Stored by showErrorResponse. Its items back the destination list adapter, and
     * showPhoneContacts edits them in place. The ContactFrequent branch of onEvent reads its
     * frequentContacts with a non-null assertion, so that branch depends on showErrorResponse
     * having run first.
     */
    private var mapperAccounts: AccountSelectionState? = null
    /**
     * Replaced on every showFrequentAccounts call with the list the presenter delivered; the same
     * list is also handed back to the presenter there.
     */
    private var frequentAccountList: ArrayList<AccountProduct>? = null
    private var accountNames: ArrayList<String>? = null
    /**
     * Built in showErrorResponse with this fragment as the item listener. The search field's
     * watcher and closeSearch filter it and showPhoneContacts refreshes it. While it is null,
     * typing in the search field filters nothing.
     */
    private var accountsAdapter: AccountListAdapter? = null
    /**
     * Set together with frequentAccounts by showAccountGroups. openNewAccountFlow opens the new
     * account screen only when both are non-null.
     */
    private var ownAccounts: List<AccountProduct>? = null
    private var frequentAccounts: List<AccountProduct>? = null
    /**
     * Rebuilt by showBanks with the fixed entry of key "127" first. showSuccess, showConfirmation,
     * hideLoading, hideProgress, onEvent and mostrarAliasDialog read it with a non-null assertion,
     * so showBanks must have run before any of them.
     */
    private var bankCatalog: List<CatalogoBancos>? = null
    /**
     * Kept from showFrequentAccounts. onEvent compares each decrypted destino against an
     * AccountProduct's account and card numbers to mark that product as frequent.
     */
    private var ownFrequentAccounts: List<FrequentAccount>? = null
    /**
     * The destination being built for the transfer. onEvent sets it, mostrarAliasDialog writes the
     * typed alias into it, and hideLoading, hideProgress, showSuccess and showConfirmation read it
     * with a non-null assertion.
     */
    private var selectedDestination: ClsItemsDestination? = null
    /**
     * Account built from the card lookup in showCardInfo and passed as the destination of the
     * amount screen.
     */
    private var fetchedAccount: AccountProduct? = null
    /**
     * Computed in showCardInfo from the fetched product code and passed to
     * SendMoneyAmountFragment.
     */
    private var sameAccountFlag = false
    /**
     * Kept only when the attached context implements the marker interface AttachListener.
     */
    private var attachListener: AttachListener? = null
    /**
     * Created once by connectRadarApp. While it is non-null, later connectRadarApp calls only
     * connect a new account to it, and startRadar starts it.
     */
    private var radarBuilder: AirBazBuilder? = null
    /**
     * Inflated once in onCreateView. A recreated view hierarchy reuses the same binding and root
     * view.
     */
    private lateinit var binding: NewMoneyTransfersBinding
    private val bankCode = 127
    /**
     * Inserted into the alias prompt message by mostrarAliasDialog.
     */
    private var aliasHint = ""
    /**
     * Second "@"-separated part of the decrypted deeplink, set by validateDeeplink.
     * removeSelectedAccounts drops it from lists when no origin account is selected, and
     * showAccountsFiltered looks up its card when it picks the first account automatically.
     */
    private var deeplinkAccount = ""

    //region Argument Variables
    private var titleToolbar = DEFAULT_TITLE_TOOLBAR
    private var subtitleToolbar = DEFAULT_SUBTITLE_TOOLBAR
    private var titleLastStep = DEFAULT_TITLE_LAST_STEP
    private var titleActualStep = DEFAULT_TITLE_ACTUAL_STEP
    private var colorStatusBar = DEFAULT_COLOR_SB
    private var colorToolbar = DEFAULT_COLOR_TB
    private var colorProgressBar = DEFAULT_COLOR_PB
    /**
     * When true, messages say "pagas" instead of "envías", hideRadarCloseButton opens the radar at
     * once, and the value is passed to the first origin account load.
     */
    private var showRadarComponent = DEFAULT_FALSE_FLAG
    /**
     * Public so code outside can read the chosen origin. Many steps (showCardInfo,
     * isSelectedAccountValid, onClick's radar close, showErrorResponse) assert it is non-null. It
     * can come from the arguments or from the account lists.
     */
    var selectedOriginAccount: AccountProduct? = DEFAULT_NULL_ACCOUNT
    private var deeplinkData = DEFAULT_DEEPLINK
    /**
     * When true, onViewCreated takes the deeplink path: option buttons and the search watcher are
     * not set up, and sendProductToPresenter skips loading destinations. The value is also passed
     * three times to SendMoneyAmountFragment.
     */
    private var sappAnchoring = DEFAULT_ANCHORING
    //endregion
    //endregion

    interface HostCallbacks {
        /**
         * Called from onEvent with the tapped item and its typeAccount, after any frequent-account
         * marking on that item.
         */
        fun onDestinationSelected(item: Any, type: Int)
        /**
         * Receives the chosen destination, a fresh copy of bankCatalog and a bank code: "127" from
         * hideLoading and hideProgress, or the destination's code padded to three digits
         * elsewhere.
         */
        fun onDestinationReady(
            destination: ClsItemsDestination?,
            bankList: ArrayList<CatalogoBancos>,
            selectedBankCode: String
        )

        /**
         * Called by showSuccess with the catalog entry of key "127" and the selected destination.
         */
        fun onCardSelected(listBankSelected: CatalogoBancos, transactionItemClass: ClsItemsDestination)
        /**
         * Called by showConfirmation once the destination's name fields have been passed to
         * withAlias and withName.
         */
        fun onBankAccountSelected(
            listBankSelected: CatalogoBancos,
            transactionItemClass: ClsItemsDestination
        )

        /**
         * Receives the same list instance that showBanks keeps in bankCatalog, not a copy.
         */
        fun onBankListLoaded(bankList: List<CatalogoBancos>)
        /**
         * Called with a fixed flow name: "TRASPASO_FONDEO_SAPP" for a valid deeplink,
         * "ENVIO_CUENTA_PROXIMIDAD" when a radar device is chosen.
         */
        fun onFlowSelected(type: String)
        /**
         * Called with false on every onResume.
         */
        fun onLoadingChanged(isLoading: Boolean)
        /**
         * Called whenever an origin account is chosen, by a tap, automatically, or from
         * showSelectedAccount. showAccountsFiltered can pass null when it reuses a missing origin.
         */
        fun onAccountSelected2(account: AccountProduct?)
    }

    /**
     * Marker interface with no members. onAttach keeps the context in attachListener only when it
     * implements it.
     */
    interface AttachListener

    /**
     * Looks up the catalog entry of key "127". first throws NoSuchElementException when no entry
     * matches, but showBanks always adds that entry first, so the lookup succeeds once showBanks
     * has run.
     */
    override fun showSuccess() {
        val bank = bankCatalog!!.first { it.clave == "127" }
        hostCallbacks?.onCardSelected(bank, selectedDestination!!)
    }

    /**
     * Each of the three name values is asserted non-null, so a null part throws before the host is
     * called. The alias is NameUtils.buildFullName's result run through WordUtils.capitalizeFully
     * with space as delimiter. The name is the raw parts joined by spaces, for example "ANA",
     * "RUIZ", "SOTO" gives "ANA RUIZ SOTO".
     */
    override fun showConfirmation(
        destinationName: String?,
        lastName: String?,
        mLastName: String?
    ) {
        selectedDestination?.let {
            it.withAlias(
                WordUtils.capitalizeFully(
                    NameUtils.buildFullName(destinationName!!, lastName!!, mLastName!!), ' '
                )
            ).withName("$destinationName $lastName $mLastName")
        }
        val bank = bankCatalog!!.first { it.clave == "127" }
        hostCallbacks?.onBankAccountSelected(bank, selectedDestination!!)
    }

    /**
     * getCurrentLocation supplies latitude in first and longitude in second. Only when both
     * values' text differs from the fixed pair does the icon connect at once. Otherwise fine and
     * coarse location are requested and the icon connects inside the subscribe block with a fresh
     * reading.
     */
    override fun showTransferDetails(
        nameUsr: String,
        lastName: String,
        phone: String,
        acc: String
    ) {
        println("$CLASS_NAME::el valor de cuenta para el icono es $acc")
        val latitud = getCurrentLocation().first
        val longitud = getCurrentLocation().second
        println("$CLASS_NAME::initSendingProximityData::Coordenadas latitud $latitud longitud $longitud")
        // Both comparisons must hold. Latitude 19.5 with longitude -98.62782 fails on the
        // longitude, so it takes the permission branch even though the latitude differs.
        if (latitud.toString() != "19.02331" && longitud.toString() != "-98.62782") {
            connectRadarIcon(nameUsr, lastName, phone, acc, latitud, longitud)
        } else {
            // The subscribe block ignores the emitted value and reads the location again at that
            // moment. The icon is built with whatever coordinates are current then.
            PermissionRequester(requireActivity())
                .request(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                )
                .subscribe {
                    connectRadarIcon(
                        nameUsr,
                        lastName,
                        phone,
                        acc,
                        getCurrentLocation().first,
                        getCurrentLocation().second
                    )
                }
        }
    }

    /**
     * Same location check as showTransferDetails, but it goes to connectRadarApp, which builds and
     * starts the shared radar the first time and later only connects the account.
     */
    override fun showProximityRadar(
        nameUsr: String,
        lastName: String,
        phone: String,
        acc: String
    ) {
        val latitud = getCurrentLocation().first
        val longitud = getCurrentLocation().second
        println("$CLASS_NAME::initSendingProximityData::Coordenadas latitud $latitud longitud $longitud")
        if (latitud.toString() != "19.02331" && longitud.toString() != "-98.62782") {
            connectRadarApp(nameUsr, lastName, phone, acc, latitud, longitud)
        } else {
            PermissionRequester(requireActivity())
                .request(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                )
                .subscribe {
                    // Runs after the permission request emits and reads the location again, so the
                    // radar receives the coordinates available after the user answered.
                    connectRadarApp(
                        nameUsr,
                        lastName,
                        phone,
                        acc,
                        getCurrentLocation().first,
                        getCurrentLocation().second
                    )
                }
        }
    }

    /**
     * General error dialog with a single accept button. Dismissing it through either callback also
     * finishes the hosting activity, so this message always ends the screen. The safe call makes
     * it a no-op once the fragment is detached.
     */
    override fun showMessage(message: String) {
        Utils.showResultDialog(
            requireActivity().supportFragmentManager,
            false,
            getString(R.string.lbl_title_general_error),
            message,
            "",
            true,
            getString(R.string.btn_accept),
            false,
            "",
            object : DialogCallbacks {
                override fun onCancel(dialog: Dialog) {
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
     * Accept only dismisses the dialog and leaves the user on the screen. Cancel finishes the
     * activity.
     */
    override fun showOperationError(message: String) {
        Utils.showAlertDialog(
            requireActivity().supportFragmentManager,
            "Operación no realizada",
            message,
            "",
            false,
            "",
            true,
            "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: Dialog) {
                    requireActivity().finish()
                }
            }
        )
    }

    override fun openLocationFragment() {
        // A dialog already shown under the tag is not shown again.
        if (requireActivity().supportFragmentManager.findFragmentByTag(LocationDialogFragment.fragmentTag())?.isVisible != true) {
            // The dialog's result goes to onLocationPermissionResult, which reloads the radar user
            // only when access was granted.
            val fragment = LocationDialogFragment(false, "Envios") { granted ->
                onLocationPermissionResult(granted)
            }
            fragment.show(requireActivity().supportFragmentManager, LocationDialogFragment.fragmentTag())
        }
    }

    override fun showHelp() {
        showInformation("Información")
    }

    /**
     * Step 0 only dismisses the loading dialog. Step 1 dismisses any current one before showing a
     * new one, so this field never leaves two loading dialogs open. Any other value does nothing.
     */
    override fun showStep(step: Int) {
        when (step) {
            0 -> progressDialog?.dismiss()
            1 -> {
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                progressDialog?.show(requireActivity().supportFragmentManager, null)
            }
        }
    }

    /**
     * A non-empty destination type ("t" is set in onEvent when the contact has a card number)
     * means an alias is needed first. Otherwise the destination goes to the host with bank code
     * "127" and the search text is cleared.
     */
    override fun hideLoading() {
        if (!TextUtils.isEmpty(selectedDestination!!.type)) {
            mostrarAliasDialog()
        } else {
            hostCallbacks?.onDestinationReady(
                selectedDestination,
                ArrayList(bankCatalog!!),
                "127"
            )
            requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
        }
    }

    /**
     * Same branching as hideLoading, except that it first marks the phone sending flow as a
     * frequent flow.
     */
    override fun hideProgress() {
        SendPhoneActivity.setFrequentFlow(true)
        if (!TextUtils.isEmpty(selectedDestination!!.type)) {
            mostrarAliasDialog()
        } else {
            hostCallbacks?.onDestinationReady(
                selectedDestination,
                ArrayList(bankCatalog!!),
                "127"
            )
            requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
        }
    }

    /**
     * The selected or deeplink account is removed first, so the list never offers the current
     * origin. The list is then asserted non-null and must be an ArrayList at runtime for the
     * adapter cast. In both the empty and non-empty cases the account panel slides up and its
     * close button hides it.
     */
    override fun showAccountsList(list: MutableList<AccountProduct>?) {
        removeSelectedAccounts(list)
        showAlertIcon(R.drawable.sds_icons_card, Alert.WARNING, false)
        if (list!!.isNotEmpty()) {
            // With showRadarComponent true the message is formatted with "pagas", otherwise with
            // "envías".
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_subtitle).text =
                String.format(
                    getString2(R.string.flashbar_message_accsend_new_send_money),
                    if (showRadarComponent) "pagas" else "envías"
                )
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_subtitle).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_message).visibility =
                View.GONE
            requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).visibility =
                View.VISIBLE
            val listAdapter = AccountsAdapter(
                context, list as ArrayList<AccountProduct>
            )
            requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).adapter = listAdapter
            // A tap selects the tapped account as the origin, through showSelectedAccount, and
            // then closes the panel.
            requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).onItemClickListener =
                AdapterView.OnItemClickListener { parent, _, position, _ ->
                    showSelectedAccount(parent.getItemAtPosition(position) as AccountProduct)
                    hideAccountList()
                }
            AppsFlyerNewSendMoneyTracker(requireContext()).trackStepEvent(
                NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_4,
                "envios_dinero",
                "transaccion"
            )
        } else {
            // With no accounts left, the panel still slides up but only shows the no-accounts
            // subtitle and hides the list.
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_subtitle).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_message).visibility =
                View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_subtitle).text =
                getString2(R.string.flashbar_message_no_acc_new_send_money)
            requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).visibility = View.GONE
        }
        SlideAnimator.slideUpAndShow(
            requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_alert_accounts), context
        )
        requireView().findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
            hideAccountList()
        }
    }

    /**
     * buildAccountFromResponse also stores the account in fetchedAccount, and its product code is
     * asserted non-null. The radar step views are reset, and then the amount screen is pushed onto
     * root_layout with a back stack entry. selectedOriginAccount must already be set for that
     * screen.
     */
    override fun showCardInfo(response: ConsultaTarjetaResopnseModel, isFromRadar: Boolean) {
        val product = buildAccountFromResponse(response)
        fetchedAccount = product
        val productCode = fetchedAccount?.product!!
        // sameAccountFlag becomes true when the fetched product equals either the primary or the
        // secondary product code. It is reset to false first, so each card is judged on its own.
        sameAccountFlag = false
        // Worked cases: a code equal to primaryProduct.first or to secondaryProduct.first sets the
        // flag to true. Any other code leaves it false.
        if (productCode != ProductCodes.primaryProduct.first) {
            if (fetchedAccount?.product!! == ProductCodes.secondaryProduct.first) {
                sameAccountFlag = true
            }
        } else {
            sameAccountFlag = true
        }
        showStepTwoLayout(false)
        requireActivity().addFragmentWithBackStackFromFragment(
            SendMoneyAmountFragment.newInstance(
                selectedOriginAccount!!,
                fetchedAccount!!,
                sameAccountFlag,
                isFromRadar,
                sappAnchoring,
                sappAnchoring,
                sappAnchoring,
                titleToolbar,
                titleLastStep,
                titleActualStep,
                colorStatusBar,
                colorToolbar,
                colorProgressBar
            ),
            R.id.root_layout,
            addToBackStack = true
        )
    }

    /**
     * The selected or deeplink account is removed first. The icon is the warning character with a
     * side pad only when the list is not of own accounts and the radar step is hidden; otherwise
     * it is the card icon without a pad. The four branches after that cover non-empty lists, an
     * empty own list, an empty list with an origin set, and an empty list with no origin.
     */
    override fun showAccountsFiltered(accountAllowedsAux: MutableList<AccountProduct>, isOwnAccount: Boolean) {
        removeSelectedAccounts(accountAllowedsAux)
        val image = if (!isOwnAccount && !isContactsRadarVisible()) {
            R.drawable.sds_icons_warning_only_character
        } else {
            R.drawable.sds_icons_card
        }
        if (image == R.drawable.sds_icons_card) {
            showAlertIcon(image, Alert.WARNING, false)
        } else {
            showAlertIcon(image, Alert.WARNING, true)
        }
        if (accountAllowedsAux.isNotEmpty()) {
            println("accountAllowedsAux.isNotEmpty()::if")
            if (hasSelectedAccount()) {
                // Message choice: own accounts take the plain message. With the radar step
                // showing, the message is formatted with "pagas" or "envías". Otherwise the
                // radar-specific message is used.
                val info = when {
                    isOwnAccount -> {
                        getString2(R.string.flashbar_message_new_send_money)
                    }

                    isContactsRadarVisible() -> {
                        String.format(
                            getString2(R.string.flashbar_message_accsend_new_send_money),
                            if (showRadarComponent) "pagas" else "envías"
                        )
                    }

                    else -> {
                        getString2(R.string.flashbar_message_accsend_radar)
                    }
                }
                requireView().findViewById<TextView>(ViewIds.tv_flashbar_subtitle).text = info
                requireView().findViewById<TextView>(ViewIds.tv_flashbar_subtitle).visibility =
                    View.VISIBLE
                requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_flashbar_message).visibility =
                    View.GONE
                val listAdapter = AccountsAdapter(
                    requireContext(), accountAllowedsAux as ArrayList<AccountProduct>
                )
                requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).adapter =
                    listAdapter
                // With true this only slides the account panel up, so the list appears after its
                // adapter and subtitle are ready.
                setAccountListLoading(true)
                // A tap here also notifies the host and moves on to the radar step, which
                // enableRadarStep only enters when the radar is ready.
                requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).onItemClickListener =
                    AdapterView.OnItemClickListener { parent, _, position, _ ->
                        val account = parent.getItemAtPosition(position) as AccountProduct
                        selectedOriginAccount = account
                        hostCallbacks?.onAccountSelected2(account)
                        hideAccountList()
                        enableRadarStep()
                    }
            } else {
                // With no origin yet, the first remaining account is taken without asking. The
                // card behind deeplinkAccount is then looked up, and its result goes through the
                // card lookup path.
                selectedOriginAccount = accountAllowedsAux[0]
                val account = selectedOriginAccount
                hostCallbacks?.onAccountSelected2(account)
                presenter.consultCard(deeplinkAccount)
            }
        } else if (isOwnAccount) {
            // isOwnAccount is true in this branch, so the argument is false and the panel is not
            // shown. The current origin, asserted non-null, is reused and the radar step is
            // entered.
            setAccountListLoading(!isOwnAccount)
            println("accountAllowedsAux.isNotEmpty()::else if")
            hostCallbacks?.onAccountSelected2(selectedOriginAccount)
            presenter.setOriginAccount(selectedOriginAccount!!.accountNumber)
            enableRadarStep()
        } else if (hasSelectedAccount()) {
            // An origin exists but no other account qualifies. The panel slides up with the
            // no-accounts message and an empty list area.
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_message).text =
                getString2(R.string.flashbar_message_no_acc_new_send_money)
            requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).visibility = View.GONE
            setAccountListLoading(true)
        } else {
            // No origin and no qualifying account. The change-account link is hidden and a balance
            // dialog is shown instead of the panel.
            requireView().findViewById<LinearLayout>(ViewIds.ll_change_account).gone()
            showSimpleDialog(
                "No hay suficiente saldo en tus cuentas para realizar la operación",
                true
            )
        }
        requireView().findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
            hideAccountList()
        }
    }

    /**
     * Left empty; this screen takes its account lists through showFrequentAccounts and
     * showAccountGroups.
     */
    override fun showAccountProducts(accountFrecuentes: ArrayList<AccountProduct>) {}

    override fun showFrequentAccounts(
        accountFrecuentes: ArrayList<AccountProduct>,
        cuentasPropias: List<FrequentAccount>
    ) {
        // accountNames is reset to an empty list on every call, and frequentAccountList is
        // replaced by the delivered list.
        frequentAccountList = ArrayList()
        accountNames = ArrayList()
        frequentAccountList = accountFrecuentes
        presenter.setFrequentAccounts(accountFrecuentes)
        ownFrequentAccounts = cuentasPropias
    }

    /**
     * Either list may be null. openNewAccountFlow checks both before opening the new account
     * screen.
     */
    override fun showAccountGroups(own: List<AccountProduct>?, frequent: List<AccountProduct>?) {
        ownAccounts = own
        frequentAccounts = frequent
    }

    /**
     * The field is assigned before anything else because hideRadarCloseButton can click the radar
     * button, and that path may assert selectedOriginAccount is non-null. Destinations for the
     * account are loaded last, and only outside the anchoring flow.
     */
    override fun showSelectedAccount(account: AccountProduct) {
        selectedOriginAccount = account
        hostCallbacks?.onAccountSelected2(account)
        updateActionButtons(account)
        // Balance
        requireView().run {
            // The account number arrives encrypted and is decrypted before masking. The balance is
            // formatted and shown as is.
            findViewById<TextView>(ViewIds.txt_account_card_last_step).text =
                StringBuilder(account.accountName).append(" ")
                    .append(StringFormatter.maskAccount(EncryptWS.decryptSafeUrl(account.accountNumber)))
            // The balance is turned into a Double, formatted by StringFormatter and then by
            // Utils.formatAmount before display.
            findViewById<TextView>(ViewIds.txt_amount_last_step).text =
                Utils.formatAmount(
                    StringFormatter.formatBalance(account.balance.toDouble())
                )
        }
        // Only has an effect when showRadarComponent is true; then it opens the radar as if the
        // button had been tapped.
        hideRadarCloseButton()
        sendProductToPresenter(account)
    }

    /**
     * The catalog is rebuilt from scratch on each call, starting with the fixed entry of key
     * "127". Companies with an empty short name are skipped. The rest are copied with names passed
     * through capitalizeFully, so "BANCO DEL NORTE" becomes "Banco Del Norte".
     */
    override fun showBanks(lstCompanies: List<CatalogoBancos>) {
        bankCatalog = ArrayList()
        val bazAccount = CatalogoBancos().apply {
            clave = "127"
            nombreCorto = "Banco Azteca"
            nombre = "Banco Azteca"
        }
        (bankCatalog as ArrayList<CatalogoBancos>).add(bazAccount)

        lstCompanies.forEach { bancos ->
            bancos.nombreCorto.takeIf { it.isNotEmpty() }?.let {
                (bankCatalog as ArrayList<CatalogoBancos>).add(
                    CatalogoBancos(
                        bancos.clave,
                        WordUtils.capitalizeFully(bancos.nombreCorto),
                        WordUtils.capitalizeFully(bancos.nombre)
                    )
                )
            }
        }
        // The host gets the same list instance this fragment keeps; later hand-offs to
        // onDestinationReady pass copies.
        hostCallbacks?.onBankListLoaded(bankCatalog!!)
    }

    /**
     * Despite its name, this method installs the destination list. Phone contacts are requested
     * unless the origin's product is "97", "89" or "84". Any exception here, including a null
     * origin account, is printed and swallowed, leaving the list as it was.
     */
    override fun showErrorResponse(mapperAccounts: AccountSelectionState) {
        try {
            this.mapperAccounts = mapperAccounts
            if (selectedOriginAccount!!.product != "97" &&
                selectedOriginAccount!!.product != "89" &&
                selectedOriginAccount!!.product != "84"
            ) {
                presenter.loadPhoneContacts()
            }
            // The adapter reads mapperAccounts.items directly, which is why showPhoneContacts can
            // edit that list and only needs to notify it.
            accountsAdapter = AccountListAdapter(
                requireContext(),
                mapperAccounts.items,
                this
            )
            requireView().findViewById<RecyclerView>(ViewIds.rv_destination_accounts).run {
                layoutManager = LinearLayoutManager(context)
                adapter = accountsAdapter
                isNestedScrollingEnabled = true
                setHasFixedSize(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posted to the UI thread, so presenter callbacks running on another thread can call it. The
     * single button only dismisses the dialog.
     */
    override fun showSimpleDialog(message: String, showX: Boolean, isErrorDialog: Boolean) {
        requireActivity().runOnUiThread {
            Utils.showAlertDialog(
                requireActivity().supportFragmentManager,
                "",
                message,
                "",
                showX,
                "",
                true,
                "",
                object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                    }
                }
            )
        }
    }

    /**
     * Shows the message in the account panel with the list hidden and the card icon without a side
     * pad, then slides the panel up.
     */
    override fun showInfo(message: String) {
        requireView().findViewById<LinearLayout>(ViewIds.ll_icon_left).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_flashbar_subtitle).text = message
        requireView().findViewById<TextView>(ViewIds.tv_flashbar_subtitle).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_flashbar_message).visibility = View.GONE
        requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).visibility = View.GONE
        showAlertIcon(R.drawable.sds_icons_card, Alert.WARNING, false)
        setAccountListLoading(true)
    }

    /**
     * The alert's close control hides the account panel the same way the panel's own close button
     * does.
     */
    override fun onCloseClick(view: View?) {
        hideAccountList()
    }

    /** The contextual alert's close button hides the alert. */
    override fun onRightButtonClick(view: View?) {
        requireView().findViewById<SDSContextualAlert>(ViewIds.sds_contextual_alert).visibility = View.GONE
    }

    /** A tap on the radar's place line asks for the location again, so the place can be updated. */
    override fun onRadarClick() {
        openLocationFragment()
    }

    /**
     * True only while the search toolbar is visible. showSearchMode turns it on at once, while
     * closeSearch turns it off 100 ms after being called.
     */
    override val isAllowed: Boolean
        get() = requireView().findViewById<ConstraintLayout>(ViewIds.search_send_tool).visibility ==
                View.VISIBLE

    /**
     * Hides the keyboard first, then branches on the tapped item's type. Items of any other type
     * only hide the keyboard.
     */
    override fun onEvent(data: Any?, type: Int) {
        KeyboardUtils.hideKeyboard(
            requireActivity(),
            requireView().findViewById<EditText>(ViewIds.edt_search_v2)
        )
        when (data) {
            is AccountProduct -> {
                // Only account types 3 and 5 get a fresh FrequentAccount. It is marked frequent
                // when any own frequent destino decrypts to the product's account number or card
                // number. Other types keep whatever frequentAccount they had.
                if (data.typeAccount == 3 || data.typeAccount == 5) {
                    val cuenta = FrequentAccount()
                    cuenta.setFrequent(false)
                    ownFrequentAccounts?.forEach { cuentaFrecuente ->
                        if (EncryptWS.decryptSafeUrl(cuentaFrecuente.destino) == data.accountNumber ||
                            EncryptWS.decryptSafeUrl(cuentaFrecuente.destino) == data.cardNumber
                        ) {
                            cuenta.setFrequent(true)
                        }
                    }
                    data.frequentAccount = cuenta
                }
                hostCallbacks?.onDestinationSelected(data, data.typeAccount)
            }

            is ContactFrequent -> {
                // Reset to an empty destination before the search, so it holds only what a
                // matching contact fills in. When no contactId matches, the empty destination
                // stays.
                selectedDestination = ClsItemsDestination()
                mapperAccounts!!.frequentContacts.forEach { frequentContact ->
                    if (frequentContact.contactId == data.contactId) {
                        val name = data.name!!
                        val destination = ClsItemsDestination()
                            .withType(if (!TextUtils.isEmpty(data.cardNumber)) "t" else "")
                            .withId(frequentContact.frequentId.toString())
                        // A decrypted destino longer than 10 characters loses its first three
                        // characters; 10 or fewer are kept whole. For example "ABC1234567890" (13
                        // characters) becomes "1234567890", and "1234567890" stays as is.
                        val account = if (EncryptWS.decryptSafeUrl(frequentContact.destino!!).length > 10) {
                            EncryptWS.decryptSafeUrl(frequentContact.destino!!)
                                .substring(3, EncryptWS.decryptSafeUrl(frequentContact.destino!!).length)
                        } else {
                            EncryptWS.decryptSafeUrl(frequentContact.destino!!)
                        }
                        val destinationWithAccount = destination.withAccount(account)
                        // The phone uses the same length rule as the account before formatting, so
                        // account and phone come from the same trimmed value.
                        val phoneNumber = if (EncryptWS.decryptSafeUrl(frequentContact.destino!!).length > 10) {
                            Utils.formatPhone(
                                EncryptWS.decryptSafeUrl(frequentContact.destino!!)
                                    .substring(3, EncryptWS.decryptSafeUrl(frequentContact.destino!!).length)
                            )
                        } else {
                            Utils.formatPhone(EncryptWS.decryptSafeUrl(frequentContact.destino!!))
                        }
                        selectedDestination = destinationWithAccount
                            .withPhone(phoneNumber)
                            .withAlias(name)
                            .withName(name)
                            .withConcept(frequentContact.concept)
                            .withAmount(EncryptWS.decryptSafeUrl(frequentContact.importe))
                            .withReference(frequentContact.reference ?: "")
                            .withBank(frequentContact.bank ?: "")
                    }
                }

                // The bank code is padded to three digits for the host, so a code of "12" is
                // passed as "012".
                val bankCodePadded = selectedDestination!!.bankCode.toString().padStart(3, '0')

                // A destination on bank 127 is first checked as a phone with country code "52".
                // Otherwise a card-type destination asks for an alias, and any other destination
                // goes straight to the host with the padded code.
                if (selectedDestination!!.bankCode!!.toInt() == "127".toInt()) {
                    presenter.validateFrequentPhone(
                        PhoneRequest("52", selectedDestination!!.phone)
                    )
                } else if (!TextUtils.isEmpty(selectedDestination!!.type)) {
                    mostrarAliasDialog()
                } else {
                    hostCallbacks?.onDestinationReady(
                        selectedDestination, ArrayList(bankCatalog!!), bankCodePadded
                    )
                    requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
                }
                // Called for every ContactFrequent tap after the branch above, and asserted
                // non-null, unlike the other host calls.
                hostCallbacks!!.onDestinationSelected(data, data.typeAccount)
            }

            is ClsItemsDestination -> {
                KeyboardUtils.hideKeyboard(
                    requireActivity(),
                    requireView().findViewById<EditText>(ViewIds.edt_search_v2)
                )
                selectedDestination = data
                // A typed destination is kept as selected and its phone, asserted non-null, is
                // checked with country code "52" before the host is notified.
                presenter.validatePhone(PhoneRequest("52", data.phone!!))
                hostCallbacks?.onDestinationSelected(data, data.typeAccount)
            }
        }
    }

    /**
     * [onCreateView] Inflates the binding of this fragment once and returns its root view.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating only once keeps the same binding and view state when the fragment's view is
        // recreated, for example on returning from the back stack. The lifecycle owner and
        // listener are set only on that first inflate.
        if (!::binding.isInitialized) {
            binding = NewMoneyTransfersBinding.inflate(inflater, container, false)
            binding.lifecycleOwner = this
            binding.listener = this
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read before setupToolbar, which uses the titles and colors.
        // readArguments also needs the view for SHOW_EDIT_ACCOUNT, so it cannot run earlier than
        // here.
        readArguments()
        setupToolbar()
        setupClickListeners()
        requireView().findViewById<SDSContextualAlert>(ViewIds.sds_contextual_alert).setOnClick(this)
        // In the anchoring flow the deeplink drives the account loading, and since sappAnchoring
        // is true here, setRadarVisibility hides the search button and the radar, new account and
        // option list views.
        if (sappAnchoring) {
            validateDeeplink()
            setRadarVisibility(!sappAnchoring)
        } else {
            setupOptionButtons()
            updateRadarActionVisibility()
            // The search text filters the destination adapter on every change. Before
            // showErrorResponse builds the adapter, the watcher does nothing.
            requireView().findViewById<EditText>(ViewIds.edt_search_v2)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        if (accountsAdapter != null && editable != null) {
                            accountsAdapter!!.filter.filter(editable.toString())
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                })
            requireView().findViewById<RecyclerView>(ViewIds.rv_destination_accounts).layoutManager =
                LinearLayoutManager(context)
            // An origin passed in the arguments skips the account loading and goes straight to
            // showing that account and loading its destinations.
            if (selectedOriginAccount == null) {
                presenter.loadOriginAccounts(true, showRadarComponent)
            } else {
                showSelectedAccount(selectedOriginAccount!!)
            }
        }
        Utils.onScreenLoaded()
        AppsFlyerNewSendMoneyTracker(requireContext()).trackStepEvent(
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_5,
            "envios_dinero",
            "transaccion"
        )
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Every resume tells the host loading has ended and animates the step progress bar.
     */
    override fun onResume() {
        super.onResume()
        hostCallbacks?.onLoadingChanged(false)
        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            Utils.animateProgress(
                requireView().findViewById<ProgressBar>(ViewIds.progressBar),
                5,
                2,
                false,
                false
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //region Helpers
    override fun providePresenter(): TransferAndCellphonePresenterImpl {
        // ACCOUNT_QUALIFIERS is asserted non-null, which build always supplies. A missing
        // ADD_BALANCE_ZERO reads as false.
        return TransferAndCellphonePresenterImpl(
            requireContext(),
            requireActivity(),
            this,
            requireArguments().getStringArray("ACCOUNT_QUALIFIERS")!!,
            requireArguments().getBoolean("ADD_BALANCE_ZERO")
        )
    }

    /**
     * Shows or hides the search button and the radar, new account and option list containers.
     *
     * @param isVisible true to show the views, false to hide them.
     */
    private fun setRadarVisibility(isVisible: Boolean) {
        // setVisibleOrGone applies the same flag to all five views, so they always show or hide
        // together.
        requireView().findViewById<FloatingActionButton>(ViewIds.btn_search_actual_step)
            .setVisibleOrGone(isVisible)
        requireView().findViewById<ConstraintLayout>(
            ViewIds.constraint_container_action_radar
        ).setVisibleOrGone(isVisible)
        requireView().findViewById<ConstraintLayout>(
            ViewIds.constraint_container_action_new_acc
        ).setVisibleOrGone(isVisible)
        requireView().findViewById<ConstraintLayout>(
            ViewIds.constraint_step_optionlist_body
        ).setVisibleOrGone(isVisible)
        requireView().findViewById<ConstraintLayout>(
            ViewIds.cl_bassaui_radar_contacts
        ).setVisibleOrGone(isVisible)
    }

    /**
     * Shows the search mode, hiding the step views and focusing the search field.
     */
    private fun showSearchMode() {
        // Tracks one event on entering and another after the search UI is ready. The toolbar
        // background is tinted only in theme mode 0.
        AppsFlyerNewSendMoneyTracker(requireContext()).trackStepEvent(
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_6,
            "envios_dinero",
            "transaccion"
        )
        if (BadApplication.themeMode == 0) {
            requireView().findViewById<LinearLayout>(ViewIds.ll_toolbar_search).background =
                ContextCompat.getDrawable(requireContext(), R.color.sds_color_secondary1)
        }
        requireView().findViewById<LinearLayout>(ViewIds.ll_desc_step_two).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.toolbar_send).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.step_optionlist_send).visibility = View.GONE
        // Making the search toolbar visible is what turns isAllowed true.
        requireView().findViewById<ConstraintLayout>(ViewIds.search_send_tool).visibility =
            View.VISIBLE
        binding.constraintContainerActionRadar.visibility = View.GONE
        binding.inclBtnActionGenNewAcc.btnActionGeneric.visibility = View.GONE
        // The field is cleared and focused before the keyboard opens, so a new search always
        // starts empty.
        requireView().findViewById<EditText>(ViewIds.edt_search_v2)?.apply {
            requestFocus()
            setText("")
            KeyboardUtils.showKeyboard(this)
        }
        hideAccountList()
        AppsFlyerNewSendMoneyTracker(requireContext()).trackStepEvent(
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_9,
            "envios_dinero",
            "transaccion"
        )
    }

    /**
     * @return the selected destination item, or null if none is selected.
     */
    fun getSelectedDestination(): ClsItemsDestination? = selectedDestination

    /** Asks for an alias for the frequent destination before continuing. */
    fun mostrarAliasDialog() {
        // Styles the panel as a warning with a side pad and slides the alias panel up. Both click
        // listeners are replaced on each call, so showing the dialog again does not stack
        // handlers.
        showAlertIcon(
            R.drawable.sds_icons_warning_only_character,
            Alert.WARNING, true
        )
        requireView().findViewById<TextView>(ViewIds.tv_flashbar_message).text = String.format(
            getString2(R.string.flashbar_message_need_alias_frec_new_send_money),
            aliasHint
        )
        SlideAnimator.slideUpAndShow(
            requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_alert_alias), context
        )
        requireView().findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
            SlideAnimator.slideDownAndHide(
                requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_alert_alias), context
            )
        }
        requireView().findViewById<Button>(ViewIds.btn_accept_alias).setOnClickListener {
            // An empty alias marks the field with an error and a theme-dependent error border and
            // keeps focus there. The destination is not handed on until text is entered.
            if (isAliasFieldEmpty()) {
                // Muestra error en el campo
                requireView().findViewById<TextInputLayout>(ViewIds.til_alias).error =
                    getString(R.string.nickname_null)
                requireView().findViewById<LinearLayout>(ViewIds.ll_alias).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                    )
                requireView().findViewById<EditText>(ViewIds.edt_alias).requestFocus()
            } else {
                // The typed text is passed to both withAlias and withName on the selected
                // destination.
                getSelectedDestination()?.let {
                    it.withAlias(
                        requireView().findViewById<EditText>(ViewIds.edt_alias).text.toString()
                    )
                    it.withName(
                        requireView().findViewById<EditText>(ViewIds.edt_alias).text.toString()
                    )
                }

                // The destination's bank code is padded to three digits, so "7" becomes "007"
                // before going to the host.
                val bankCodePadded = getSelectedDestination()!!.bankCode.toString().padStart(3, '0')
                hostCallbacks?.onDestinationReady(
                    getSelectedDestination(), ArrayList(bankCatalog!!), bankCodePadded
                )
                requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
            }
        }
    }

    private fun isAliasFieldEmpty(): Boolean {
        // Only zero length counts as empty, so an alias of a single space passes.
        return requireView().findViewById<EditText>(ViewIds.edt_alias).text.length == 0
    }

    /**
     * Hides the ListView displaying the list of accounts.
     * It also starts the slide-down and hide animation for the accounts alert container.
     */
    private fun hideAccountList() {
        // The panel slides down and the list is hidden as well, so the list is not left visible
        // inside a hidden panel.
        SlideAnimator.slideDownAndHide(
            requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_alert_accounts), context
        )
        requireView().findViewById<ListView>(ViewIds.lv_accounts_origin).visibility = View.GONE
    }

    /**
     * Starts the radar of the configured builder.
     */
    private fun startRadar() {
        // Does nothing until connectRadarApp has created radarBuilder.
        radarBuilder?.startOnline()
    }

    /**
     * Initializes the "New Account" and radar buttons.
     */
    private fun setupOptionButtons() {
        // The new option label comes from the NEW_OPTION argument, which build fills with "Nueva
        // cuenta o celular" by default.
        binding.inclBtnActionGenNewAcc.btnActionGeneric.apply {
            icon = getDrawable(R.drawable.sds_icons_add)
            text = requireArguments().getString("NEW_OPTION")
            setOnClickListener {
                openNewAccountFlow()
            }
        }

        // The radar button does not open the radar directly; it goes through
        // checkProximityQualifiers, which may first reload the accounts.
        binding.inclBtnActionRadar.btnActionGeneric.apply {
            setPadding(32.dpToPx(), 0, 16.dpToPx(), 0)
            text = getString2(R.string.txt_btn_radar)
            setOnClickListener {
                checkProximityQualifiers()
            }
        }
    }

    /**
     * Opens the new account screen when the origin account and the account lists are loaded;
     * otherwise reports the missing data.
     */
    private fun openNewAccountFlow() {
        // All four values must be loaded before the new account screen replaces root_layout and is
        // added to the back stack.
        if (selectedOriginAccount != null && ownAccounts != null && frequentAccounts != null && bankCatalog != null) {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(
                    R.id.root_layout,
                    AddNewAccountFragment.newInstance(
                        selectedOriginAccount!!,
                        ownAccounts!!,
                        frequentAccounts!!,
                        bankCatalog!!
                    )
                )
                .setTransition(4097)
                .addToBackStack(AddNewAccountFragment.getTagName())
                .commit()
        } else {
            // Otherwise one Crashlytics exception is recorded for each of the origin, own and
            // frequent values that is null. A null bankCatalog alone records nothing.
            if (selectedOriginAccount == null) {
                FirebaseCrashlytics.getInstance().recordException(Exception("selectedOriginAccount es Null"))
            }
            if (ownAccounts == null) {
                FirebaseCrashlytics.getInstance().recordException(Exception("ownAccount es Null"))
            }
            if (frequentAccounts == null) {
                FirebaseCrashlytics.getInstance().recordException(Exception("frequentAccount es Null"))
            }
        }
        // The tracking event is sent whether or not the screen opened.
        AppsFlyerNewSendMoneyTracker(requireContext()).trackStepEvent(
            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_7,
            "envios_dinero",
            "transaccion"
        )
    }

    /**
     * Opens the radar directly and hides its close button when the radar component is requested.
     */
    private fun hideRadarCloseButton() {
        // callOnClick runs the radar button's listener just as a user tap would.
        if (showRadarComponent) {
            binding.inclBtnActionRadar.btnActionGeneric.callOnClick()
            binding.btnActionCloseRadar.visibility = View.GONE
        }
    }

    private fun isFragmentAdded(): Boolean = isAdded

    /**
     * Reads the fragment arguments into the configuration fields.
     */
    private fun readArguments() {
        // Bundle.getString with a default returns that default only for a stored null here, since
        // each key is checked with containsKey first.
        arguments?.let { bundle ->

            // Selected origin account
            if (bundle.containsKey("selectedOriginAccount"))
                selectedOriginAccount = bundle.getParcelable("selectedOriginAccount")

            if (bundle.containsKey("TITLE_TOOLBAR"))
                titleToolbar = bundle.getString("TITLE_TOOLBAR", "")

            if (bundle.containsKey("SUBTITLE_TOOLBAR"))
                subtitleToolbar = bundle.getString("SUBTITLE_TOOLBAR", "")

            // Toolbar and status bar color
            if (bundle.containsKey("COLOR_SB"))
                colorStatusBar = bundle.getInt("COLOR_SB")

            if (bundle.containsKey("COLOR_TB"))
                colorToolbar = bundle.getInt("COLOR_TB")

            // Progress bar color
            if (bundle.containsKey("COLOR_PB"))
                colorProgressBar = bundle.getInt("COLOR_PB")

            // Titulo de seccion anterior
            if (bundle.containsKey("TITLE_LAST_STEP"))
                titleLastStep = bundle.getString("TITLE_LAST_STEP", DEFAULT_TITLE_LAST_STEP)

            // Titulo de seccion actual
            if (bundle.containsKey("TITLE_ACTUAL_STEP"))
                titleActualStep = bundle.getString("TITLE_ACTUAL_STEP", DEFAULT_TITLE_ACTUAL_STEP)

            // Show / hide radar layer
            if (bundle.containsKey("KEY_PARAMS_IS_SHOW_RADAR_COMPONENT"))
                showRadarComponent = bundle.getBoolean("KEY_PARAMS_IS_SHOW_RADAR_COMPONENT")

            // Show / hide change account
            if (bundle.containsKey("SHOW_EDIT_ACCOUNT"))
                // This touches the view, which is why readArguments runs in onViewCreated rather
                // than earlier.
                requireView().findViewById<LinearLayout>(ViewIds.ll_change_account).visibility =
                    if (bundle.getBoolean("SHOW_EDIT_ACCOUNT")) View.VISIBLE else View.GONE

            if (bundle.containsKey("KEY_PARAM_IS_SAPP_ANCHORING"))
                sappAnchoring = bundle.getBoolean("KEY_PARAM_IS_SAPP_ANCHORING", DEFAULT_ANCHORING)

            if (bundle.containsKey("KEY_PARAM_VALUE_DEEPLINK"))
                deeplinkData = bundle.getString("KEY_PARAM_VALUE_DEEPLINK", "")

        }
    }

    private fun setupToolbar() {

        // The status bar uses the configured color resource from the arguments or the companion
        // default.
        Utils.setStatusBarColor(requireActivity(), colorStatusBar, 0)

        requireView().findViewById<ProgressBar>(ViewIds.progressBar).let {
            // Tint the progress bar with the configured color
            it.progressDrawable.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    ContextCompat.getColor(requireContext(), colorProgressBar),
                    BlendModeCompat.SRC_IN
                )
        }

        requireView().findViewById<ConstraintLayout>(ViewIds.ll_toolbar_person).let {

            // In theme mode 0 the configured toolbar color is used as the background. In any other
            // mode a fixed dark navigation color replaces it.
            it.background = ContextCompat.getDrawable(
                requireContext(), if (BadApplication.themeMode == 0) colorToolbar else R.color.sds_color_navbar_dark
            )
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back)?.let {
            it.setImageResource(R.drawable.ic_back_dark_icon)
            it.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.sds_color_background3)
            )
        }

        requireView().findViewById<TextView>(ViewIds.tv_title_bar)?.let {
            it.text = titleToolbar
            it.setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        }

        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).apply {
            visibility = View.GONE
        }

        // The back image set above is replaced here, so the toolbar ends up with the close icon
        // while keeping the color filter set on it.
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).setImageResource(R.drawable.ic_close_light_btn)

        requireView().findViewById<TextView>(ViewIds.txt_title_last_step)?.let {
            it.text = String.format(getString2(R.string.title_last_step_send_money), titleLastStep)

            // The button is hidden just before the check, so the check is always true and the last
            // step title always gets a 32 dp left padding.
            requireView().findViewById<ImageButton>(ViewIds.ib_last_step)?.let { btn ->
                btn.visibility = View.GONE

                if (btn.visibility == View.GONE) {
                    // Establecer un padding si el botón no es visible
                    it.setPadding(32.dpToPx(), 0, 0, 0)
                }
            }
        }

        requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).apply {
            // The current step title is formatted with the fixed word "envías".
            text =
                String.format(getString2(R.string.title_actual_step_send_money), "envías")
        }
    }

    /**
     * Handles errors on the Radar module.
     *
     * @param code Code related to the type of error.
     */
    private fun showRadarError(code: Int) {
        // Nothing is shown when the fragment is no longer added. Otherwise the error code is
        // printed and a connection error dialog is shown.
        if (isFragmentAdded()) {
            AppsFlyerNewSendMoneyTracker(requireContext()).trackStepEvent(
                NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_29, "envios_dinero", "transaccion"
            )
            println("$CLASS_NAME::showErrorRadar::error $code")
            showSimpleDialog(getString2(R.string.error_msj_info_connection_radar), false, true)
        }
    }

    /**
     * Configures click listeners on multiple UI elements.
     */
    private fun setupClickListeners() {

        // Every listener set here is this fragment, so all of these clicks are handled in onClick
        // by view id.
        requireView().findViewById<FloatingActionButton>(ViewIds.btn_search_actual_step).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(ViewIds.constraint_container_search)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.iv_close_search_v2).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.iv_back_search).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.ll_change_account).setOnClickListener(this)
    }

    /**
     * proximityStatus.first is cast to Boolean. When it is true, a valid origin enters the radar
     * step and an invalid one triggers an account reload with proximity qualifiers. When it is
     * false, the reload is requested as a radar flow.
     */
    private fun checkProximityQualifiers() {
        presenter?.let {
            if (it.proximityStatus.first as Boolean) {
                if (isSelectedAccountValid()) enableRadarStep()
                else it.loadAccounts(AccountsQualifiers.WITH_PROXIMITY_QUALIFIERS)
            } else {
                it.loadAccounts(AccountsQualifiers.WITH_PROXIMITY_QUALIFIERS, isRadarFlow = true)
            }
        }
    }

    /**
     * Asserts selectedOriginAccount is non-null. The result comes from
     * AccNotValidForProximity.isProductValid on its product and subproduct.
     */
    private fun isSelectedAccountValid(): Boolean {
        println("$CLASS_NAME::producto elegido ${selectedOriginAccount!!.product}")
        println("$CLASS_NAME::subproducto elegido ${selectedOriginAccount!!.subProduct}")
        println("$CLASS_NAME::cuenta elegida ${selectedOriginAccount!!.accountName}")
        val isValid = AccNotValidForProximity.isProductValid(
            selectedOriginAccount!!.product,
            selectedOriginAccount!!.subProduct
        )
        println("$CLASS_NAME::cuenta elegida es valida $isValid")
        return isValid
    }

    /**
     * The radar action is shown only when isRadarAvailable is true, and only then is the presenter
     * asked to check radar availability.
     */
    private fun updateRadarActionVisibility() {
        binding.constraintContainerActionRadar.visibility =
            if (isRadarAvailable()) View.VISIBLE else View.GONE
        if (isRadarAvailable()) {
            presenter?.checkRadarAvailability()
        }
    }

    /**
     * Initializes the connection with the Radar App, or connects the account when the radar already exists.
     */
    private fun connectRadarApp(
        nameUsr: String,
        lastName: String,
        phone: String,
        acc: String,
        latitude: Double,
        longitude: Double
    ) {
        // A missing font leaves the builder's own typeface in use, because withTypeface is only
        // called with a non-null font.
        val nunitoFont = getTypeface(R.font.avenir_next_it_pro_medium)

        // The first call builds, stores and starts the radar. Later calls only connect the new
        // account, so their names, phone and coordinates are not applied to the existing radar.
        val builder: AirBazBuilder? = radarBuilder
        if (builder == null) {
            val newBuilder = AirBazBuilder(
                requireActivity(),
                nameUsr,
                lastName,
                acc,
                requireView().findViewById<BASARippleRadar>(ViewIds.bassaui_radar_contacts),
                getRadarEnvironment()
            ).apply {
                // Add Radar configurations (Colors .. etc)
                withRadarConfiguration(R.color.sds_color_secondary1)
                withLatitude(latitude)
                withLongitude(longitude)
                // The fragment receives both the radar clicks (onRadarClick) and the device
                // choices (onDeviceSelected).
                withRadarListener(this@NewMoneyTransfersFragment, false)
                withListener(this@NewMoneyTransfersFragment)
                withPhone(phone)
                withGeoName(isRadarCompact())
                withShowOwnerIcon(true)
                withDeviceColors(getRadarAllowedDevices())
                if (nunitoFont != null) withTypeface(nunitoFont)
                // The builder decrypts values with EncryptWS, and its failures go to
                // showRadarError.
                withDecryptData { EncryptWS.decryptSafeUrl(it) }
                withFailureCallback { showRadarError(it) }
                build()
            }
            radarBuilder = newBuilder
            // Start radar
            startRadar()
        } else {
            // Connect account to the existing radar
            builder.connectAccount(acc)
        }
    }

    /**
     * Initializes the connection with the Radar icon.
     */
    private fun connectRadarIcon(
        nameUsr: String,
        lastName: String,
        phone: String,
        acc: String,
        latitude: Double,
        longitude: Double
    ) {
        // Each call builds a new builder on binding.iconRadar that is not kept in radarBuilder.
        // startRadar and later connectAccount calls never reach it, and it registers neither
        // listener.
        AirBazBuilder(
            requireActivity(),
            nameUsr,
            lastName,
            acc,
            binding.iconRadar,
            getRadarEnvironment()
        ).apply {

            // Add Radar configurations (Colors .. etc)
            withRadarConfiguration(R.color.sds_color_secondary1)
            withLatitude(latitude)
            withLongitude(longitude)
            withDeviceColors(getRadarAllowedDevices())
            withPhone(phone)
            withFailureCallback { showRadarError(it) }
            withDecryptData { EncryptWS.decryptSafeUrl(it) }
            build()

        }
    }

    private fun sendProductToPresenter(product: AccountProduct) {
        // In the anchoring flow destination accounts are not loaded for the chosen origin.
        if (!sappAnchoring) {
            presenter.loadDestinationAccounts(false, product, false)
        }
    }

    /**
     * Reads the "@"-separated deeplink data and, when valid, loads the accounts for the SAPP funding flow.
     */
    private fun validateDeeplink() {
        // The data counts as valid only when it is non-empty and contains "@". It is used only
        // when splitting gives exactly two parts: "X@Y" sets deeplinkAccount to "Y", while "X@Y@Z"
        // gives three parts and is ignored.
        val decryptData = DataCipher.decryptData(deeplinkData)
        val isDataValid = decryptData.isNotEmpty() && decryptData.contains("@")
        println("deeplink::  validateDeeplink::decryptSafeUrl::$decryptData")
        println("deeplink::  validateDeeplink::isDataValid::$isDataValid")
        if (isDataValid) {
            val data = decryptData.split("@")
            if (data.size == 2) {
                deeplinkAccount = data[1]
                hostCallbacks?.onFlowSelected("TRASPASO_FONDEO_SAPP")
                presenter.loadAccounts(AccountsQualifiers.WITHOUT_SOCIOPLUS_QUALIFIERS)
            }
        }
    }

    /**
     * true shows the radar contacts and subtitle and hides the option list, new account action,
     * radar action and step description. false does the reverse. The close icon is tinted white in
     * dark mode and black otherwise.
     */
    private fun showStepTwoLayout(show: Boolean) {
        binding.constraintStepOptionlistBody.setVisibleOrGone(!show)
        binding.constraintContainerActionNewAcc.setVisibleOrGone(!show)
        binding.constraintContainerActionRadar.setVisibleOrGone(!show)
        binding.clBassauiRadarContacts.setVisibleOrGone(show)
        binding.btnActionCloseRadar.iconTint =
            getColorStateList(if (binding.isDarkMode()) R.color.white else R.color.black)
        requireView().findViewById<LinearLayout>(ViewIds.ll_desc_step_two).setVisibleOrGone(!show)
        val subtitle = requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar)
        subtitle.setVisibleOrGone(show)
        subtitle.text = subtitleToolbar
    }

    /**
     * Several branches use this to tell a fresh screen (no origin yet) from a change of origin.
     */
    private fun hasSelectedAccount(): Boolean = selectedOriginAccount != null

    /**
     * The radar contacts container is visible only while the radar step is shown through
     * showStepTwoLayout(true).
     */
    private fun isContactsRadarVisible(): Boolean =
        binding.clBassauiRadarContacts.visibility == View.VISIBLE

    private fun updateActionButtons(product: AccountProduct) {
        // The new account and radar actions are hidden for products "97", "89" or "84", families
        // "6", "7" or "9", or subproduct "0042". A product "10" with family "2" and subproduct
        // "0001" keeps both actions visible.
        val show = !("97" == product.product || "89" == product.product ||
                "84" == product.product || "6" == product.productFamily ||
                "7" == product.productFamily || "9" == product.productFamily ||
                "0042" == product.subProduct)
        binding.inclBtnActionGenNewAcc.btnActionGeneric.setVisibleOrGone(show)
        binding.constraintContainerActionRadar.setVisibleOrGone(show)
    }

    /**
     * Only true has an effect: it slides the account panel up. false leaves the panel as it is.
     */
    private fun setAccountListLoading(show: Boolean) {
        if (show) {
            SlideAnimator.slideUpAndShow(
                requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_alert_accounts), context
            )
        }
    }

    /**
     * Nothing happens unless the radar is ready. The radar user is loaded with true here and with
     * false after a location grant.
     */
    private fun enableRadarStep() {
        if (isRadarReady()) {
            showStepTwoLayout(true)
            presenter.loadRadarUser(true)
        }
    }

    /**
     * Removes the selected origin account, or the deeplink account when there is none, from the list.
     */
    private fun removeSelectedAccounts(list: MutableList<AccountProduct>?) {
        // With an origin set, entries with its account number are removed and continue skips the
        // deeplink check. With no origin, entries matching deeplinkAccount are removed. For
        // example, origin "111" and list "111", "222" leave only "222". The iterator allows
        // removal during the loop, and a null list is left untouched.
        if (list != null) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val allowed = iterator.next()
                if (hasSelectedAccount()) {
                    if (allowed.accountNumber.equals(selectedOriginAccount!!.accountNumber)) {
                        iterator.remove()
                    }
                    continue
                }
                if (allowed.accountNumber.equals(deeplinkAccount)) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * A denied permission does nothing, leaving the radar as it was.
     */
    private fun onLocationPermissionResult(granted: Boolean) {
        if (granted) {
            presenter.loadRadarUser(false)
        }
    }

    /**
     * With the radar step showing, accounts are reloaded with proximity qualifiers. Otherwise 0.01
     * and true are passed to loadAccountsWithBalance and a tracking event is sent.
     */
    private fun changeOriginAccount() {
        presenter?.let {
            if (isContactsRadarVisible()) {
                it.loadAccounts(AccountsQualifiers.WITH_PROXIMITY_QUALIFIERS)
            } else {
                it.loadAccountsWithBalance(0.01, true)
                AppsFlyerNewSendMoneyTracker(requireContext()).trackStepEvent(
                    NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_8,
                    "envios_dinero",
                    "transaccion"
                )
            }
        }
    }

    /**
     * Copies the card response's destination fields into a new FrequentAccount and stores the
     * decrypted account number. As a side effect it also sets fetchedAccount.
     */
    private fun buildAccountFromResponse(model: ConsultaTarjetaResopnseModel): AccountProduct {
        val product = AccountProduct()
        val account = FrequentAccount()
        account.setName(model.destino.name)
        account.setBankName(model.destino.bankName)
        account.setBankCode(model.destino.bankCode)
        account.setProductCode(model.destino.productCode)
        account.setCardType(model.destino.cardType)
        product.frequentAccount = account
        product.accountNumber = EncryptWS.decryptSafeUrl(model.destino.accountNumber)
        fetchedAccount = product
        return fetchedAccount!!
    }

    /**
     * Scales by the display density and truncates, so 24 dp at density 2.0 gives 48 px and 22 dp
     * at density 1.5 gives 33 px.
     */
    private fun dpToPixels(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    /**
     * Styles the alert icon according to the alert type; [showLeftPad] shows the colored side pad.
     */
    private fun showAlertIcon(icon: Int, alert: Alert, showLeftPad: Boolean) {
        // Every alert type sets the content padding, side pad and check icon background. Warning
        // and info use a circle, error a triangle and success a circle. Without a side pad,
        // warning keeps only a 12 dp right padding while the other types get 12 dp on all sides.
        val content = requireView().findViewById<LinearLayout>(ViewIds.ll_alert_content)
        val leftPad = requireView().findViewById<LinearLayout>(ViewIds.leftPad)
        val iconLeft = requireView().findViewById<LinearLayout>(ViewIds.ll_icon_left)
        val btnCheck = requireView().findViewById<ImageView>(ViewIds.btnCheck)
        when (alert) {
            Alert.WARNING -> {
                if (showLeftPad) {
                    content.setPadding(0, 0, 12.dpToPx(), 0)
                    leftPad.visibility = View.VISIBLE
                    leftPad.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themeMode == 0) R.color.sds_color_system_warning1
                            else R.color.sds_color_system_warning1_dark
                        )
                    )
                    val padding = 5.dpToPx()
                    btnCheck.setPadding(padding, padding, padding, padding)
                    val height = dpToPixels(24f)
                    val width = dpToPixels(24f)
                    btnCheck.layoutParams.height = height
                    btnCheck.layoutParams.width = width
                    btnCheck.requestLayout()
                    btnCheck.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.sds_icons_circle)
                    btnCheck.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themeMode != 0) R.color.sds_color_system_warning1_dark
                            else R.color.sds_color_system_warning1
                        )
                    )
                } else {
                    content.setPadding(0, 0, 12.dpToPx(), 0)
                    leftPad.visibility = View.GONE
                    val padding = 0.dpToPx()
                    btnCheck.setPadding(padding, padding, padding, padding)
                    val height = dpToPixels(24f)
                    val width = dpToPixels(24f)
                    btnCheck.layoutParams.height = height
                    btnCheck.layoutParams.width = width
                    btnCheck.background = null
                    btnCheck.backgroundTintList = null
                    btnCheck.requestLayout()
                }
            }

            Alert.ERROR -> {
                if (showLeftPad) {
                    content.setPadding(0, 0, 12.dpToPx(), 0)
                    iconLeft.visibility = View.VISIBLE
                    // The error and success icons with a side pad are 22 dp high by 24 dp wide;
                    // the other layouts are 24 by 24.
                    val height = dpToPixels(22f)
                    val width = dpToPixels(24f)
                    btnCheck.layoutParams.height = height
                    btnCheck.layoutParams.width = width
                    btnCheck.requestLayout()
                    leftPad.visibility = View.VISIBLE
                    leftPad.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themeMode == 0) R.color.sds_color_system_error1
                            else R.color.sds_color_system_error1_dark
                        )
                    )
                    val padding = 5.dpToPx()
                    btnCheck.setPadding(padding, padding, padding, padding)
                    btnCheck.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.sds_icons_triangle)
                    btnCheck.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themeMode != 0) R.color.sds_color_system_error1_dark
                            else R.color.sds_color_system_error1
                        )
                    )
                } else {
                    val padding = 12.dpToPx()
                    content.setPadding(padding, padding, padding, padding)
                    leftPad.visibility = View.GONE
                    val height = dpToPixels(24f)
                    val width = dpToPixels(24f)
                    btnCheck.layoutParams.height = height
                    btnCheck.layoutParams.width = width
                    btnCheck.background = null
                    btnCheck.backgroundTintList = null
                    btnCheck.requestLayout()
                }
            }

            Alert.SUCCESS -> {
                if (showLeftPad) {
                    content.setPadding(0, 0, 12.dpToPx(), 0)
                    iconLeft.visibility = View.VISIBLE
                    val height = dpToPixels(22f)
                    val width = dpToPixels(24f)
                    btnCheck.layoutParams.height = height
                    btnCheck.layoutParams.width = width
                    btnCheck.requestLayout()
                    leftPad.visibility = View.VISIBLE
                    leftPad.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themeMode == 0) R.color.sds_color_system_success1
                            else R.color.sds_color_system_success1_dark
                        )
                    )
                    val padding = 5.dpToPx()
                    btnCheck.setPadding(padding, padding, padding, padding)
                    btnCheck.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.sds_icons_circle)
                    btnCheck.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themeMode != 0) R.color.sds_color_system_success1_dark
                            else R.color.sds_color_system_success1
                        )
                    )
                } else {
                    val padding = 12.dpToPx()
                    content.setPadding(padding, padding, padding, padding)
                    leftPad.visibility = View.GONE
                    val height = dpToPixels(24f)
                    val width = dpToPixels(24f)
                    btnCheck.layoutParams.height = height
                    btnCheck.layoutParams.width = width
                    btnCheck.background = null
                    btnCheck.backgroundTintList = null
                    btnCheck.requestLayout()
                }
            }

            Alert.INFO -> {
                if (showLeftPad) {
                    content.setPadding(0, 0, 12.dpToPx(), 0)
                    leftPad.visibility = View.VISIBLE
                    leftPad.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themeMode == 0) R.color.sds_color_system_info1
                            else R.color.sds_color_system_info1_dark
                        )
                    )
                    val padding = 5.dpToPx()
                    btnCheck.setPadding(padding, padding, padding, padding)
                    val height = dpToPixels(24f)
                    val width = dpToPixels(24f)
                    btnCheck.layoutParams.height = height
                    btnCheck.layoutParams.width = width
                    btnCheck.requestLayout()
                    btnCheck.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.sds_icons_circle)
                    btnCheck.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themeMode != 0) R.color.sds_color_system_info1_dark
                            else R.color.sds_color_system_info1
                        )
                    )
                } else {
                    val padding = 12.dpToPx()
                    content.setPadding(padding, padding, padding, padding)
                    leftPad.visibility = View.GONE
                    val height = dpToPixels(24f)
                    val width = dpToPixels(24f)
                    btnCheck.layoutParams.height = height
                    btnCheck.layoutParams.width = width
                    btnCheck.background = null
                    btnCheck.backgroundTintList = null
                    btnCheck.requestLayout()
                }
            }

            else -> {}
        }
        // The icon tint and image are applied after the branch, so they apply to every alert type,
        // including those handled by the empty else.
        btnCheck.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themeMode == 0) R.color.sds_color_text1 else R.color.sds_color_text1_dark
            )
        )
        btnCheck.setImageResource(icon)
        iconLeft.visibility = View.VISIBLE
    }

    /**
     * [onClick] Handles a click on a [View] component.
     *
     * @param view The clicked [View] component.
     */
    override fun onClick(view: View?) {
        // The last branch compares against the binding's close button id at run time. It hides the
        // radar step and restores the action buttons for the current origin, which must be
        // non-null.
        when (view?.id) {
            R.id.ic_back -> {
                requireActivity().finish()
            }
            R.id.btn_search_actual_step -> {
                showSearchMode()
            }
            R.id.iv_close_search_v2 -> {
                // Limpiar el texto del EditText
                requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
            }
            R.id.iv_back_search -> {
                closeSearch()
            }
            R.id.ll_change_account -> {
                changeOriginAccount()
            }
            binding.btnActionCloseRadar.id -> {
                showStepTwoLayout(false)
                updateActionButtons(selectedOriginAccount!!)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The hosting activity must implement HostCallbacks; the unchecked cast throws
        // ClassCastException otherwise.
        hostCallbacks = activity as HostCallbacks

        if (context is AttachListener) attachListener = context
    }

    /**
     * [closeSearch] Clears and closes the search mode, restoring the step views.
     */
    override fun closeSearch() {

        // Clears the text and resets the adapter filter, so the full list returns. The step views
        // and the search toolbar are swapped back 100 ms later, and isAllowed stays true until
        // then.
        requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
        KeyboardUtils.hideKeyboard(
            requireActivity(),
            requireView().findViewById<EditText>(ViewIds.edt_search_v2)
        )
        hideAccountList()
        binding.inclBtnActionGenNewAcc.btnActionGeneric.visibility = View.VISIBLE
        binding.constraintContainerActionRadar.visibility = View.VISIBLE
        accountsAdapter?.filter?.filter("")
        Handler(Looper.getMainLooper()).postDelayed({
            requireView().findViewById<LinearLayout>(ViewIds.ll_desc_step_two).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.toolbar_send).visibility =
                View.VISIBLE
            requireView().findViewById<View>(ViewIds.step_optionlist_send).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.search_send_tool).visibility =
                View.GONE
        }, 100L)

    }

    /**
     * [onDeviceSelected] Requests the destination data of the nearby device chosen on the radar.
     *
     * @param ownerDevice Metadata of the user's own device.
     * @param device The nearby device that was selected.
     */
    override fun onDeviceSelected(ownerDevice: OwnerDevice, device: NearbyDevice) {
        // The device's account is decrypted before the card lookup, and true marks the lookup as
        // coming from the radar.
        hostCallbacks?.onFlowSelected("ENVIO_CUENTA_PROXIMIDAD")
        presenter.consultCardFromRadar(EncryptWS.decryptSafeUrl(device.account), true)
    }

    /**
     * [isRadarAvailable] Checks if the radar is available.
     */
    override fun isRadarAvailable(): Boolean {
        // All three checks must pass; any one failing hides the radar action in
        // updateRadarActionVisibility.
        return isRadarSupported() && isRadarReady() && isRadarActive()
    }
    //endregion

    override fun showPhoneContacts(contactsPhone: List<Any>) {
        // Removing before adding keeps contacts that are already present from appearing twice and
        // moves them to the end. Items A, c1 with contacts c1, c2 give A, c1, c2. The adapter is
        // refreshed because it reads this same list.
        mapperAccounts?.items?.removeAll(contactsPhone)
        mapperAccounts?.items?.addAll(contactsPhone)
        accountsAdapter?.notifyDataSetChanged()
    }

    //region Entry points of the click and location callbacks kept in their own files
    internal fun checkProximityFromFragment() = checkProximityQualifiers()

    /**
     * These internal wrappers only forward to the private steps, so other code in the module runs
     * exactly the same logic as the fragment's own calls.
     */
    internal fun updateActionButtonsStatic(product: AccountProduct) = updateActionButtons(product)

    internal fun selectProductFromList(product: AccountProduct) = sendProductToPresenter(product)

    internal fun proceedToRadarStep() = enableRadarStep()

    /**
     * Exposes the fragment's presenter under its concrete type.
     */
    internal val transferPresenter: TransferAndCellphonePresenterImpl
        get() = presenter

    internal fun connectRadarAppStatic(
        nameUsr: String, lastName: String, phone: String, acc: String, latitude: Double, longitude: Double
    ) = connectRadarApp(nameUsr, lastName, phone, acc, latitude, longitude)

    internal fun connectRadarIconStatic(
        nameUsr: String, lastName: String, phone: String, acc: String, latitude: Double, longitude: Double
    ) = connectRadarIcon(nameUsr, lastName, phone, acc, latitude, longitude)
    //endregion

    companion object {

        /**
         * [DEFAULT_NULL_ACCOUNT] No origin account selected by default.
         */
        private val DEFAULT_NULL_ACCOUNT = null

        /**
         * [DEFAULT_FALSE_FLAG] Default for showing the radar component.
         */
        private val DEFAULT_FALSE_FLAG = false

        /**
         * [DEFAULT_ANCHORING] Default for the SAPP anchoring flow.
         */
        private val DEFAULT_ANCHORING = false

        /**
         * [DEFAULT_TITLE_LAST_STEP] Default title of the last step.
         */
        private var DEFAULT_TITLE_LAST_STEP = "envías"
        // Default current step word, used through getActualStep when build gets no title.
        private var DEFAULT_TITLE_ACTUAL_STEP = "enviar"

        /**
         * [DEFAULT_COLOR_SB] Default status bar color.
         */
        private var DEFAULT_COLOR_SB = R.color.sds_color_secondary_statusbar2
        // Used as the toolbar background in theme mode 0 when no color argument is given.
        private var DEFAULT_COLOR_TB = R.color.sds_color_secondary1

        /**
         * [DEFAULT_COLOR_PB] Default progress bar color.
         */
        private var DEFAULT_COLOR_PB = R.color.sds_color_secondary_progress2

        /**
         * [CLASS_NAME] Class name constant value.
         */
        private val CLASS_NAME = NewMoneyTransfersFragment::class.java.canonicalName!!

        /**
         * [DEFAULT_TITLE_TOOLBAR] Default toolbar title.
         */
        private val DEFAULT_TITLE_TOOLBAR = getString2(R.string.menu_send_money)

        /**
         * [DEFAULT_SUBTITLE_TOOLBAR] Default toolbar subtitle.
         */
        private val DEFAULT_SUBTITLE_TOOLBAR = getString2(R.string.title_subtitle_bar_proximity)

        /**
         * [DEFAULT_NEW_OPTION] Title for new option to send money.
         */
        private var DEFAULT_NEW_OPTION = "Nueva cuenta o celular"

        /**
         * [DEFAULT_ACC_QUALIFIERS] Default account qualifiers.
         */
        private val DEFAULT_ACC_QUALIFIERS = AccountsQualifiers.DEFAULT_QUALIFIERS

        /**
         * [DEFAULT_ZERO_BALANCE] Flag used in the filter for accounts to show or not with 0 pesos.
         */
        private var DEFAULT_ZERO_BALANCE = true

        /**
         * [DEFAULT_SHOW_EDIT_ACCOUNT] Default visibility of the change account component.
         */
        private var DEFAULT_SHOW_EDIT_ACCOUNT = true

        /**
         * [DEFAULT_TOTAL_STEP] Default total steps of the progress bar.
         */
        private var DEFAULT_TOTAL_STEP = 3

        /**
         * [DEFAULT_NUM_STEP] Default current step of the progress bar.
         */
        private var DEFAULT_NUM_STEP = 1

        /**
         * [DEFAULT_DEEPLINK] Default deeplink value.
         */
        private var DEFAULT_DEEPLINK = ""

        // Writes every argument into the bundle under fixed keys. readArguments,
        // setupOptionButtons and providePresenter read them back by the same strings, so a key
        // renamed here must be renamed there too. Omitted parameters take the companion defaults
        // through the getters below.
        fun build(
            titleToolbar: String = getTitle(),
            subtitleToolbar: String = getSubtitle(),
            newOpt: String = DEFAULT_NEW_OPTION,
            titleLastStep: String = getLastStep(),
            titleActualStep: String = getActualStep(),
            accountsQualifiers: Array<String> = DEFAULT_ACC_QUALIFIERS,
            balanceZero: Boolean = DEFAULT_ZERO_BALANCE,
            showEditAccount: Boolean = isEditAccountShown(),
            selectedOriginAccount: AccountProduct? = DEFAULT_NULL_ACCOUNT,
            colorStatusBar: Int = getColorStatusBar(),
            colorToolbar: Int = getColorToolbar(),
            colorProgressBar: Int = getColorProgress(),
            totalStepProgress: Int = DEFAULT_TOTAL_STEP,
            numStepProgress: Int = DEFAULT_NUM_STEP,
            activeRadar: Boolean = getDefaultFlag(),
            sappAnchoring: Boolean = isAnchoring(),
            valueDeeplink: String = getDeeplink()
        ): NewMoneyTransfersFragment = NewMoneyTransfersFragment().also { fragment ->
            fragment.arguments = Bundle().apply {
                putString("TITLE_TOOLBAR", titleToolbar)
                putString("SUBTITLE_TOOLBAR", subtitleToolbar)
                putString("NEW_OPTION", newOpt)
                putString("TITLE_LAST_STEP", titleLastStep)
                putString("TITLE_ACTUAL_STEP", titleActualStep)
                // providePresenter asserts this array is present, so a fragment created without
                // build must supply it too.
                putStringArray("ACCOUNT_QUALIFIERS", accountsQualifiers)
                putBoolean("ADD_BALANCE_ZERO", balanceZero)
                putBoolean("SHOW_EDIT_ACCOUNT", showEditAccount)
                // A null origin is stored as null. readArguments then keeps selectedOriginAccount
                // null, and onViewCreated loads the origin accounts.
                putParcelable("selectedOriginAccount", selectedOriginAccount)
                putInt("COLOR_SB", colorStatusBar)
                putInt("COLOR_TB", colorToolbar)
                putInt("COLOR_PB", colorProgressBar)
                putInt("TOTAL_STEP_PB", totalStepProgress)
                putInt("NUM_STEP_PB", numStepProgress)
                putBoolean("KEY_PARAMS_IS_SHOW_RADAR_COMPONENT", activeRadar)
                putBoolean("KEY_PARAM_IS_SAPP_ANCHORING", sappAnchoring)
                putString("KEY_PARAM_VALUE_DEEPLINK", valueDeeplink)
            }
        }

        // Each getter returns its companion default and is evaluated when build is called without
        // that parameter.
        fun getColorProgress(): Int = DEFAULT_COLOR_PB

        fun getColorStatusBar(): Int = DEFAULT_COLOR_SB

        fun getColorToolbar(): Int = DEFAULT_COLOR_TB

        fun isAnchoring(): Boolean = DEFAULT_ANCHORING

        fun getDefaultFlag(): Boolean = DEFAULT_FALSE_FLAG

        fun isEditAccountShown(): Boolean = DEFAULT_SHOW_EDIT_ACCOUNT

        fun getSubtitle(): String = DEFAULT_SUBTITLE_TOOLBAR

        fun getActualStep(): String = DEFAULT_TITLE_ACTUAL_STEP

        fun getLastStep(): String = DEFAULT_TITLE_LAST_STEP

        fun getTitle(): String = DEFAULT_TITLE_TOOLBAR

        fun getDeeplink(): String = DEFAULT_DEEPLINK

        // Uses the class's canonical name as the tag.
        fun getTag(): String = CLASS_NAME
    }
}
