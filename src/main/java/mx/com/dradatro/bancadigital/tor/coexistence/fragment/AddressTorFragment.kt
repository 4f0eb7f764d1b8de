/*
 * Shows a form for a customer's postal address, prefills it from a CustomerDomicile passed in the
 * arguments, and checks the postal code against a catalog lookup. Typing exactly five digits
 * starts viewModel.loadCatalogPostalCode; observeCpData receives the ApiResult and either fills
 * the neighborhood spinner, state and municipality or clears the form and shows an error. On
 * submit, isFormValid rebuilds the domicile from the fields, and only when every check passes does
 * notifyParentResult send it to the parent under the "TOR" result key. Form state lives in the
 * view model, and onViewCreated must read the arguments before anything that uses the flow,
 * delivery or credit values. Analytics events depend on the "FLOW" argument, and only "TORCONV"
 * and "PREAPPROVE" produce any.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.forms.FormUtils
import ObmeVia.adapters.SimpleSpinnerAdapter as NavigationTargets
import ObmeVia.postalcode.NeighborhoodItem
import ObmeVia.postalcode.PostalCodeResponse
import ObmeVia.result.ApiResult
import mx.com.dradatro.bancadigital.elektra.util.base.ReflectiveViewModelFactory as ViewModelFactory
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showErrorService
import mx.com.dradatro.bancadigital.common.util.showSimpleFragmentDialog
import mx.com.dradatro.bancadigital.tor.coexistence.viewModel.AddressTorViewModel
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IRequestTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.TorActivationTracker
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.generic.BadResponseException
import mx.com.dradatro.bancadigital.tor.generic.GenericServiceErrorException
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * State is shared through the view model. items backs the neighborhood spinner, submitted records
 * the postal code field's focus, and loading and validated tie the lookup's chosen neighborhood to
 * the spinner's selection callback.
 */
public class AddressTorFragment : Fragment() {
    /**
     * Holds the last loading dialog shown by showProgressDialog. The reference is not cleared on
     * dismissal, so later dismiss calls reach an already dismissed dialog.
     */
    private var dialog: LoadingDialogFragment? = null
    /**
     * The view model is scoped to this fragment and built by ViewModelFactory, so the form state
     * it holds survives a recreation of the view.
     */
    private val viewModel: AddressTorViewModel by viewModels { ViewModelFactory() }

    /**
     * Used when the postal code is erased and when validation rejects it. The neighborhood list,
     * municipality and state are emptied, but the postal code text is left in place.
     */
    private fun clearForm() {
        viewModel.items.clear()
        // Without this refresh the spinner would keep showing the neighborhoods of the previous
        // lookup after items is emptied.
        FormUtils.refreshSpinner(requireView().findViewById<Spinner>(ViewIds.suburbSpinner))
        (requireView().findViewById<View>(ViewIds.delegationEdit) as EditText).setText("")
        (requireView().findViewById<View>(ViewIds.stateEdit) as EditText).setText("")
    }

    /**
     * Every read below has a default, so missing keys never throw. The fields written here are
     * read by setupTitleBar, the trackers and notifyParentResult, so this must run first in
     * onViewCreated.
     */
    private fun loadArguments() {
        // Creates an empty bundle when none was passed, because requireArguments would throw on a
        // null bundle.
        if (getArguments() == null) {
            setArguments(Bundle())
        }
        // Passed as the last argument of every trackOpenMarket call.
        viewModel.selectedAddress =
            requireArguments().getString("ORIGINTAG", "tor_conv")
        // Chooses the tracker events in this fragment. Only "TORCONV" and "PREAPPROVE" match a
        // branch, so the default empty string fires no event.
        viewModel.selectedCity = requireArguments().getString("FLOW", "")
        viewModel.creditType =
            requireArguments().getString("emisor", "no_credito")
        // With the default of true the delivery type becomes "expres"; a false TYPE_CARD gives
        // "personalizada".
        viewModel.enabled = requireArguments().getBoolean("TYPE_CARD", true)
        viewModel.deliveryType =
            (if (viewModel.enabled) "expres" else "personalizada")
        // Stays null when "ADDRESS" is absent. fillFieldsFromDomicile, showAddresses and
        // isFormValid dereference it with !!, so they need this argument to be present.
        viewModel.customerDomicile =
            requireArguments().getSerializable("ADDRESS") as CustomerDomicile?
    }

