/*
 * Shows an edit screen for one saved airtime recharge, marked recurrent or reminder, which arrives
 * as a parcelable ModelAirTime under the "MODEL_AIRTIME" argument. onViewCreated first reads that
 * model while setting up the toolbar. It then fills the header, hands the amount, frequency and
 * option spinners to AirtimeFormView, and wires the trash and continue buttons. On continue,
 * validated spinner selections become an UpdateRechargeRequest, which goes to
 * FavoritesRechargesPresenter only after the authentication dialog succeeds. The presenter
 * receives this fragment as its RechargesCallback, and an error code from it pops this fragment
 * off the back stack.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.recharges.fragments

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.airtime.AirtimeFormView
import ObmeVia.recharge2.UpdateRechargeRequest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showAuthenticateDialog
import mx.com.dradatro.bancadigital.common.util.showSimpleFragmentDialog
import mx.com.dradatro.bancadigital.common.util.singleClickListener
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ListRechargesResponse
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ModelAirTime
import mx.com.dradatro.bancadigital.favorites.presentation.presenter.recharges.FavoritesRechargesPresenter
import mx.com.dradatro.bancadigital.favorites.presentation.view.recharges.RechargesCallback
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Fragment para la actualización de recarga.
 *
 */
class FavoritesRechargesUpdateFragment: Fragment(), RechargesCallback {

    companion object {

        /**
         * canonicalName is nullable, since it is null for anonymous or local classes, hence the
         * String? type; the authentication request code below uses the same name with !!.
         */
        private val TAG: String? = FavoritesRechargesUpdateFragment::class.java.canonicalName

        fun getTag(): String? {
            return TAG
        }

        /**
         * Callers must still set arguments holding a ModelAirTime under "MODEL_AIRTIME", because
         * initToolbar reads them with requireArguments, which throws if no arguments are set.
         */
        fun newInstance() = FavoritesRechargesUpdateFragment()
    }

    /**
     * Set only in initToolbar; every later step reads it, and several use !! on it or its flags,
     * so it must be non-null once the view exists.
     */
    private var model: ModelAirTime? = null

    private var progressDialog: LoadingDialogFragment? = null

