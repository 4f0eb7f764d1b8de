/*
 * Shows a confirmation screen for a destination account that was looked up earlier, then moves the
 * user on to the next send-money step. A factory puts the origin account, the lookup result and
 * the destination account into the arguments, and onViewCreated reads them back. It then picks one
 * of two layouts from the lookup's bank id and wires the listeners. The keyboard's Next action and
 * the continue button both fill the destination's frequent-account data from the lookup and the
 * alias field. They bundle it with the save-favorite and SPEI flags and replace the root layout
 * with the amount screen in phone mode, or with the accounts screen otherwise. Views are found
 * through a per-instance cache that is emptied when the view is destroyed.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment

import ObmeVia.catalog.DsdiProducts
import ObmeVia.crypto.AesBase64Cipher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment.SendMoneyAmountFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.NewAccountAnalytics
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.NewAccountEvent
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount
import mx.com.dradatro.bancadigital.sendmoney.util.AvatarDrawable
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter as BankAvatarHelper
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Per-screen state lives in the instance fields below, which onViewCreated fills. The companion
 * holds only the factory and flags shared by every instance.
 */
class SendAccountDataFragment : Fragment() {

    /**
     * Read from arguments in onViewCreated, then rewritten by fillDestinationAccount each time the
     * user continues. Later code dereferences it with !!, so the arguments must carry it.
     */
    private var destinationAccount: AccountProduct? = null
    private var originAccount: AccountProduct? = null
    /**
     * Lookup result that drives the layout choice, the displayed name, the bank and the account
     * number, and the data copied into the destination.
     */
    private var comissionModel: ConsultaTarjetaResopnseModel? = null
    /**
     * Starts true and follows the save-favorite switch. It is passed forward under
     * "SAVE_FAVORITE".
     */
    private var saveFavorite: Boolean = true
    /**
     * Set only by showSpeiInfo, so it stays false on the match layout. It is passed forward under
     * "showInfoSpei".
     */
    private var showInfoSpei: Boolean = false
    /**
     * Inside instance code this property takes precedence over the companion's private phoneMode.
     * It is false when there are no arguments or the key is absent.
     */
    private val phoneMode: Boolean
        get() = arguments?.getBoolean("phoneMode") ?: false

    companion object Factory {
        /**
         * Canonical name of this class, usable as a fragment or back-stack tag.
         */
        val Tag: String = SendAccountDataFragment::class.java.canonicalName
        private var phoneMode = false
        /**
         * accountAllowed is shared in the companion; each phone-mode send resets it before
         * checking whether the destination is a primary or secondary product.
         */
        private var accountAllowed = false
        /**
         * The keys written here are the ones onViewCreated reads back, so renaming one side means
         * renaming the other.
         */
        fun newInstance(
            selectedOriginAccount: AccountProduct,
            comissionObj: ConsultaTarjetaResopnseModel,
            destinationAccount: AccountProduct,
            phoneMode: Boolean = false
        ): SendAccountDataFragment {

            val fragment = SendAccountDataFragment()
            val args = Bundle()
            args.putParcelable("selectedOriginAccount", selectedOriginAccount)
            args.putSerializable("objGetCommission", comissionObj)
            args.putParcelable("destinationAccount", destinationAccount)
            // phoneMode is kept in the arguments bundle so each instance reads its own value,
            // including after process death; the companion copy only holds the latest call.
            args.putBoolean("phoneMode", phoneMode)
            this.phoneMode = phoneMode
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only inflates; all lookups and listeners wait for onViewCreated, when this.view exists for
     * getCachedView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_send_account_data, container, false)
    }

    private var resumeCount = 0