    /**
     * Receives the detalleCP list of a successful lookup and rebuilds items from it. With an empty
     * list, items is left cleared and nothing else runs, not even the spinner refresh.
     */
    private fun showAddresses(items: List<NeighborhoodItem>) {
        viewModel.items.clear()
        if (items.isNotEmpty()) {
            (requireView().findViewById<View>(ViewIds.postalCodeEdit) as EditText).setOnFocusChangeListener(
                View.OnFocusChangeListener { view: View?, b: Boolean ->
                    viewModel.submitted = b
                })
            // submitted follows the postal code field's latest focus change through the listener
            // installed just above. When it is true, state and municipality are taken from the
            // first entry; otherwise the values prefilled by fillFieldsFromDomicile stay.
            if (viewModel.submitted) {
                (requireView().findViewById<View>(ViewIds.stateEdit) as EditText).setText(
                    items[0].estado
                )
                (requireView().findViewById<View>(ViewIds.delegationEdit) as EditText).setText(
                    items[0].municipio
                )
            }
            // Each entry's key is its index as a string. A list of three neighborhoods gives keys
            // "0", "1" and "2", so a spinner position equals the index in items.
            for (i in items.indices) {
                viewModel.items.add(
                    ClsItemsAdapter()
                        .withLabel(items[i].colonia)
                        .withKey(i.toString() + "")
                )
            }

            // Makes the spinner show the rebuilt list before a selection is set on it.
            FormUtils.refreshSpinner(requireView().findViewById<Spinner>(ViewIds.suburbSpinner))
            // A successful lookup removes any earlier error from the postal code, state,
            // municipality and neighborhood fields.
            FormUtils.clearError(
                requireView().findViewById<TextInputLayout>(ViewIds.postalCodeTextInput),
                requireView().findViewById<LinearLayout>(ViewIds.postalCodeLayout),
                requireContext()
            )
            FormUtils.clearError(
                requireView().findViewById<TextInputLayout>(ViewIds.stateTextInput),
                requireView().findViewById<LinearLayout>(ViewIds.stateLayout),
                requireContext()
            )
            FormUtils.clearError(
                requireView().findViewById<TextInputLayout>(ViewIds.municipalityTextInput),
                requireView().findViewById<LinearLayout>(ViewIds.municipalityLayout),
                requireContext()
            )
            FormUtils.clearError(
                requireView().findViewById<TextInputLayout>(ViewIds.suburbTextInput),
                requireView().findViewById<LinearLayout>(ViewIds.suburbLayout),
                requireContext()
            )
            // Hides the keyboard once the lookup has filled the form, since the postal code needs
            // no further typing.
            FormUtils.hideKeyboard(requireActivity())

            // Looks for the saved colonia among the new items and returns -1 when it is absent. In
            // that case the selection falls back to the first neighborhood.
            val pos: Int = FormUtils.findItemIndex(
                viewModel.items,
                viewModel.customerDomicile!!.colonia,
                true
            )
            (requireView().findViewById<View>(ViewIds.suburbSpinner) as Spinner).setSelection(
                if (pos == -1) 0 else pos
            )

            // When the saved neighborhood is found, for example at index 2, the selection is 2 and
            // loading becomes true. When it is absent, pos is -1 and the selection is 0, so
            // loading is false and validated becomes true. The spinner listener then reads
            // validated.
            if (pos == (requireView().findViewById<View>(ViewIds.suburbSpinner) as Spinner).selectedItemPosition) {
                viewModel.loading = true
            } else if (pos == -1 && (requireView().findViewById<View>(ViewIds.suburbSpinner) as Spinner).selectedItemPosition == 0) {
                viewModel.loading = false
                viewModel.validated = true
            }
        }
    }

