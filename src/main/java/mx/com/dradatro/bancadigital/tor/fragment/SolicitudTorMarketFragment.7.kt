package mx.com.dradatro.bancadigital.tor.fragment

import ObmeVia.forms.FormUtils
import ObmeVia.forms.NumericInputWatcher
import ObmeVia.listeners.ResumeActionListener
import ObmeVia.tor.TorRequestPresenter
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.e

class SolicitudTorMarketFragment : e<TorRequestPresenter, ISolicitudTorView>(),
    ResumeActionListener, ISolicitudTorView {

    /**
     * Only the focus logic reads this list. It stays empty unless something fills it, and while
     * empty it sends focus to the postal code.
     */
    private val adapterItems: MutableList<ClsItemsAdapter> = mutableListOf()
    private var addressLine = ""
    private var marketType: String = ""
    /**
     * Rebuilt on every validation of the address, including one that fails.
     */
    private var fullAddress = ""

    companion object {
        val fragmentTag: String
            get() = getLogTag()

        fun newInstance() = SolicitudTorMarketFragment()
    }

    /**
     * Fills the address fields from the server domicile. Street, state and municipality are
     * lower-cased with Locale.ROOT and then capitalized, and autofill is turned off on API 26 and
     * above, where importantForAutofill exists.
     */
    override fun showDomicile(domicile: CustomerDomicile) {
        (findCachedView(ViewIds.addres_postal_code_edittext) as EditText).addTextChangedListener(
            NumericInputWatcher(
                this,
                findCachedView(ViewIds.addres_postal_code_edittext) as EditText
            )
        )
        (findCachedView(ViewIds.addres_street_edittext) as EditText).setText(domicile.calle?.lowercase(Locale.ROOT)?.capitalize() ?: "")
        (findCachedView(ViewIds.addres_street_edittext) as EditText).inputType = 524433
        if (Build.VERSION.SDK_INT >= 26) {
            (findCachedView(ViewIds.addres_street_edittext) as EditText).importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
        }
        (findCachedView(ViewIds.addres_outdoor_number_edittext) as EditText).setText(domicile.numeroExterior?.lowercase() ?: "")
        (findCachedView(ViewIds.addres_outdoor_number_edittext) as EditText).inputType = 524433
        if (Build.VERSION.SDK_INT >= 26) {
            (findCachedView(ViewIds.addres_outdoor_number_edittext) as EditText).importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
        }
        // Null is replaced with "" so the !! on the next statement cannot throw. An empty code
        // then falls into the padLeft branch, since its length is not 5.
        if (domicile.codigoPostal.isNullOrEmpty()) {
            domicile.codigoPostal = ""
        }
        (findCachedView(ViewIds.addres_postal_code_edittext) as EditText).setText(
            if (domicile.codigoPostal!!.length == 5) {
                domicile.codigoPostal
            } else {
                // Any postal code whose length is not 5 goes through FormUtils.padLeft with width
                // 5, so a shorter code coming back from the domicile is shown at five characters
                // before the user sees it.
                FormUtils.padLeft(domicile.codigoPostal, 5)
            }
        )
        (findCachedView(ViewIds.addres_postal_code_edittext) as EditText).inputType = 524290
        if (Build.VERSION.SDK_INT >= 26) {
            (findCachedView(ViewIds.addres_postal_code_edittext) as EditText).importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
        }
        (findCachedView(ViewIds.addres_state_edittext) as EditText).setText(domicile.estado?.lowercase(Locale.ROOT)?.capitalize() ?: "")
        (findCachedView(ViewIds.addres_state_edittext) as EditText).inputType = 524433
        if (Build.VERSION.SDK_INT >= 26) {
            (findCachedView(ViewIds.addres_state_edittext) as EditText).importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
        }
        (findCachedView(ViewIds.addres_delegation_edittext) as EditText).setText(domicile.poblacion?.lowercase(Locale.ROOT)?.capitalize() ?: "")
        (findCachedView(ViewIds.addres_delegation_edittext) as EditText).inputType = 524433
        if (Build.VERSION.SDK_INT >= 26) {
            (findCachedView(ViewIds.addres_delegation_edittext) as EditText).importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
        }
        // colonia is asserted non-null here, so a domicile without it throws before the interior
        // number is filled in. The trimmed value is kept in addressLine.
        addressLine = domicile.colonia!!.trim()
        // When numeroInterior is null, the interior field is cleared, and its inputType and
        // autofill setting are left unchanged.
        if (domicile.numeroInterior != null) {
            (findCachedView(ViewIds.addres_interior_number_edittext) as EditText).setText(
                if (domicile.numeroInterior != null) {
                    domicile.numeroInterior?.lowercase() ?: ""
                } else {
                    ""
                }
            )
            (findCachedView(ViewIds.addres_interior_number_edittext) as EditText).inputType = 524433
            if (Build.VERSION.SDK_INT >= 26) {
                (findCachedView(ViewIds.addres_interior_number_edittext) as EditText).importantForAutofill =
                    View.IMPORTANT_FOR_AUTOFILL_NO
            }
        } else {
            (findCachedView(ViewIds.addres_interior_number_edittext) as EditText).setText("")
        }
    }

    override fun isValidInput(from: String): Boolean {
        // The "asesor" path checks only the advisor number, and picks which of two advisor fields
        // to check from marketType. Any other value of from validates the address form instead.
        return if (from == "asesor") {
            var validType = false
            // Only "MARKET_GREEN" uses edit_number_advisor. Every other marketType, including the
            // initial empty string, falls through to the _tor field.
            if (marketType == "MARKET_GREEN") {
                if ((findCachedView(ViewIds.edit_number_advisor) as EditText).text.isNotEmpty()) {
                    (findCachedView(ViewIds.data_number_advisor_textinput) as TextInputLayout).error = null
                    (findCachedView(ViewIds.edit_number_advisor) as EditText).background =
                        ContextCompat.getDrawable(requireContext(), R.color.transparent)
                    validType = true
                } else {
                    (findCachedView(ViewIds.data_number_advisor_textinput) as TextInputLayout).error =
                        getString(R.string.number_advisor_null)
                    (findCachedView(ViewIds.edit_number_advisor) as EditText).background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            if (BadApplication.launchCount == 0) R.drawable.corner_edittext_white else R.drawable.sds_corner_edittext_error_dark
                        )
                    (findCachedView(ViewIds.data_number_advisor_textinput) as TextInputLayout).requestFocus()
                }
            } else {
                if ((findCachedView(ViewIds.edit_number_advisor_tor) as EditText).text.isNotEmpty()) {
                    (findCachedView(ViewIds.data_number_advisor_textinput_tor) as TextInputLayout).error = null
                    (findCachedView(ViewIds.edit_number_advisor_tor) as EditText).background =
                        ContextCompat.getDrawable(requireContext(), R.color.transparent)
                    validType = true
                } else {
                    (findCachedView(ViewIds.data_number_advisor_textinput_tor) as TextInputLayout).error =
                        getString(R.string.number_advisor_null)
                    (findCachedView(ViewIds.edit_number_advisor_tor) as EditText).background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            if (BadApplication.launchCount == 0) R.drawable.corner_edittext_white else R.drawable.sds_corner_edittext_error_dark
                        )
                    (findCachedView(ViewIds.data_number_advisor_textinput_tor) as TextInputLayout).requestFocus()
                }
            }
            validType
        } else {
            // Every field of this domicile is asserted non-null with !! below. getDomicile() has
            // to return a fully populated object, with empty strings rather than nulls, or
            // validation throws.
            val domicile = getDomicile()
            var validType = true
            if (domicile.calle!!.isEmpty()) {
                // Each failed field sets validType to false and does not return, so every field
                // shows its error state in a single pass.
                FormUtils.showError(
                    getString(R.string.label_error_street),
                    findCachedView(ViewIds.addres_street_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_street_layout) as LinearLayout,
                    context
                )
                validType = false
                (findCachedView(ViewIds.solicitud_scrollview) as ScrollView).scrollTo(0, 0)
            } else {
                // Clearing on success removes an error left over from an earlier failed validation
                // of the same field.
                FormUtils.clearError(
                    findCachedView(ViewIds.addres_street_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_street_layout) as LinearLayout,
                    context
                )
            }
            if (domicile.numeroExterior!!.isEmpty()) {
                FormUtils.showError(
                    getString(R.string.label_error_ext_number),
                    findCachedView(ViewIds.addres_outdoor_number_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_outdoor_number_layout) as LinearLayout,
                    context
                )
                validType = false
                (findCachedView(ViewIds.solicitud_scrollview) as ScrollView).scrollTo(0, 0)
            } else {
                FormUtils.clearError(
                    findCachedView(ViewIds.addres_outdoor_number_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_outdoor_number_layout) as LinearLayout,
                    context
                )
            }
            // A postal code under five characters fails before the state and municipality checks,
            // and goBack() is called here in the middle of validation. The later checks still run,
            // so validType can only stay false.
            if (domicile.codigoPostal!!.isEmpty() || domicile.codigoPostal!!.length < 5) {
                (findCachedView(ViewIds.solicitud_scrollview) as ScrollView).scrollTo(0, 0)
                goBack()
                val value =
                    if (BadApplication.launchCount == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                (findCachedView(ViewIds.addres_postal_code_layout) as LinearLayout).background =
                    ContextCompat.getDrawable(requireContext(), value)
                (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).error = getString(R.string.label_error_cop)
                (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).isErrorEnabled = true
                (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()
                validType = false
            } else {
                FormUtils.clearError(
                    findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_postal_code_layout) as LinearLayout,
                    context
                )
            }
            if (domicile.estado!!.isEmpty()) {
                FormUtils.showError(
                    getString(R.string.label_error_state),
                    findCachedView(ViewIds.addres_state_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_state_layout) as LinearLayout,
                    context
                )
                // A missing state or municipality marks the postal code layout, not the state or
                // municipality layout, with the error background.
                val value =
                    if (BadApplication.launchCount == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_dark
                (findCachedView(ViewIds.addres_postal_code_layout) as LinearLayout).background =
                    ContextCompat.getDrawable(requireContext(), value)
                validType = false
            } else {
                FormUtils.clearError(
                    findCachedView(ViewIds.addres_state_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_state_layout) as LinearLayout,
                    requireContext()
                )
            }
            if (domicile.poblacion!!.isEmpty()) {
                FormUtils.showError(
                    getString(R.string.label_error_del_mun),
                    findCachedView(ViewIds.addres_delegation_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_delegation_layout) as LinearLayout,
                    context
                )
                val value =
                    if (BadApplication.launchCount == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_dark
                (findCachedView(ViewIds.addres_postal_code_layout) as LinearLayout).background =
                    ContextCompat.getDrawable(requireContext(), value)
                validType = false
            } else {
                FormUtils.clearError(
                    findCachedView(ViewIds.addres_delegation_textinput) as TextInputLayout,
                    findCachedView(ViewIds.addres_delegation_layout) as LinearLayout,
                    requireContext()
                )
            }
            // numeroInterior must be non-null here or the assertion throws. When it is empty, the
            // " Int " segment is left out. For example, calle "Juarez", numeroExterior "12",
            // numeroInterior "3" gives "Juarez 12 Int 3, <colonia>, <poblacion>, <estado>, <cp>."
            fullAddress = if (domicile.numeroInterior!!.isEmpty()) {
                domicile.calle + " " + domicile.numeroExterior + ", " + domicile.colonia + ", " + domicile.poblacion + ", " + domicile.estado + ", " + domicile.codigoPostal + "."
            } else {
                domicile.calle + " " + domicile.numeroExterior + " Int " + domicile.numeroInterior + ", " + domicile.colonia + ", " + domicile.poblacion + ", " + domicile.estado + ", " + domicile.codigoPostal + "."
            }

            // Focus the first field that needs attention
            when {
                // This is the same order the checks above use, so focus goes to the first failing
                // field from top to bottom. Each call below repeats the non-null assertion on the
                // domicile fields.
                domicile.calle!!.isEmpty() -> (findCachedView(ViewIds.addres_street_textinput) as TextInputLayout).requestFocus()
                domicile.numeroExterior!!.isEmpty() -> (findCachedView(ViewIds.addres_outdoor_number_textinput) as TextInputLayout).requestFocus()
                domicile.codigoPostal!!.isEmpty() -> (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()
                // Once the earlier fields are filled, the postal code field takes focus in every
                // remaining branch: for a missing state, a missing municipality, an empty
                // adapterItems, or a code shorter than five characters.
                domicile.codigoPostal!!.length >= 5 -> when {
                    domicile.estado!!.isEmpty() -> (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()
                    domicile.poblacion!!.isEmpty() -> (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()
                    adapterItems.isEmpty() -> (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()
                }
                else -> (findCachedView(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()
            }
            validType
        }
    }
}
