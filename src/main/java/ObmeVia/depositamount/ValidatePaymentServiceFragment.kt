/*
 * Shows a screen where the user can turn on a switch and enter an alias, then reports that choice
 * to the hosting activity through AliasListener. The fragment needs arguments holding
 * "NAME_SERVICE", "VIEW_CONTRACT_USER" and a ResponseGetReferencia under "GET_REFERENCIA_DA".
 * These are read with !!, so a missing bundle, or missing reference data or institution, crashes
 * onViewCreated. The save button and the keyboard action run the same validateAlias check before
 * calling the listener. The text watcher clears the error state that validateAlias sets.
 */
package ObmeVia.depositamount

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputLayout

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia
import mx.com.dradatro.bazdigitalmovil.R

class ValidatePaymentServiceFragment : Fragment() {

    /**
     * Set in onAttach. It stays null if the activity does not implement AliasListener, and then
     * valid submissions are silently dropped.
     */
    private var listener: AliasListener? = null

    companion object {
        /**
         * Returns an instance without arguments, so the caller must set arguments before the view
         * is created.
         */
        fun newInstance() = ValidatePaymentServiceFragment()
        val TAG: String? = ValidatePaymentServiceFragment::class.java.canonicalName
    }

    /**
     * Must run after the view exists, because it uses requireView. Here it is called from
     * onViewCreated.
     */
    private fun setupToolbar() {
        Utils.setStatusBarColor(activity!!, R.color.bluish_green_two, 0)
        // text labels toolbar
        val tvTitle: TextView = requireView().findViewById(ViewIds.tvTitleBar)
        tvTitle.text = arguments!!.getString("NAME_SERVICE")
    }

    /**
     * needsValidation mirrors the switch state. The alias is passed as typed, without trimming,
     * and may be empty when the switch is off.
     */
    interface AliasListener {
        fun onAliasSubmitted(needsValidation: Boolean, alias: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement the interface, the cast throws
            // ClassCastException. That is caught and logged, and the listener stays null.
            this.listener = activity as AliasListener?
        } catch (e: Exception) {
            // Logs under this fragment's tag.
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_validate_payment_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        val ivClose: ImageView = requireView().findViewById(ViewIds.ivClose)
        ivClose.setOnClickListener {
            activity!!.finish()
        }

        val tvBack: TextView = requireView().findViewById(ViewIds.tvBack)
        tvBack.setOnClickListener {
            fragmentManager!!.popBackStack()
        }

        // The data?. call guards nothing, because the !! that follows throws if either the
        // reference data or its institution is null.
        val data = arguments!!.getParcelable<ResponseGetReferencia>("GET_REFERENCIA_DA")

        val ivItemFavorite: ImageView = requireView().findViewById(ViewIds.imageItem)
        ivItemFavorite.background = ContextCompat.getDrawable(context!!, R.drawable.white_circle)
        ivItemFavorite.setImageResource(R.drawable.ic_deposito_azteca)

        val tvTitleItem: TextView = requireView().findViewById(ViewIds.tvTitleItem)
        tvTitleItem.text = data?.instituciones!!.name

        val tvSubtitleOneConcept:TextView = requireView().findViewById(ViewIds.tvSubtitleOneConcept)
        tvSubtitleOneConcept.text = arguments!!.getString("VIEW_CONTRACT_USER")

        val edtAlias: EditText = requireView().findViewById(ViewIds.edtAlias)
        edtAlias.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only non-empty text restores the normal border and removes the error. Deleting back
            // to empty does not bring the error back until validateAlias runs again. themePosition
            // 0 selects the light drawable, and any other value selects the dark one.
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    requireView().findViewById<LinearLayout>(ViewIds.llAlias).background =
                        ContextCompat.getDrawable(context!!,
                            if (BadApplication.themePosition == 0)
                                R.drawable.sds_corner_edittext
                            else
                                R.drawable.sds_corner_edittext_dark
                        )
                    requireView().findViewById<TextInputLayout>(ViewIds.tilAlias).error = null
                }
            }
        })

        val switchFinger: Switch = requireView().findViewById(ViewIds.switchFinger)
        // Turning the switch on shows the alias section and labels the button "GUARDAR". Turning
        // it off hides the section and shows "CONTINUAR".
        switchFinger.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val llDataAlias: LinearLayout = requireView().findViewById(ViewIds.llDataAlias)
                llDataAlias.visibility = View.VISIBLE
                val btnContinue: Button = requireView().findViewById(ViewIds.btnSave)
                btnContinue.text = "GUARDAR"
            } else {
                val llDataAlias: LinearLayout = requireView().findViewById(ViewIds.llDataAlias)
                llDataAlias.visibility = View.GONE
                val btnContinue: Button = requireView().findViewById(ViewIds.btnSave)
                btnContinue.text = "CONTINUAR"
            }
        }

        val btnSave: Button = requireView().findViewById(ViewIds.btnSave)
        // With the switch off, validation always passes, so the listener gets needsValidation
        // false.
        btnSave.setOnClickListener {
            if (validateAlias(true) && listener != null) {
                listener!!.onAliasSubmitted(
                    needsValidation = switchFinger.isChecked,
                    alias = edtAlias.text.toString()
                )
            }
        }

        edtAlias.setOnEditorActionListener { _, _, _ ->
            if (validateAlias(true) && listener != null) {
                listener!!.onAliasSubmitted(
                    needsValidation = switchFinger.isChecked,
                    alias = edtAlias.text.toString()
                )
            }
            // Returning false leaves the editor action unconsumed, so the system's default
            // handling for that action still runs.
            return@setOnEditorActionListener false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns true whenever the switch is off. When it is on, it returns false if the alias is
     * missing from the layout or blank after trimming. For example, "  " trims to empty, fails,
     * and shows the error_nickname message. showErrorMessage only controls the focus, error text
     * and border changes, not the result.
     */
    private fun validateAlias(showErrorMessage: Boolean): Boolean {
        var valid = true
        val switchFinger: Switch = requireView().findViewById(ViewIds.switchFinger)
        if (switchFinger.isChecked) {
            val edtAlias: EditText? = requireView().findViewById(ViewIds.edtAlias)
            // A nullable type is used because findViewById returns null when the id is not in the
            // inflated layout.
            if (edtAlias == null) {
                valid = false
            } else {
                if (TextUtils.isEmpty(edtAlias.text.trim())) {
                    if (showErrorMessage) {
                        requireView().findViewById<EditText>(ViewIds.edtAlias).requestFocus()
                        requireView().findViewById<TextInputLayout>(ViewIds.tilAlias).error =
                            getString(R.string.error_nickname)
                        requireView().findViewById<LinearLayout>(ViewIds.llAlias).background =
                            ContextCompat.getDrawable(
                                context!!,
                                if (BadApplication.themePosition == 0)
                                    R.drawable.sds_corner_edittext_error
                                else
                                    R.drawable.sds_corner_edittext_error_dark
                            )
                    }
                    valid = false
                } else if (showErrorMessage) {
                    requireView().findViewById<TextInputLayout>(ViewIds.tilAlias).error = null
                    requireView().findViewById<LinearLayout>(ViewIds.llAlias).background =
                        ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0)
                                R.drawable.sds_corner_edittext
                            else
                                R.drawable.sds_corner_edittext_dark
                        )
                }
            }
        }
        return valid
    }
}