    /**
     * Sends three bundles under the same "TOR" key in this order. A started parent listener gets
     * each in turn. If none is started, FragmentManager keeps only the last result per key, so
     * only GOTORESUME would remain.
     */
    private fun notifyParentResult() {
        // Reports that the address step is complete, with data set to true.
        getParentFragmentManager().setFragmentResult(
            "TOR",
            bundleOf(
                Pair<String, String?>(
                    "ACTION",
                    "ISCOMPLETEADDRESS"
                ), Pair<String, Boolean?>("data", true)
            )
        )
        // Carries the domicile that isFormValid has just stored; it is only stored when validation
        // passed.
        getParentFragmentManager().setFragmentResult(
            "TOR",
            bundleOf(
                Pair<String, String?>("ACTION", "ADDRESS"),
                Pair<String, CustomerDomicile?>("data", viewModel.customerDomicile)
            )
        )
        // Asks the parent to go on, naming TypeCardFragment's tag as the target.
        getParentFragmentManager().setFragmentResult(
            "TOR",
            bundleOf(
                Pair<String, String?>("ACTION", "GOTORESUME"),
                Pair<String, String?>("data", TypeCardFragment.getTag())
            )
        )
    }

    /**
     * Observes with viewLifecycleOwner, so the observer is removed when the view is destroyed and
     * a recreated view registers a new one.
     */
    private fun observeCpData() {
        viewModel.result.observe(viewLifecycleOwner, object : Observer<ApiResult<PostalCodeResponse?>?> {
            override fun onChanged(result: ApiResult<PostalCodeResponse?>?) {
                // The response is dereferenced with !!, so a Success carrying null data would
                // throw here.
                if (result is ApiResult.Success<*>) {
                    dismissDialog()
                    showAddresses((result.data as PostalCodeResponse?)!!.detalleCP)
                } else if (result is ApiResult.Failure) {
                    dismissDialog()
                    val exception: Throwable? = (result as ApiResult.Failure?)!!.exception
                    // A rejected postal code wipes the neighborhoods, municipality, state and the
                    // postal code text itself. Emptying the postal code text fires the TextWatcher
                    // with "", which also runs clearForm.
                    if (exception is BadResponseException) {
                        when (viewModel.selectedCity) {
                            "PREAPPROVE" -> TorActivationTracker(
                                requireContext()
                            ).trackRequest(
                                IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_13,
                                "",
                                "",
                                "",
                                "",
                                false
                            )
                        }
                        // Clears the neighborhood list so the spinner cannot keep entries from an
                        // earlier postal code.
                        viewModel.items.clear()
                        FormUtils.refreshSpinner(requireView().findViewById<Spinner>(ViewIds.suburbSpinner))
                        (requireView().findViewById<View>(ViewIds.delegationEdit) as EditText).setText("")
                        (requireView().findViewById<View>(ViewIds.postalCodeEdit) as EditText).setText(
                            ""
                        )
                        (requireView().findViewById<View>(ViewIds.stateEdit) as EditText).setText("")
                        // The error background depends on themePosition being 0, the same check used
                        // for the validation error below.
                        requireView().findViewById<LinearLayout>(ViewIds.postalCodeLayout).setBackground(
                            ContextCompat.getDrawable(
                                requireContext(),
                                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                            )
                        )
                        (requireView().findViewById<View>(ViewIds.postalCodeTextInput) as TextInputLayout).setError(
                            getString(R.string.label_error_cop)
                        )
                        (requireView().findViewById<View>(ViewIds.postalCodeTextInput) as TextInputLayout).setErrorEnabled(
                            true
                        )
                        (requireView().findViewById<View>(ViewIds.postalCodeTextInput) as TextInputLayout).requestFocus()
                        // Logs the rejection event before the alert opens, with the delivery type,
                        // credit type and origin tag from the arguments.
                        CreditTorTracker(requireContext()).trackOpenMarket(
                            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_15_1,
                            "",
                            "",
                            "",
                            "",
                            viewModel.deliveryType,
                            viewModel.creditType,
                            viewModel.selectedAddress
                        )
                        // Shows the rejection alert. Its positive button logs one more event, 15_2
                        // for "TORCONV" or TAG_14 for "PREAPPROVE", and then closes the alert.
                        this@AddressTorFragment.showSimpleFragmentDialog(
                            getString(R.string.app_name),
                            getString(R.string.str_error_cp),
                            getString(R.string.ACEPTAR),
                            onPositive = { dialogInterface: DialogInterface, _: Int ->
                                when (viewModel.selectedCity) {
                                    "TORCONV" -> CreditTorTracker(
                                        requireContext()
                                    ).trackOpenMarket(
                                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_15_2,
                                        "",
                                        "",
                                        "",
                                        "",
                                        viewModel.deliveryType,
                                        viewModel.creditType,
                                        viewModel.selectedAddress
                                    )

                                    "PREAPPROVE" -> TorActivationTracker(
                                        requireContext()
                                    ).trackRequest(
                                        IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_14,
                                        "",
                                        "",
                                        "",
                                        "",
                                        false
                                    )
                                }
                                dialogInterface.dismiss()
                            }
                        )
                    } else if (exception is GenericServiceErrorException) {
                        // A generic service error leaves the form as it is. It logs 25_1 with
                        // empty delivery and credit values, then shows a generic error dialog.
                        CreditTorTracker(requireContext()).trackOpenMarket(
                            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_25_1,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            viewModel.selectedAddress
                        )
                        // Of the three callbacks passed here, only the first logs an event, 26_1,
                        // before dismissing. The other two only dismiss.
                        this@AddressTorFragment.showErrorService(
                            getString(R.string.generic_title_error),
                            getString(R.string.generic_subtitle_error),
                            "",
                            true,
                            getString(R.string.ACEPTAR),
                            false,
                            "",
                            { dialog: Dialog? ->
                                CreditTorTracker(requireContext()).trackOpenMarket(
                                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_26_1,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    viewModel.selectedAddress
                                )
                                // The lambda parameter named dialog shadows the fragment's loading
                                // dialog field, so this dismisses the error dialog.
                                dialog?.dismiss()
                            },
                            { dialog: Dialog? ->
                                dialog?.dismiss()
                            },
                            { dialog: DialogInterface? ->
                                dialog?.dismiss()
                            })
                    }
                }
            }
        })
    }