    /**
     * onViewCreated runs before onResume, so destinationAccount has already been read from the
     * arguments here. The alias on its frequent account is blanked each time the screen returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        resumeCount = 0
        if (destinationAccount!!.getFrequentAccount() != null)
            destinationAccount!!.getFrequentAccount().alias = ""
    }


    /**
     * Order matters: the toolbar and analytics go first, then the arguments are parsed, and the
     * layout choice below needs comissionModel from that parse.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        NewAccountAnalytics(context!!).trackEvent(NewAccountEvent.NEW_ACCOUNT_TAG_3)
        // Pops only the top back-stack entry, unlike the close icon, which in non-phone mode can
        // pop several.
        getCachedView<TextView>(ViewIds.tvBack)!!.setOnClickListener {
            fragmentManager!!.popBackStack()
        }

        arguments?.let {
            originAccount = it.getParcelable("selectedOriginAccount")
            comissionModel = it.getSerializable("objGetCommission") as ConsultaTarjetaResopnseModel
            destinationAccount = it.getParcelable("destinationAccount")
        }

        // The bank id picks the layout. For example, idBanco 40 or null shows the ready layout
        // with the SPEI banner and sets showInfoSpei, while 127 shows the match layout and leaves
        // showInfoSpei false.
        if (comissionModel!!.destino!!.idBanco == null || comissionModel!!.destino!!.idBanco != 127) {
            showAccountReady(comissionModel!!)
            showSpeiInfo()
        } else {
            showAccountMatch(comissionModel!!)
        }

        // Checking the switch shows the option row. Unchecking it hides the row, relabels the
        // button, turns saveFavorite off and records an analytics event.
        getCachedView<Switch>(ViewIds.switchSaveFavorite)!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                saveFavorite = true
                getCachedView<LinearLayout>(ViewIds.ll_option_switch)!!.visibility = View.VISIBLE
            } else {
                saveFavorite = false
                getCachedView<Button>(ViewIds.btn_continueandsave)!!.text = "CONTINUAR"
                getCachedView<LinearLayout>(ViewIds.ll_option_switch)!!.visibility = View.GONE
                NewAccountAnalytics(context!!).trackEvent(NewAccountEvent.NEW_ACCOUNT_TAG_4)
            }
        }


        // The other-bank name row is visible only while the rb_particular option is selected.
        getCachedView<RadioGroup>(ViewIds.rgAccountType)!!.setOnCheckedChangeListener { _, i ->

            if (R.id.rb_particular == i)
                getCachedView<LinearLayout>(ViewIds.ll_other_bank_name)!!.visibility = View.VISIBLE
            else
                getCachedView<LinearLayout>(ViewIds.ll_other_bank_name)!!.visibility = View.GONE
        }

        // In phone mode only the top entry of the activity's manager is popped. Otherwise
        // everything above the FragmentDestinationAccount.Tag entry, and that entry itself, is
        // removed.
        getCachedView<AppCompatImageView>(ViewIds.ivClose)!!
            .setOnClickListener {
                if (phoneMode) {
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    fragmentManager!!.popBackStack(
                        FragmentDestinationAccount.Tag,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
            }

        // Touching the field clears any alias error and restores the normal corner background for
        // the current theme. Returning the view's own onTouchEvent result keeps normal touch
        // handling going, and a null view counts as consumed.
        getCachedView<EditText>(ViewIds.etAlias)!!
            .setOnTouchListener { v, event ->
                getCachedView<TextInputLayout>(ViewIds.til_alias_account)!!.error = null
                getCachedView<LinearLayout>(ViewIds.ll_alias_account)!!
                    .background = ContextCompat.getDrawable(
                    context!!,
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                )

                v?.onTouchEvent(event) ?: true
            }

        // Only IME_ACTION_NEXT is handled. Other actions return false so the keyboard's default
        // behavior still applies. This path mirrors the continue button, except that it sends no
        // NEW_ACCOUNT_TAG_5 event, so changes to one usually belong in both.
        getCachedView<EditText>(ViewIds.edt_alias_account)!!
            .setOnEditorActionListener { _, actionId, _ ->
                var handled = false
                when (actionId) {

                    EditorInfo.IME_ACTION_NEXT -> {

                        KeyboardUtils.hideKeyboard(activity!!)

                        // Rebuilds the destination's frequent account from the lookup and the
                        // alias field before anything is bundled.
                        destinationAccount = this.fillDestinationAccount(comissionModel!!)
                        // accountAllowed is reset first, then set true only when the product
                        // equals the primary or the secondary catalog value. Any other product
                        // leaves it false for the isDSDI argument.
                        if (phoneMode) {
                            accountAllowed = false
                            if (destinationAccount?.product!! == DsdiProducts.primary().value) {
                                accountAllowed = true
                            } else if (destinationAccount?.product!! == DsdiProducts.secondary().value) {
                                accountAllowed = true
                            }
                            val bundle = Bundle()
                            // When the lookup has destinoFinacle, the next screen gets
                            // DISABLE_DATE and the destination is flagged with cuentaFinacle. The
                            // flag is set after fillDestinationAccount so the fresh
                            // FrequentAccount keeps it.
                            if (comissionModel!!.destinoFinacle != null) {
                                bundle.putBoolean("DISABLE_DATE", true)
                                destinationAccount!!.frequentAccount.cuentaFinacle = true
                            }

                            bundle.putBoolean("SAVE_FAVORITE", saveFavorite)
                            bundle.putParcelable("accountDestino", destinationAccount)
                            bundle.putParcelable("accountOrigen", originAccount)
                            bundle.putBoolean("showInfoSpei", this.showInfoSpei)


                            // The accounts and the DSDI flag go through newInstanceFull, and the
                            // bundle built above then becomes the new fragment's arguments.
                            val sendMoneyAmountFragment = SendMoneyAmountFragment.newInstanceFull(
                                accountOrigen = originAccount!!,
                                accountDestino = destinationAccount!!,
                                isDSDI = accountAllowed
                            )
                            sendMoneyAmountFragment.setArguments(bundle)
                            // Phone mode navigates through the activity's manager under the name
                            // "SendMoneyAmountFragment". The other branch uses the manager that
                            // hosts this fragment with FragmentSendAccounts.Tag.
                            requireActivity()
                                .supportFragmentManager
                                .beginTransaction()
                                .replace(
                                    R.id.root_layout,
                                    sendMoneyAmountFragment
                                )
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .addToBackStack("SendMoneyAmountFragment")
                                .commit()
                        } else {
                            val bundle = Bundle()
                            bundle.putBoolean("SAVE_FAVORITE", saveFavorite)
                            bundle.putParcelable("accountDestino", destinationAccount)
                            bundle.putParcelable("accountOrigen", originAccount)
                            bundle.putBoolean("showInfoSpei", this.showInfoSpei)
                            val sendAccountFragment = FragmentSendAccounts.newInstance()
                            sendAccountFragment.setArguments(bundle)
                            fragmentManager!!
                                .beginTransaction()
                                .replace(
                                    R.id.root_layout,
                                    sendAccountFragment
                                )
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .addToBackStack(FragmentSendAccounts.Tag)
                                .commit()
                        }

                        // Reporting true tells the editor the action was consumed, so the keyboard
                        // does not also try to move focus.
                        handled = true
                    }

                }
                handled
            }

        // Same flow as the Next action, plus the NEW_ACCOUNT_TAG_5 event on the non-phone branch.
        getCachedView<Button>(ViewIds.btn_continueandsave)!!.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())

            destinationAccount = fillDestinationAccount(comissionModel!!)
            if (phoneMode) {

                // Reset before each send because the flag sits in the companion and would
                // otherwise carry a previous send's result.
                accountAllowed = false
                if (destinationAccount?.product!! == DsdiProducts.primary().value) {
                    accountAllowed = true
                } else if (destinationAccount?.product!! == DsdiProducts.secondary().value) {
                    accountAllowed = true
                }
                val bundle = Bundle()
                // A destinoFinacle lookup disables date selection on the next screen and marks the
                // destination account.
                if (comissionModel!!.destinoFinacle != null) {
                    bundle.putBoolean("DISABLE_DATE", true)
                    destinationAccount!!.frequentAccount.cuentaFinacle = true
                }

                bundle.putBoolean("SAVE_FAVORITE", saveFavorite)
                bundle.putParcelable("accountDestino", destinationAccount)
                bundle.putParcelable("accountOrigen", originAccount)
                bundle.putBoolean("showInfoSpei", this.showInfoSpei)
                // After newInstanceFull, setArguments installs the bundle holding the save, SPEI
                // and Finacle flags.
                val sendMoneyAmountFragment = SendMoneyAmountFragment.newInstanceFull(
                    accountOrigen = originAccount!!,
                    accountDestino = destinationAccount!!,
                    isDSDI = accountAllowed
                )
                sendMoneyAmountFragment.setArguments(bundle)
                requireActivity()
                    .supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.root_layout,
                        sendMoneyAmountFragment
                    )
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack("SendMoneyAmountFragment")
                    .commit()
            } else {
                // Tracked only when continuing to the accounts screen, not in phone mode.
                NewAccountAnalytics(requireContext()).trackEvent(NewAccountEvent.NEW_ACCOUNT_TAG_5)
                val bundle = Bundle()
                bundle.putBoolean("SAVE_FAVORITE", saveFavorite)
                bundle.putParcelable("accountDestino", destinationAccount)
                bundle.putParcelable("accountOrigen", originAccount)
                bundle.putBoolean("showInfoSpei", this.showInfoSpei)
                val sendAccountFragment = FragmentSendAccounts.newInstance()
                sendAccountFragment.setArguments(bundle)
                fragmentManager!!.beginTransaction().replace(
                    R.id.root_layout,
                    sendAccountFragment
                )
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(FragmentSendAccounts.Tag)
                    .commit()
            }

        }


    }

    /**
     * Shows the SPEI info banner and records that it was shown, so the flag can be passed to the
     * next screen.
     */
    private fun showSpeiInfo() {
        getCachedView<LinearLayout>(ViewIds.ll_available_info_spei)!!.visibility = View.VISIBLE
        getCachedView<LinearLayout>(ViewIds.ll_icon_left_info_spei)!!.visibility = View.VISIBLE
        getCachedView<TextView>(ViewIds.tv_flashbar_message_info_spei)!!.text =
            context!!.getString(R.string.lbl_message_info_save_registry_spei)
        showInfoSpei = true;
    }

