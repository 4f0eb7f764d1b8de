/*
 * Shows and edits one saved favorite service payment: onCreateView reads the Frequent and a flow
 * flag from the arguments, and onViewCreated fills the toolbar, emitter image, reference, alias
 * and, for one emitter, direct debit and reminder switches. User actions go to a lazily built
 * presenter, which reports back through showLoading, hideLoading, showReference, showAliasError,
 * showMessage, showResult and onUpdateFinished. The reference validation stored by showReference
 * is later copied into the direct debit request that showResult builds. The finished request and
 * any deactivation confirmation go to the host only when the host implements Listener.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.services.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.frequent.FrequentServicesContract
import ObmeVia.frequent.FrequentServicesPresenter
import kotlinx.android.synthetic.main.fragment_favorites_services_update.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.ResourceUtil
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.SendDirectDebitTotalplayRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse
import mx.com.dradatro.bazdigitalmovil.R

class FavoritesServicesUpdateFragment : Fragment(), FavoritesServicesUpdateView, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * The host activity implements this to receive the built direct debit request after the screen
     * closes, and the confirmation to turn off an active direct debit.
     */
    interface Listener {
        fun onDirectDebitRequest(request: SendDirectDebitTotalplayRequest)
        fun onDirectDebitConfirmed(referencia: String, idEmisorEncrip: String)
    }

    /**
     * Set from the arguments in onCreateView; while null, showFavoriteData leaves the views empty.
     */
    private var frequent: Frequent? = null
    private var listener: Listener? = null
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Read from the "is_flow_favorites" argument and false when absent; it decides whether a
     * success that starts direct debit pops the back stack or finishes the activity.
     */
    private var isFlowFavorites: Boolean = false
    /**
     * Filled only by showReference after validateReference; if no response has arrived when
     * showResult runs, the four fields copied from it into the request are null.
     */
    private var validateResponse: ValidateReferenceResponse? = null

    companion object {
        private const val ARG_FREQUENT = "frequent"
        private val TAG = FavoritesServicesUpdateFragment::class.java.canonicalName

        fun getTag() = TAG

        /**
         * Sets no arguments, so frequent stays null unless arguments are attached to the instance
         * afterwards.
         */
        fun newInstance() = FavoritesServicesUpdateFragment()
    }

    /**
     * Built on first use, which needs an attached context; that first use is either the reference
     * validation in showDirectDebitOptions or a click.
     */
    private val presenter: FrequentServicesContract by lazy {
        FrequentServicesPresenter(requireContext(), this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener leaves listener null, so both callbacks are
        // silently skipped.
        if (context is Listener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs before showFavoriteData, so the switches already have their click
        // listeners when their checked state is set from the saved data.
        setupViews()
        showFavoriteData()
    }

    private fun setupViews() {
        linear_subtitulo_toolbar.visibility = View.GONE
        progressBar.visibility = View.GONE
        // themePosition of 0 selects the light palette, any other value the dark one; the same rule
        // picks the alias field backgrounds.
        Utils.setStatusBarColor(requireActivity(), if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark, 0)
        tv_subtitle_bar.visibility = View.GONE
        tv_title_bar.text = getString(R.string.lbl_edit_service)
        // The info icon is reused as a delete button, handled by the ic_info branch of onClick.
        ic_info.setImageResource(R.drawable.ic_trash_delete)
        ic_info.visibility = View.VISIBLE
        ic_info.setOnClickListener(this@FavoritesServicesUpdateFragment)
        ic_back.setImageResource(R.drawable.sds_icons_cerrar)
        ic_back.setOnClickListener(this@FavoritesServicesUpdateFragment)
        btn_save_update_emitter_fav_service.setOnClickListener(this@FavoritesServicesUpdateFragment)
        et_alias_emitter_fav_service.setOnEditorActionListener(this@FavoritesServicesUpdateFragment)
        sw_directdebit.setOnClickListener(this@FavoritesServicesUpdateFragment)
        sw_reminder.setOnClickListener(this@FavoritesServicesUpdateFragment)
    }

    private fun showFavoriteData() {
        frequent?.let {
            // The asset name uses the decrypted id parsed as an Int, so a decrypted "0216" gives
            // "emisores_216"; a non-numeric id makes toInt throw NumberFormatException.
            when (val bitmap = ResourceUtil.loadPngAsset(requireContext(), "emisores_" + AesBase64Cipher.decryptTrimmed(it.idEmisor).toInt())) {
                // With no matching asset, a generic drawable is set as the background instead of
                // the image.
                null -> iv_emitter_fav_service.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_creditos)
                else -> iv_emitter_fav_service.setImageBitmap(bitmap)
            }

            tv_title_emitter_fav_service.text = it.emisor
            tv_ref_emitter_fav_service.text = it.referencia
            et_alias_emitter_fav_service.setText(it.alias ?: "")
            showDirectDebitOptions(it)
        }
    }

    private fun showDirectDebitOptions(frequent: Frequent) {
        // The feature flag comes from the default shared preferences and counts as off when the
        // key is absent.
        val showDirectDebitTotalplay = PreferenceManager
            .getDefaultSharedPreferences(BadApplication.getAppContext())
            .getBoolean("androidShowDirectDebitTotalplay", false)

        if (showDirectDebitTotalplay) {
            val idEmisor = AesBase64Cipher.decryptTrimmed(frequent.idEmisor).toInt()
            // Direct debit and reminder options are only offered for emitter 216
            if(idEmisor == 216) {
                view_directdebit.visibility = View.VISIBLE
                rl_directdebit.visibility = View.VISIBLE
                rl_reminder.visibility = View.VISIBLE
                sw_directdebit.isChecked = frequent.isActivacionDomiciliacion
                sw_reminder.isChecked = frequent.isNotificacion

                // The result arrives asynchronously through showReference and is kept for building
                // the direct debit request.
                presenter.validateReference(frequent)
            }
        }
    }

    override fun showLoading() {
        // Keeps the shown dialog so hideLoading can dismiss it; if showLoading runs twice, only
        // the latest dialog is kept and dismissed.
        loadingDialog = LoadingDialogFragment.show2(requireActivity().supportFragmentManager)
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Four outcomes: success with direct debit newly switched on builds and sends a request;
     * success with it still off closes the screen; failure shows the message; success while it was
     * already active also closes the screen.
     */
    override fun showResult(success: Boolean, message: String?) {

        if(success && !frequent!!.isActivacionDomiciliacion && sw_directdebit.isChecked) {
            val request = SendDirectDebitTotalplayRequest()
            request.setIdEmisor(AesBase64Cipher.decryptTrimmed(frequent!!.idEmisor))
            request.setReferencia(frequent!!.referencia)
            request.setNombreEmisor(frequent!!.emisor)
            request.setMontoMaximo(frequent!!.importe)
            request.setAlias(frequent!!.alias)
            request.setAdicional(validateResponse?.additional)
            request.setRetencion(validateResponse?.withholding)
            request.setComisionEmisor(validateResponse?.emitterCommission)
            request.setCuentaConcentradora(validateResponse?.concentratorAccount)


            val idEmisorDecrypted = AesBase64Cipher.decryptTrimmed(frequent!!.idEmisor)
            // Example: decrypted "216" becomes "00216" plus 20 spaces, 25 characters in all; an id
            // longer than five digits skips the zero padding.
            val idEmisorPadded = idEmisorDecrypted.padStart(5, '0').padEnd(25, ' ')
            val idEmisorEncrip = AesBase64Cipher.encryptClean(idEmisorPadded)
            request.setIdEmisorEncrip(idEmisorEncrip)

            // The screen is closed before the listener is called, so the host handles the request
            // with this fragment already leaving.
            if(!isFlowFavorites) requireActivity().supportFragmentManager.popBackStack() else activity?.finish()
            listener?.onDirectDebitRequest(request)
            return
        }

        // Direct debit was off before and is still off, so only the alias and reminder update
        // applied and there is nothing more to send.
        if(success && !frequent!!.isActivacionDomiciliacion && !sw_directdebit.isChecked) {
            requireActivity().supportFragmentManager.popBackStack()
            return
        }

        // Any failure is reported, whatever the direct debit state; message must be non-null
        // here. A success with direct debit on falls through and closes the screen without a message.
        if(!success) {
            showMessage(message!!)
            return
        }

        // Reached only on success while direct debit was already active; this path leaves its
        // activation state untouched.
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun showReference(response: ValidateReferenceResponse?) {
        validateResponse = response
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.ic_info -> {
                Utils.showAlertDialog(
                    context = requireContext(),
                    title = getString(R.string.title_dialog_delete),
                    message = getString(R.string.message_dialog_delete),
                    positiveText = getString(R.string.btn_accept),
                    positiveListener = DialogInterface.OnClickListener { dialogInterface, i ->
                        frequent?.let(presenter::addFrequent)
                        dialogInterface.dismiss()
                    },
                    negativeText = getString(R.string.btn_cancel),
                    negativeListener = DismissClickListener,
                    cancelListener = null
                )
            }
            R.id.btn_save_update_emitter_fav_service -> {
                KeyboardUtils.hideKeyboard(requireActivity())
                val alias = et_alias_emitter_fav_service.text.toString()
                // saveAlias runs only when the presenter accepts the alias.
                if (presenter.validateAlias(alias,this))
                    saveAlias(alias)
            }
            R.id.ic_back -> {
                requireActivity().supportFragmentManager.popBackStack()
            }
            R.id.sw_directdebit -> {
                // The click has already toggled the switch, so isChecked here is the new state the
                // user asked for.
                val frequent = frequent!!
                val idEmisorDecrypted = AesBase64Cipher.decryptTrimmed(frequent.idEmisor)
                val idEmisorPadded = idEmisorDecrypted.padStart(5, '0').padEnd(25, ' ')
                val idEmisorEncrip = AesBase64Cipher.encryptClean(idEmisorPadded)

                // Only turning off an active direct debit is handled here; turning it on takes
                // effect after save, in showResult.
                if(!sw_directdebit.isChecked && frequent.isActivacionDomiciliacion) {
                    Utils.showAlertDialog(
                        context = requireContext(),
                        title = "Desactivar cargo automático",
                        message = "El cargo automa\u0301tico te ayuda a pagar a tiempo y evitar atrasos e intereses. ¿Deseas desactivarlo?",
                        positiveText = "Aceptar",
                        positiveListener =
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            dialogInterface.dismiss()
                            // Accept also puts the switch back on; the listener receives the
                            // reference and the padded, encrypted id, and the deactivation is left
                            // to the host.
                            sw_directdebit.isChecked = true
                            listener?.onDirectDebitConfirmed(frequent.referencia, idEmisorEncrip)
                        },
                        negativeText = "Cancelar",
                        negativeListener =
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            dialogInterface.dismiss()
                            // Cancel and dismissal both restore the switch, so it reads off only
                            // if the host changes the saved state.
                            sw_directdebit.isChecked = true
                        },

                        cancelListener = DialogInterface.OnCancelListener { dialogInterface ->
                            dialogInterface.dismiss()
                            sw_directdebit.isChecked = true
                        },
                    )
                }
            }
            R.id.sw_reminder -> {
                // The consent dialog appears only when turning the reminder on for a favorite that
                // had none; turning it off needs no confirmation.
                if(sw_reminder.isChecked && !frequent!!.isNotificacion) {
                    Utils.showAlertDialog(
                        context = requireContext(),
                        title = "Recordatorio Totalplay",
                        message = "Autorizo a que consulten en Totalplay la información de mi recibo y me notifiquen mi próxima fecha y monto de pago.",
                        positiveText = "Aceptar",
                        positiveListener =
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            dialogInterface.dismiss()
                            sw_reminder.isChecked = true
                        },
                        negativeText = "Cancelar",
                        negativeListener =
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            dialogInterface.dismiss()
                            // Declining or dismissing the consent turns the switch back off, so
                            // saveAlias stores false.
                            sw_reminder.isChecked = false
                        },

                        cancelListener = DialogInterface.OnCancelListener { dialogInterface ->
                            dialogInterface.dismiss()
                            sw_reminder.isChecked = false
                        },
                    )
                }
            }
        }
    }

    /**
     * Pressing the keyboard's next action on the alias field runs the same path as the save
     * button; other actions return false and keep default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                btn_save_update_emitter_fav_service.performClick()
                return true
            }
        }
        return false
    }

    override fun showAliasError(error: FavoritesServicesUpdateView.InputAliasError) {
        when (error) {
            // A null or empty alias gets the error background for the current theme and a
            // required-field message; any other error value clears both.
            FavoritesServicesUpdateView.InputAliasError.ERROR_NULL,
            FavoritesServicesUpdateView.InputAliasError.ERROR_EMPTY -> {
                et_alias_emitter_fav_service.background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                til_alias_emitter_fav_service.error = getString(R.string.error_field_required)
            }
            else -> {
                til_alias_emitter_fav_service.error = null
                et_alias_emitter_fav_service.background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            }
        }
    }

    /**
     * Changes the held Frequent in place with the alias and the reminder switch, then asks the
     * presenter to update it; the direct debit switch is not stored here, showResult compares it
     * with isActivacionDomiciliacion.
     */
    private fun saveAlias(alias: String) {
        if (alias.isNotEmpty()) {
            frequent?.apply {
                this.alias = alias
                this.isNotificacion = sw_reminder.isChecked
                presenter.updateFrequent(this)
            }
        }
    }

    override fun showMessage(message: String) {
        Utils.showAlertDialog(
            context = requireContext(),
            title = "",
            message = message,
            positiveText = getString(R.string.btn_accept),
            positiveListener = DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.dismiss()
                // Accepting any message also triggers a back press, so an error closes the screen
                // as well.
                activity?.onBackPressed()
            },
            negativeText = "",
            negativeListener = null,
            cancelListener = null
        )
    }

    /**
     * Called by the presenter when the update completes; closes the screen by popping the back
     * stack.
     */
    override fun onUpdateFinished() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root =  inflater.inflate(R.layout.fragment_favorites_services_update, container, false)
        // Arguments are read here, before onViewCreated needs frequent and isFlowFavorites.
        frequent = arguments?.getParcelable(ARG_FREQUENT)
        isFlowFavorites = arguments?.getBoolean("is_flow_favorites") ?: false
        return root
    }

    /**
     * Shared stateless listener that only dismisses, used as the delete dialog's cancel button.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }
}