    /**
     * The title comes from "TITLE". The subtitle view is hidden when "SUBTITLE" is missing or
     * empty.
     */
    private fun setupTitleBar() {
        (requireView().findViewById<View>(ViewIds.tvTitleBar) as TextView).setText(
            requireArguments().getString("TITLE", "")
        )
        val subtitle = requireArguments().getString("SUBTITLE", "")
        if (subtitle.isEmpty()) {
            (requireView().findViewById<View>(ViewIds.tvSubtitleBar) as TextView).setVisibility(
                View.GONE
            )
        } else {
            (requireView().findViewById<View>(ViewIds.tvSubtitleBar) as TextView).setText(subtitle)
        }
        // The status bar color is chosen by comparing themePosition with
        // ScreenHelper.lightThemeValue().
        Utils.setStatusBarColor(
            requireActivity(),
            if (BadApplication.themePosition == ScreenHelper.lightThemeValue()) R.color.sds_color_primary else R.color.sds_color_navbar_dark,
            0
        )
        // Applies the two primary progress colors to the step progress bar; onResume later
        // animates that bar.
        setProgressBarColor(
            requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
    }

    /**
     * Wires the close icon, the postal code watcher, the neighborhood spinner and the submit
     * button. These must be attached before fillFieldsFromDomicile sets the field texts.
     */
    private fun setupListeners() {
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View?) {
                    // Closing pops this fragment off the parent's back stack without sending any
                    // result.
                    getParentFragmentManager().popBackStack()
                }
            })

        (requireView().findViewById<View>(ViewIds.postalCodeEdit) as EditText).addTextChangedListener(
            object : TextWatcher {
                public override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                public override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // After trimming, digits-only input of exactly five characters starts a lookup and
                // an empty field clears the form. Digits-only input of one to four or six or more
                // characters does nothing. Any other input loses its last character.
                public override fun afterTextChanged(s: Editable?) {
                    val patron: Regex = Regex("^[0-9]*$")
                    val input: String = s.toString().trim { it <= ' ' }
                    if (patron.matches(input)) {
                        // The 1L passed with the code is a fixed value. Typing the fifth digit, or
                        // prefilling a five-digit code, starts the lookup at once.
                        if (input.length == 5) {
                            showProgressDialog()
                            viewModel.loadCatalogPostalCode(input, 1L)
                        } else if (input == "") {
                            // The regex also matches an empty string, which is why this case is
                            // checked inside the digits-only branch.
                            clearForm()
                        }
                    } else {
                        (requireView().findViewById<View>(ViewIds.postalCodeEdit) as EditText).setText(
                            input.substring(0, input.length - 1)
                        )
                        (requireView().findViewById<View>(ViewIds.postalCodeEdit) as EditText).setSelection((requireView().findViewById<View>(ViewIds.postalCodeEdit) as EditText).getText().length)
                    }
                }
            })
        (requireView().findViewById<View>(ViewIds.suburbSpinner) as Spinner).setOnItemSelectedListener(
            object : AdapterView.OnItemSelectedListener {
                // Uppercases the chosen label before comparing it with the saved colonia. A
                // position of -1 gives an empty label.
                @SuppressLint("DefaultLocale")
                public override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    var colonyValue: String = ""
                    if (position == -1) {
                        colonyValue = ""
                    } else {
                        val selected: ClsItemsAdapter = viewModel.items[position]
                        colonyValue = selected.getLabel().uppercase()
                    }
                    // The outer check already needs validated to be true, which makes the negated
                    // part always true. Together this resets validated when position 0 with a
                    // non-empty label is selected, for example the fallback selection set by
                    // showAddresses.
                    if (!(viewModel.customerDomicile?.colonia == colonyValue && viewModel.loading && !viewModel.validated)
                        && colonyValue.length > 0 && position == 0 && viewModel.validated
                    ) {
                        viewModel.validated = false
                    }
                }

                public override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }
        )
        // The submit event is logged for either flow before validation, so it fires even when the
        // form is rejected.
        requireView().findViewById<Button>(ViewIds.submitButton)
            .setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View?) {
                    when (viewModel.selectedCity) {
                        "TORCONV" -> CreditTorTracker(
                            requireContext()
                        ).trackOpenMarket(
                            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_15,
                            "",
                            "",
                            "",
                            "",
                            viewModel.deliveryType,
                            viewModel.creditType,
                            viewModel.selectedAddress
                        )

                        "PREAPPROVE" -> TorActivationTracker(
                            requireContext()
                        ).trackRequest(
                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_12,
                            "",
                            "",
                            "",
                            "",
                            false
                        )
                    }
                    // The parent is told of the address only after isFormValid has stored the new
                    // domicile in the view model.
                    if (isFormValid()) {
                        notifyParentResult()
                    }
                }
            })
    }

    /**
     * Copies the saved domicile into the fields and needs both the domicile and its codigoPostal
     * to be non-null. Because the watcher is already attached, a five-digit code here starts a
     * lookup as soon as the screen opens.
     */
    private fun fillFieldsFromDomicile() {
        (requireView().findViewById<View>(ViewIds.streetEdit) as EditText).setText(viewModel.customerDomicile!!.calle)
        (requireView().findViewById<View>(ViewIds.outdoorNumberEdit) as EditText).setText(
            viewModel.customerDomicile!!.numeroExterior
        )
        (requireView().findViewById<View>(
            ViewIds.postalCodeEdit
        ) as EditText).setText(
            if ((viewModel.customerDomicile!!.codigoPostal!!.length == 5)
            ) viewModel.customerDomicile!!.codigoPostal
            else FormUtils.padLeft(viewModel.customerDomicile!!.codigoPostal, 5)
        )
        (requireView().findViewById<View>(ViewIds.stateEdit) as EditText).setText(viewModel.customerDomicile!!.estado)
        (requireView().findViewById<View>(ViewIds.delegationEdit) as EditText).setText(
            viewModel.customerDomicile!!.poblacion
        )
        (requireView().findViewById<View>(ViewIds.interiorNumberEdit) as EditText).setText(
            viewModel.customerDomicile!!.numeroInterior
        )
    }

    /**
     * Binds the spinner to viewModel.items, the list that showAddresses, clearForm and the failure
     * path rebuild and then refresh.
     */
    private fun setSuburbAdapter() {
        val adapter = NavigationTargets(requireActivity(), viewModel.items)
        (requireView().findViewById<Spinner>(ViewIds.suburbSpinner)).adapter = adapter
    }

    /**
     * Rebuilds a CustomerDomicile from the trimmed fields, marks each empty or invalid field and
     * focuses one of them. It returns true only when every check passes, and only then stores the
     * domicile.
     */
    private fun isFormValid(): Boolean {
        var isValid: Boolean
        val spinner: Spinner = requireView().findViewById<Spinner>(ViewIds.suburbSpinner)
        // The neighborhood is the selected label. With no selection it falls back to the first
        // item, or to "" when there are no items.
        val neighborhood: String = if (spinner.getSelectedItem() != null) {
            (spinner.getSelectedItem() as ClsItemsAdapter).getLabel()
        } else if (viewModel.items.size <= 0) {
            ""
        } else {
            viewModel.items.get(0).getLabel()
        }
        // The fixed "1" fills one constructor argument. asesor is kept from the saved domicile,
        // with null turned into "".
        val domicile = CustomerDomicile(
            (requireView().findViewById<View>(ViewIds.delegationEdit) as EditText).getText().toString()
                .trim(),
            (requireView().findViewById<View>(ViewIds.streetEdit) as EditText).getText().toString()
                .trim(),
            (requireView().findViewById<View>(ViewIds.postalCodeEdit) as EditText).getText().toString()
                .trim(),
            (requireView().findViewById<View>(ViewIds.stateEdit) as EditText).getText().toString()
                .trim(),
            "1",
            (requireView().findViewById<View>(ViewIds.outdoorNumberEdit) as EditText).getText()
                .toString()
                .trim(),
            neighborhood,
            (requireView().findViewById<View>(ViewIds.interiorNumberEdit) as EditText).getText()
                .toString()
                .trim(),
            if (viewModel.customerDomicile!!.asesor.isNullOrEmpty()) "" else viewModel.customerDomicile!!.asesor
        )
        // This is the only check that can set isValid to true, so it has to come first. Each later
        // check can only turn it to false.
        if (domicile.calle.isNullOrEmpty()) {
            isValid = false
            FormUtils.showError(
                getString(R.string.label_error_street),
                requireView().findViewById<TextInputLayout>(ViewIds.streetTextInput),
                requireView().findViewById<LinearLayout>(ViewIds.streetLayout),
                getContext()
            )
            requireView().findViewById<ScrollView>(ViewIds.scrollView).scrollTo(0, 0)
        } else {
            isValid = true
            FormUtils.clearError(
                requireView().findViewById<TextInputLayout>(ViewIds.streetTextInput),
                requireView().findViewById<LinearLayout>(ViewIds.streetLayout),
                getContext()
            )
        }
        if (domicile.numeroExterior.isNullOrEmpty()) {
            isValid = false
            FormUtils.showError(
                getString(R.string.label_error_ext_number),
                requireView().findViewById<TextInputLayout>(ViewIds.extNumberTextInput),
                requireView().findViewById<LinearLayout>(ViewIds.extNumberLayout),
                getContext()
            )
            requireView().findViewById<ScrollView>(ViewIds.scrollView).scrollTo(0, 0)
        } else {
            FormUtils.clearError(
                requireView().findViewById<TextInputLayout>(ViewIds.extNumberTextInput),
                requireView().findViewById<LinearLayout>(ViewIds.extNumberLayout),
                getContext()
            )
        }
        // Rejects an empty code, a code shorter than five characters and "00000". It also runs
        // clearForm, but the domicile was built before, so the state and municipality checks below
        // still see the values read above.
        if (domicile.codigoPostal.isNullOrEmpty() || domicile.codigoPostal!!.length < 5 || domicile.codigoPostal == "00000") {
            isValid = false
            requireView().findViewById<ScrollView>(ViewIds.scrollView).scrollTo(0, 0)
            clearForm()
            requireView().findViewById<LinearLayout>(ViewIds.postalCodeLayout).setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            )
            (requireView().findViewById<View>(ViewIds.postalCodeTextInput) as TextInputLayout).setError(
                getString(R.string.label_error_cop)
            )
            (requireView().findViewById<View>(ViewIds.postalCodeTextInput) as TextInputLayout).setErrorEnabled(
                true
            )
            (requireView().findViewById<View>(ViewIds.postalCodeTextInput) as TextInputLayout).requestFocus()
        } else {
            FormUtils.clearError(
                requireView().findViewById<TextInputLayout>(ViewIds.postalCodeTextInput),
                requireView().findViewById<LinearLayout>(ViewIds.postalCodeLayout),
                getContext()
            )
        }
        // A missing state also puts the error background on the postal code, since state is
        // normally filled from the postal code lookup.
        if (domicile.estado.isNullOrEmpty()) {
            isValid = false
            FormUtils.showError(
                getString(R.string.label_error_state),
                requireView().findViewById<TextInputLayout>(ViewIds.stateTextInput),
                requireView().findViewById<LinearLayout>(ViewIds.stateLayout),
                getContext()
            )
            requireView().findViewById<LinearLayout>(ViewIds.postalCodeLayout).setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            )
        } else {
            FormUtils.clearError(
                requireView().findViewById<TextInputLayout>(ViewIds.stateTextInput),
                requireView().findViewById<LinearLayout>(ViewIds.stateLayout),
                requireContext()
            )
        }
        // The municipality check follows the same pattern and also marks the postal code.
        if (domicile.poblacion.isNullOrEmpty()) {
            isValid = false
            FormUtils.showError(
                getString(R.string.label_error_del_mun),
                requireView().findViewById<TextInputLayout>(ViewIds.municipalityTextInput),
                requireView().findViewById<LinearLayout>(ViewIds.municipalityLayout),
                getContext()
            )
            requireView().findViewById<LinearLayout>(ViewIds.postalCodeLayout).setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            )
        } else {
            FormUtils.clearError(
                requireView().findViewById<TextInputLayout>(ViewIds.municipalityTextInput),
                requireView().findViewById<LinearLayout>(ViewIds.municipalityLayout),
                requireContext()
            )
        }
        // Only one field gets focus, in this priority. An empty neighborhood list only moves focus
        // to the postal code and does not make the form invalid.
        if (viewModel.items.isEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.postalCodeTextInput).requestFocus()
        } else if (domicile.poblacion.isNullOrEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.postalCodeTextInput).requestFocus()
        } else if (domicile.estado.isNullOrEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.postalCodeTextInput).requestFocus()
        } else if (domicile.codigoPostal.isNullOrEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.postalCodeTextInput).requestFocus()
        } else if (domicile.codigoPostal!!.length < 5 || domicile.codigoPostal == "00000") {
            requireView().findViewById<TextInputLayout>(ViewIds.postalCodeTextInput).requestFocus()
        } else if (domicile.numeroExterior.isNullOrEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.extNumberTextInput).requestFocus()
        } else if (domicile.calle.isNullOrEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.streetTextInput).requestFocus()
        }
        // A rejected form leaves the saved domicile unchanged, so notifyParentResult never sends
        // partial input.
        if (isValid) {
            viewModel.customerDomicile = domicile
        }
        return isValid
    }

    /**
     * Has no effect when no loading dialog was ever shown.
     */
    private fun dismissDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * Dismisses any earlier loading dialog first, so a second five-digit entry does not stack two
     * dialogs. The new one is shown on the parent fragment manager with no tag.
     */
    private fun showProgressDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        dialog = LoadingDialogFragment()
        dialog!!.show(getParentFragmentManager(), null)
    }

    @SuppressLint("MissingSuperCall")
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container, because the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_address_tor, container, false)
    }

    public override fun onResume() {
        super.onResume()
        // The view can be null when resumed without one, so the animation only runs when the
        // progress bar is found.
        val progress = view?.findViewById<ProgressBar>(ViewIds.progressBar)
        if (progress != null) {
            Utils.animateProgress(
                progress,
                4,
                4,
                false,
                false
            )
        }
    }

    /**
     * The order matters. Arguments come first, listeners and the result observer (registered
     * inside trackScreenView) come before the prefill that may start a lookup, and the adapter is
     * set last.
     */
    public override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        loadArguments()
        setupTitleBar()
        setupListeners()
        trackScreenView()
        fillFieldsFromDomicile()
        setSuburbAdapter()
    }

    /**
     * Logs the screen-view event for the current flow and then registers the lookup observer.
     * Calling it more than once for the same view would add a second observer.
     */
    private fun trackScreenView() {
        when (viewModel.selectedCity) {
            "TORCONV" -> CreditTorTracker(requireContext()).trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_14,
                "",
                "",
                "",
                "",
                viewModel.deliveryType,
                viewModel.creditType,
                viewModel.selectedAddress
            )

            "PREAPPROVE" -> TorActivationTracker(requireContext()).trackRequest(
                IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_11,
                "",
                "",
                "",
                "",
                false
            )
        }
        observeCpData()
    }

    public companion object {
        /**
         * Returns the same value as TAG. This is a companion function, separate from the instance
         * getTag of Fragment.
         */
        public fun getTag(): String {
            return TAG
        }

        /**
         * Uses the canonical class name, which is also what identifies this fragment elsewhere.
         */
        val TAG: String = AddressTorFragment::class.java.getCanonicalName()
    }
}