    /**
     * Built on first access, so requireContext runs only once the fragment is in use; the fragment
     * passes itself as the callback for presenter results.
     */
    private val presenter by lazy { FavoritesRechargesPresenter(requireContext(), this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The toolbar, header, spinners and buttons looked up later by id all come from this
        // layout.
        return inflater.inflate(R.layout.fragment_favorites_details_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initToolbar must run first because it assigns model, which bindModelData and
        // setListeners both read.
        initToolbar()
        bindModelData()
        setListeners()
    }

    override fun onAirTimesLoaded(result: ListRechargesResponse, models: ArrayList<ModelAirTime>?) {
        super.onAirTimesLoaded(result, models)
    }

    override fun onErrorCode(code: Int?) {
        // Any code, including null, closes this screen by popping the back stack.
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun showLoading() {
        progressDialog?.dismiss()
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
        progressDialog = LoadingDialogFragment()
        progressDialog?.show(requireActivity().supportFragmentManager, null)
    }

    override fun onError(message: String) {
        // Shows the message in a simple dialog and leaves the screen open.
        showSimpleFragmentDialog(message = message)
    }

    private fun initToolbar() {
        // Recibir el modelo desde los argumentos del fragmento
        model = requireArguments().getParcelable("MODEL_AIRTIME")

        // Oculta el contenedor del subtítulo del toolbar
        requireView().findViewById<View>(ViewIds.linear_subtitulo_toolbar).visibility = View.GONE

        // Oculta el ProgressBar del toolbar
        requireView().findViewById<View>(ViewIds.progressBar).visibility = View.GONE

        // The status bar color depends on whether themePosition is zero.
        Utils.setStatusBarColor(
            requireActivity(),
            if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark,
            0
        )

        // Configura el texto del título en función de si la recarga es recurrente o recordatorio
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
            getString(if (model?.isRecurrent!!) R.string.lbl_recharge_recurrent else R.string.lbl_recharge_reminder)

        // Oculta el subtítulo del toolbar
        requireView().findViewById<View>(ViewIds.tv_subtitle_bar).visibility = View.GONE

        // Configura el botón de eliminación
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_info)
            .setImageResource(R.drawable.ic_trash_delete)
        // ic_info is reused as the delete button; its click listener is set in setListeners.
        requireView().findViewById<View>(ViewIds.ic_info).visibility = View.VISIBLE

        // Configura el botón de cierre
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back)
            .setImageResource(R.drawable.sds_icons_cerrar)
        // Closing here pops the fragment without sending anything to the presenter.
        requireView().findViewById<View>(ViewIds.ic_back).singleClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Configura los datos de la vista en función del modelo proporcionado.
     */
    private fun bindModelData() {
        val alias = model?.alias
        val phone = model?.encryptedPhone?.trim()
        // The phone is stored encrypted; it is trimmed before decryption, and the result goes
        // through Utils.formatPhone for display.
        val mobileNumber = AesBase64Cipher.decryptTrimmed(phone)

        // Shows the first character of alias as an initial, or "N/A" when model or alias is null.
        requireView().findViewById<TextView>(ViewIds.text_first_letter).text = alias?.substring(0, 1) ?: "N/A"
        requireView().findViewById<TextView>(ViewIds.text_header_user_name).text = alias ?: "N/A"
        requireView().findViewById<TextView>(ViewIds.txt_title_fav).text = getString(R.string.lbl_hint_number_mobile_recharge)
        requireView().findViewById<TextView>(ViewIds.text_subtitle_1).text = Utils.formatPhone(mobileNumber)
        // company may be null, in which case the TextView is left with no text.
        requireView().findViewById<TextView>(ViewIds.text_subtitle_2).text = model?.company

        // Muestra las secciones de monto y opción
        requireView().findViewById<View>(ViewIds.txv_amount_spn).visibility = View.VISIBLE
        // The amount and option sections are made visible before AirtimeFormView receives the
        // spinners and the error TextViews it works with.
        requireView().findViewById<View>(ViewIds.rl_amount_spinner).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.txv_option).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.rl_option).visibility = View.VISIBLE

        // Delegar la configuración de Spinner a AirtimeFormView
        AirtimeFormView(
            requireContext(),
            model,
            model?.frequencies,
            requireView().findViewById<Spinner>(ViewIds.spn_amount),
            requireView().findViewById<Spinner>(ViewIds.spn_frequency),
            requireView().findViewById<Spinner>(ViewIds.spn_option),
            requireView().findViewById(ViewIds.txv_option),
            requireView().findViewById(ViewIds.rl_option),
            requireView().findViewById(ViewIds.txv_amount_error),
            requireView().findViewById(ViewIds.txv_frequency_error),
            requireView().findViewById(ViewIds.txv_option_error)
        )
    }

    /**
     * Muestra un diálogo de confirmación para eliminar la recarga.
     */
    private fun showDeleteDialog(model: ModelAirTime) {
        val title: String
        val message: String

        // isRecurrent is checked first, so a model with both flags gets the recurrent texts; with
        // neither flag, both title and message are empty.
        when {
            model.isRecurrent -> {
                title = getString(R.string.title_dialog_delete_recurrent)
                message = getString(R.string.message_dialog_delete_recurrent)
            }
            model.isReminder -> {
                title = getString(R.string.title_dialog_delete_reminder)
                message = getString(R.string.message_dialog_delete_reminder)
            }
            else -> {
                title = ""
                message = ""
            }
        }

        // Only the positive action calls the presenter, and it uses the same flag order as the
        // title choice; when neither flag is set, it only dismisses the dialog.
        showSimpleFragmentDialog(
            title = title,
            message = message,
            negative = getString(R.string.btn_cancel_option),
            onPositive = { dialog, _ ->
                dialog.dismiss()
                if (model.isRecurrent) {
                    presenter.createRecurringRecharge(model)
                } else if (model.isReminder) {
                    presenter.createReminderRecharge(model)
                }
            },
            onNegative = { dialog, _ -> dialog.dismiss() }
        )
    }