    /**
     * Lets other code learn whether the SPEI banner was displayed on this screen.
     */
    fun getShowInfoSpei(): Boolean {
        return showInfoSpei
    }

    /**
     * The status bar color and root background are set only for theme 0. Inside that branch the
     * inner condition always picks sds_color_primary.
     */
    private fun setupToolbar() {
        // Se define el color del fondo del View extra top del dispositivo
        if (BadApplication.themePosition == 0) {
            Utils.setStatusBarColor(
                activity!!,
                R.color.sds_color_primary_statusbar1,
                0
            )
            this.getCachedView<ConstraintLayout>(ViewIds.rootContainer)!!.background =
                ContextCompat.getDrawable(
                    context!!,
                    if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
                )
        }

        // Close
        getCachedView<AppCompatImageView>(ViewIds.ivClose)!!
            .setImageResource(R.drawable.ic_close_light_btn)
        // The close icon and title share the sds_color_background3 tint so they contrast with the
        // bar.
        getCachedView<AppCompatImageView>(ViewIds.ivClose)!!
            .setColorFilter(
                ContextCompat.getColor(
                    context!!,
                    R.color.sds_color_background3
                )
            )
        // TitleBar
        getCachedView<TextView>(ViewIds.tvTitleBar)!!.text =
            if (phoneMode) getString(R.string.new_account_or_phone_title) else "Nueva cuenta"
        getCachedView<TextView>(ViewIds.tvTitleBar)!!
            .setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.sds_color_background3
                )
            )
        //SubtitleBar
        getCachedView<TextView>(ViewIds.tvSubtitleBar)!!.visibility = View.GONE
    }



    /**
     * Match layout, used when the lookup's bank id is 127. It shows an icon, the formatted holder
     * name, the bank and the decrypted card or account number, and hides the separate client-name
     * view.
     */
    private fun showAccountMatch(consultaTarjetaResopnseModel: ConsultaTarjetaResopnseModel?) {

        getCachedView<LinearLayout>(ViewIds.ll_other_bank)!!.visibility = View.GONE
        getCachedView<LinearLayout>(ViewIds.ll_bank_azteca)!!.visibility = View.VISIBLE
        getCachedView<ImageView>(ViewIds.image_account_circle)!!.visibility = View.VISIBLE
        getCachedView<TextView>(ViewIds.tv_title_new_account)!!.text = "Encontramos una coincidencia"
        getCachedView<TextView>(ViewIds.tv_subtitle_new_account)!!.text = "¿Es la persona que buscas?"

        // Decrypted once here only to choose the icon. The displayed number is decrypted again
        // further down.
        val destino = consultaTarjetaResopnseModel!!.destino
        val cuentaTarjeta =
            AesBase64Cipher.decrypt(destino!!.tarjeta)

        // Card or account prefixes that belong to the app's own products get the app icon
        if ((cuentaTarjeta.trim()
                .contains("127180012") && cuentaTarjeta.trim()
                .length == 18) ||
            (cuentaTarjeta.contains("115612") && cuentaTarjeta.trim()
                .length == 14) ||
            ((cuentaTarjeta
                .contains("48311218") || cuentaTarjeta.trim()
                .contains("41982203") || cuentaTarjeta.trim()
                .contains("51657602")) && cuentaTarjeta.trim()
                .length == 16)
        ) {
            getCachedView<ImageView>(ViewIds.image_account_circle)!!.setBackgroundResource(
                R.drawable.ic_super_app
            )
        } else {
            getCachedView<ImageView>(ViewIds.image_account_circle)!!.setBackgroundResource(
                R.drawable.ic_logo_banco_azteca
            )
        }

        // The alias view is reused here to show the holder's display name.
        getCachedView<TextView>(ViewIds.txt_client_alias)!!.text =
            buildDisplayName(consultaTarjetaResopnseModel)
        getCachedView<TextView>(ViewIds.txt_client_name)!!.visibility = View.GONE
        getCachedView<TextView>(ViewIds.txt_bank_name)!!.text =
            if (consultaTarjetaResopnseModel.destino != null)
                consultaTarjetaResopnseModel.destino!!.banco
            else
                null
        // The number is shown decrypted in full, or left empty when the lookup carries no tarjeta.
        getCachedView<TextView>(ViewIds.txt_account_number)!!.text =
            if (consultaTarjetaResopnseModel.destino != null) {
                if (consultaTarjetaResopnseModel.destino?.tarjeta != null) {
                    "${AesBase64Cipher.decrypt(consultaTarjetaResopnseModel.destino!!.tarjeta)}"
                } else {
                    null
                }
            } else {
                null
            }

    }


    /**
     * Finacle lookups use only nombre, formatted on its own. Other lookups join nombre and both
     * surnames, with a missing part passed as an empty string, so a lookup without apMaterno still
     * yields a name.
     */
    private fun buildDisplayName(model: ConsultaTarjetaResopnseModel): String {
        val tempName = if (model.destinoFinacle != null) {
            TextFormatter.formatName(model.destino!!.nombre)!!
        } else {
            TextFormatter.formatFullName(
                model.destino?.nombre ?: "",
                model.destino?.apPaterno ?: "",
                model.destino?.apMaterno ?: ""
            )
        }
        return tempName
    }


    /**
     * Ready layout for every bank id other than 127. The avatar is built from the bank name's text
     * and color, and the alias and client-name views are hidden.
     */
    private fun showAccountReady(consultaTarjetaResopnseModel: ConsultaTarjetaResopnseModel?) {

        getCachedView<LinearLayout>(ViewIds.ll_other_bank)!!.visibility = View.GONE
        getCachedView<LinearLayout>(ViewIds.ll_bank_azteca)!!.visibility = View.VISIBLE
        getCachedView<TextView>(ViewIds.tv_title_new_account)!!.text = "¡Todo listo!"
        getCachedView<TextView>(ViewIds.tv_subtitle_new_account)!!.text = "Revisa que los datos sean correctos."
        getCachedView<TextView>(ViewIds.txt_client_alias)!!.visibility = View.GONE
        getCachedView<TextView>(ViewIds.txt_client_name)!!.visibility = View.GONE
        // Both the avatar text and the color resource are derived from destino.banco, so two
        // destinations at the same bank get identical avatars.
        val f = AvatarDrawable.builder().build(
            BankAvatarHelper.getAvatarText(consultaTarjetaResopnseModel!!.destino!!.banco),
            getCachedView<ImageView>(ViewIds.image_account_circle)!!.resources.getColor(
                BankAvatarHelper.getAvatarColor(
                    consultaTarjetaResopnseModel.destino!!.banco
                )
            )
        )
        getCachedView<ImageView>(ViewIds.image_account_circle)!!.setImageDrawable(f)
        getCachedView<TextView>(ViewIds.txt_bank_name)!!.text =
            if (consultaTarjetaResopnseModel.destino != null)
                consultaTarjetaResopnseModel.destino!!.banco
            else
                null
        getCachedView<TextView>(ViewIds.txt_account_number)!!.text =
            if (consultaTarjetaResopnseModel.destino != null) {
                if (consultaTarjetaResopnseModel.destino?.tarjeta != null) {
                    "${AesBase64Cipher.decrypt(consultaTarjetaResopnseModel.destino!!.tarjeta)}"
                } else {
                    null
                }
            } else {
                null
            }

    }


    /**
     * Maps view ids to found views for the current view hierarchy only. It is created lazily by
     * getCachedView.
     */
    private var viewCache: HashMap<Int, View>? = null


    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clearing is needed because a view recreated after a back-stack return would otherwise be
     * served views from the destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    /**
     * Mutates destinationAccount in place and returns the same object. A new FrequentAccount
     * replaces the old one, so earlier values such as cuentaFinacle are dropped. The alias comes
     * from the text field, and the names, bank id and bank are copied from the lookup's destino.
     * accountNumber is set to the decrypted tarjeta.
     */
    private fun fillDestinationAccount(commisionObj: ConsultaTarjetaResopnseModel): AccountProduct {
        destinationAccount!!.frequentAccount = FrequentAccount()

        // Inputs
        destinationAccount!!.getFrequentAccount().alias =
            if ((getCachedView<EditText>(ViewIds.edt_alias_account)!!.text != null))
                getCachedView<EditText>(ViewIds.edt_alias_account)!!.text.toString()
            else
                null

        destinationAccount!!.getFrequentAccount().nombre = commisionObj.destino!!.nombre
        destinationAccount!!.getFrequentAccount().apPaterno = commisionObj.destino!!.apPaterno
        destinationAccount!!.getFrequentAccount().apMaterno = commisionObj.destino!!.apMaterno
        destinationAccount!!.getFrequentAccount().idBanco = commisionObj.destino!!.idBanco
        destinationAccount!!.getFrequentAccount().banco = commisionObj.destino!!.banco

        destinationAccount!!.accountNumber = AesBase64Cipher.decrypt(commisionObj.destino!!.tarjeta)

        return destinationAccount!!
    }

    /**
     * On a cache miss, looks in this fragment's view and stores the result. It returns null before
     * the view exists, and a null result is looked up again on the next call because the map
     * returns null for it. The cast to T is unchecked, so asking for the wrong view type fails
     * where the caller uses the result.
     */
    fun <T : View?> getCachedView(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = this.view
            if (root == null) return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view as T?
    }

}
