/*
 * Shows the result of a card lookup passed in the fragment arguments and turns it into an account
 * registration request for the host activity. onViewCreated styles the toolbar and reads the
 * ConsultaTarjetaResopnseModel from the "OBJECT_CHECK_CARD" argument into cardCheckResponse. It
 * then picks one of two layouts by the destination's bank id. The same stored response is read
 * again by buildSendAccount when the user presses the continue button or the keyboard's next
 * action, and the result reaches the activity through OnAccountConfirmListener. Every helper reads
 * widgets through requireView(), so the view must exist while they run.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.accounts

import ObmeVia.crypto.AesBase64Cipher
import android.app.Activity
import android.content.Context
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
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountRegistrationRequest
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.DestinoResponseModel
import mx.com.dradatro.bancadigital.sendmoney.util.AvatarDrawable
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter as BankAvatarUtils
import mx.com.dradatro.bazdigitalmovil.R

class SendAccountDataFragment : Fragment() {

    /**
     * Set in onAttach from the host activity. It stays null if the activity does not implement the
     * interface, and then confirm actions do nothing because every call goes through ?..
     */
    private var listener: OnAccountConfirmListener? = null
    /**
     * Assigned in onViewCreated before any handler that reads it can fire; those handlers assert
     * it non-null.
     */
    private var cardCheckResponse: ConsultaTarjetaResopnseModel? = null

    /**
     * Muestra el estado de coincidencia encontrada.
     */
    private fun showMatchFound(model: ConsultaTarjetaResopnseModel) {
        // requireView() throws IllegalStateException when there is no view, so this must run
        // between onViewCreated and onDestroyView.
        val root = requireView()
        root.findViewById<LinearLayout>(ViewIds.ll_other_bank).visibility = View.GONE
        root.findViewById<LinearLayout>(ViewIds.ll_bank_azteca).visibility = View.VISIBLE
        val imageCircle = root.findViewById<ImageView>(ViewIds.image_account_circle)
        imageCircle.visibility = View.VISIBLE
        val textMessage = root.findViewById<TextView>(ViewIds.tv_title_new_account)
        textMessage.text = "Encontramos una coincidencia"
        val textQuestion = root.findViewById<TextView>(ViewIds.tv_subtitle_new_account)
        textQuestion.text = "¿Es la persona que buscas?"

        // The fixed logo is set as the background here, while showReadyConfirmation puts a
        // generated avatar in the image drawable instead.
        imageCircle.setBackgroundResource(R.drawable.ic_logo_banco_azteca)

        val textName = root.findViewById<TextView>(ViewIds.txt_client_alias)
        val textLastName = root.findViewById<TextView>(ViewIds.txt_client_name)
        textName.text = buildDisplayName(model)
        // The combined full name goes into the alias view alone, so the second name line is
        // hidden.
        textLastName.visibility = View.GONE

        val textBankName = root.findViewById<TextView>(ViewIds.txt_bank_name)
        val textBankAccount = root.findViewById<TextView>(ViewIds.txt_account_number)
        textBankName.text = model.destino?.banco
        // The card number arrives encrypted and is decrypted and trimmed for display. A null
        // destino or tarjeta leaves the text null, which a TextView shows as empty.
        textBankAccount.text = model.destino?.tarjeta
            ?.let { AesBase64Cipher.decryptTrimmed(it).toString() }
    }

    /**
     * Construye el nombre completo para mostrar usando TextFormatter.
     */
    private fun buildDisplayName(model: ConsultaTarjetaResopnseModel): String {
        val destino = model.destino
        // Missing name parts become empty strings, so formatFullName gets three non-null
        // arguments. The !! on its result throws if the formatter returns null.
        val nombre = destino?.nombre ?: ""
        val apPaterno = destino?.apPaterno ?: ""
        val apMaterno = destino?.apMaterno ?: ""

        return TextFormatter.formatFullName(
            nombre,
            apPaterno,
            apMaterno
        )!!
    }

    /**
     * Muestra el estado listo para confirmar.
     */
    private fun showReadyConfirmation(model: ConsultaTarjetaResopnseModel) {
        val root = requireView()
        val linearInputs = root.findViewById<LinearLayout>(ViewIds.ll_other_bank)
        linearInputs.visibility = View.GONE
        root.findViewById<LinearLayout>(ViewIds.ll_bank_azteca).visibility = View.VISIBLE
        val textMessage = root.findViewById<TextView>(ViewIds.tv_title_new_account)
        textMessage.text = "¡Todo listo!"
        val textQuestion = root.findViewById<TextView>(ViewIds.tv_subtitle_new_account)
        textQuestion.text = "Revisa que los datos sean correctos."

        root.findViewById<TextView>(ViewIds.txt_client_alias).visibility = View.VISIBLE
        root.findViewById<TextView>(ViewIds.txt_client_name).visibility = View.GONE
        root.findViewById<TextView>(ViewIds.txt_client_alias).text = buildDisplayName(model)

        // destino is asserted here, so a response without destino throws at this point, although
        // buildDisplayName above accepts a null destino.
        val destino = model.destino!!
        val textBankName = root.findViewById<TextView>(ViewIds.txt_bank_name)
        val textBankAccount = root.findViewById<TextView>(ViewIds.txt_account_number)

        // Avatar con las iniciales y el color del banco
        val bankName = destino.banco
        // Initials and the color resource both come from the bank name; getColor turns the
        // resource id into the color int that buildRound needs.
        val iniciales = BankAvatarUtils.getBankInitials(bankName)
        val imageCircle = root.findViewById<ImageView>(ViewIds.image_account_circle)
        val colorFondo = BankAvatarUtils.getBankColor(bankName)
        val avatar = AvatarDrawable.builder()
            .buildRound(iniciales, imageCircle.resources.getColor(colorFondo))
        imageCircle.setImageDrawable(avatar)

        textBankName.text = bankName
        textBankAccount.text = destino.tarjeta
            ?.let { AesBase64Cipher.decryptTrimmed(it).toString() }

    }

    /**
     * Styles the toolbar for this screen: a light close icon, the title tinted with
     * sds_color_background3, and the subtitle hidden. The status bar and toolbar background change
     * only for theme position 0, and other themes keep the layout's colors.
     */
    private fun setupToolbar() {
        val root = requireView()
        // The status bar and toolbar colors are changed only when themePosition is 0. The inner
        // check therefore always selects sds_color_primary.
        if (BadApplication.themePosition == 0) {
            Utils.setStatusBarColor(
                activity!!,
                R.color.sds_color_primary_statusbar1,
                0
            )
            val constraintToolbar = root.findViewById<ConstraintLayout>(ViewIds.ll_toolbar_person)
            constraintToolbar.background =
                ContextCompat.getDrawable(
                    context!!,
                    if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
                )
        }
        root.findViewById<AppCompatImageView>(ViewIds.iv_close)
            .setImageResource(R.drawable.ic_close_light_btn)
        root.findViewById<AppCompatImageView>(ViewIds.iv_close).setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.sds_color_background3)
        )
        root.findViewById<TextView>(ViewIds.tv_title_bar).text = "Nueva cuenta"
        root.findViewById<TextView>(ViewIds.tv_title_bar).setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.sds_color_background3
            )
        )
        root.findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface makes this cast throw ClassCastException.
        // The exception is logged rather than rethrown, which leaves listener null.
        try {
            listener = activity as OnAccountConfirmListener
        } catch (e: Exception) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_send_account_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Ocultar switch de guardar
        view.findViewById<LinearLayout>(ViewIds.ll_switch_save).visibility = View.GONE
        (view.findViewById<TextView>(ViewIds.tv_back)).setOnClickListener { fragmentManager!!.popBackStack() }
        // The argument must be present and hold this model. arguments!! throws when no arguments
        // were set, and the cast throws if the key is missing or holds another type.
        cardCheckResponse =
            arguments!!.getSerializable("OBJECT_CHECK_CARD") as ConsultaTarjetaResopnseModel
        if (cardCheckResponse!!.destino!!
                .idBanco == null || cardCheckResponse!!.destino!!.idBanco != 127
        ) {
            (view.findViewById<EditText>(ViewIds.edt_alias_account))
                .hint = "Opcional"
            showReadyConfirmation(cardCheckResponse!!)
        } else {
            (view.findViewById<EditText>(ViewIds.edt_alias_account)).hint = "Opcional"
            showMatchFound(cardCheckResponse!!)
        }

        // The save switch row is hidden above, but this listener still toggles the options panel.
        // Unchecking also sets the continue button's label to "GUARDAR".
        view.findViewById<Switch>(ViewIds.switch_save)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    view.findViewById<LinearLayout>(ViewIds.ll_option_switch)
                        .visibility =
                        View.VISIBLE
                } else {
                    view.findViewById<Button>(ViewIds.btn_continueandsave).text =
                        "GUARDAR"
                    view.findViewById<LinearLayout>(ViewIds.ll_option_switch)
                        .visibility =
                        View.GONE
                }
            }
        // The bank-name row is visible only while rb_particular is the checked radio button.
        view.findViewById<RadioGroup>(ViewIds.rg_account_type)
            .setOnCheckedChangeListener { group, checkedId ->
                view.findViewById<LinearLayout>(ViewIds.ll_other_bank_name).visibility =
                    if (R.id.rb_particular == checkedId) View.VISIBLE else View.GONE
            }
        // The close icon finishes the whole host activity, not just this fragment, and the cast
        // requires the context to be an Activity.
        view.findViewById<AppCompatImageView>(ViewIds.iv_close)
            .setOnClickListener { (context as Activity).finish() }
        view.findViewById<EditText>(ViewIds.edt_alias_field)
            .setOnTouchListener { v, event ->
                view.findViewById<TextInputLayout>(ViewIds.til_alias_account).error =
                    null
                // Touching the alias field clears any error and restores the normal border, using
                // the dark variant when themePosition is not 0.
                view.findViewById<LinearLayout>(ViewIds.ll_alias_account).background =
                    ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                    )
                // Passing the event on keeps the field's normal touch handling; true is returned
                // only when v is null.
                v?.onTouchEvent(event) ?: true
            }
        view.findViewById<EditText>(ViewIds.edt_alias_account)
            .setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    // The keyboard's next action confirms the same way as the continue button.
                    // Returning true marks the action as consumed, and any other action returns
                    // false so the system handles it.
                    EditorInfo.IME_ACTION_NEXT -> {
                        listener?.onAccountConfirm(
                            buildSendAccount(
                                cardCheckResponse!!
                            )
                        )

                        true
                    }

                    else -> false
                }
            }
        view.findViewById<Button>(ViewIds.btn_continueandsave)
            .setOnClickListener {
                // Each press builds a new request from the current alias text, so pressing again
                // sends a new object with the latest alias.
                listener?.onAccountConfirm(
                    buildSendAccount(
                        cardCheckResponse!!
                    )
                )
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host activity, which receives the finished request; this fragment sends
     * nothing itself.
     */
    interface OnAccountConfirmListener {
        fun onAccountConfirm(sendAccount: AccountRegistrationRequest)
    }

    /**
     * Copies the destination's name parts, bank id and bank name into a new request and adds the
     * alias the user typed. destino and tarjeta must be non-null, or the !! assertions throw.
     */
    private fun buildSendAccount(consultaTarjetaResopnseModel: ConsultaTarjetaResopnseModel): AccountRegistrationRequest {
        val sendAccount = AccountRegistrationRequest()

        sendAccount.alias = requireView().findViewById<EditText>(ViewIds.edt_alias_account).text
            ?.toString()
        sendAccount.nombre = consultaTarjetaResopnseModel.destino!!.nombre
        sendAccount.apPaterno = consultaTarjetaResopnseModel.destino!!.apPaterno
        sendAccount.apMaterno = consultaTarjetaResopnseModel.destino!!.apMaterno
        sendAccount.idBanco =
            consultaTarjetaResopnseModel.destino!!.idBanco
        sendAccount.nombreBanco = consultaTarjetaResopnseModel.destino!!.banco
        // The stored card is trimmed before decryption, and the decrypted value is assigned
        // directly as the request's destination.
        sendAccount.destino = AesBase64Cipher.decryptTrimmed(
            consultaTarjetaResopnseModel.destino!!.tarjeta!!.trim())
        return sendAccount
    }

    companion object {

        /**
         * Used as the log tag in onAttach; canonicalName gives the fully qualified class name.
         */
        val TAG = SendAccountDataFragment::class.java.canonicalName

        /**
         * Returns a fragment with no arguments. Callers must set the OBJECT_CHECK_CARD argument
         * before it is shown, because onViewCreated requires it.
         */
        fun create(): SendAccountDataFragment {
            return SendAccountDataFragment()
        }
    }

}