    /**
     * Muestra un diálogo de autenticación para validar la acción de actualizar.
     */
    private fun authenticateAndSubmit(req: UpdateRechargeRequest) {
        // Muestra el diálogo de autenticación
        (requireActivity() as AppCompatActivity).showAuthenticateDialog(
            requestCode = FavoritesRechargesUpdateFragment::class.java.canonicalName!!,
            onSuccess = {

                if (model?.isRecurrent!!) {
                    // The flags are read from model when authentication succeeds, not when the
                    // request was built; if neither flag is true, nothing is sent.
                    presenter.updateRecharge(req) // Actualizar recurrente
                } else if (model?.isReminder!!) {
                    presenter.updateReminder(req) // Actualizar recordatorio
                }
            }
        )
    }

    /**
     * Configura los listeners para los botones de la vista.
     */
    private fun setListeners() {
        requireView().findViewById<View>(ViewIds.ic_info).singleClickListener {
            // Requires model to be set, otherwise the !! throws when the trash icon is tapped.
            showDeleteDialog(model!!)
        }

        // Configurar listener para el botón "Continuar"
        requireView().findViewById<View>(ViewIds.btn_continue).singleClickListener {
            // Spinner selections are read only after validation passes; validateSelections also
            // receives the three error TextViews.
            if (validateInputs()) {
                // as? yields null when a spinner has no selection or its item is not a
                // ClsItemsAdapter, and the safe calls below then leave that request field null.
                val monto = (requireView().findViewById<Spinner>(ViewIds.spn_amount)?.selectedItem as? ClsItemsAdapter)
                val frecuencia = (requireView().findViewById<Spinner>(ViewIds.spn_frequency)?.selectedItem as? ClsItemsAdapter)
                val opcion = (requireView().findViewById<Spinner>(ViewIds.spn_option)?.selectedItem as? ClsItemsAdapter)

                // Construir el request con los valores seleccionados
                val request = UpdateRechargeRequest().apply {
                    // rechargeId, company and operatorId come from the loaded model, not the form,
                    // so only amount, frequency, option and value reflect the spinners.
                    rechargeId = model?.id
                    amount = monto?.key?.toLong()
                    company = model?.company
                    operatorId = model?.operatorId
                    frequencyId = frecuencia?.key?.toInt()
                    // A fresh AirtimeFormView built with no arguments is used only to run
                    // normalizeValue on the chosen labels.
                    frequency = AirtimeFormView().normalizeValue(frecuencia?.label)
                    option = AirtimeFormView().normalizeValue(opcion?.label)
                    // With frequency key 1 the option is ignored and value is 0; for example,
                    // frequency key 2 with option key 15 gives value 15.
                    value = if (frecuencia?.key?.toInt() == 1) 0 else opcion?.key?.toInt()
                }

                // The request is not sent here; authenticateAndSubmit sends it only after the user
                // authenticates.
                authenticateAndSubmit(request)
            }
        }
    }

    /**
     * Valida las selecciones del formulario de usuario.
     */
    private fun validateInputs(): Boolean {
        // A new AirtimeFormView built from the context alone checks the current selections; the
        // instance created in bindModelData is not stored, so it cannot be reused here.
        val accountNumberUpdate = AirtimeFormView(requireContext())
        return accountNumberUpdate.validateSelections(
            true,
            requireView().findViewById(ViewIds.spn_amount),
            requireView().findViewById(ViewIds.spn_frequency),
            requireView().findViewById(ViewIds.spn_option),
            requireView().findViewById(ViewIds.txv_amount_error),
            requireView().findViewById(ViewIds.txv_frequency_error),
            requireView().findViewById(ViewIds.txv_option_error)
        )
    }
}
