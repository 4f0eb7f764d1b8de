/*
 * Shows a personal-data confirmation screen: the user reviews their name and birthplace, types an
 * email twice and accepts a list of legal terms before continuing. onViewCreated reads the session
 * flag from the arguments first. That flag then decides which toolbar is set up and animated,
 * which tracking code is sent and which terms are built. The terms list lives in a field, is built
 * once by buildTerms and is handed to TermsConditionsAdapter for the expandable list. Pressing
 * continue runs validateEmail and then validateTerms, and only when both pass is the email text
 * sent to the host activity's EmailSubmitListener.
 */
package ObmeVia.personData

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputLayout

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsItemTerm
import mx.com.dradatro.bancadigital.signup.presentation.view.LegalLinks
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTracker
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.statuscode.StatusCodes
import ObmeVia.onboarding.TermsConditionsAdapter

class PersonalDataFragment : Fragment() {
    /**
     * Set in onAttach from the host activity; it stays null if the activity cannot be cast to
     * EmailSubmitListener.
     */
    private var listener: EmailSubmitListener? = null
    /**
     * False until onViewCreated reads it from the arguments. configureToolbars, buildTerms and
     * onResume all read it, so they must run after that point.
     */
    private var withSession = false
    /**
     * Starts as an empty list so that the first buildTerms call fills it. Because the field lives
     * on the fragment instance, a later view recreation reuses the same items and whatever state
     * they hold.
     */
    private var terms: ArrayList<ClsItemTerm?>? = ArrayList<ClsItemTerm?>()
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTermsConditionsAdapter: TermsConditionsAdapter

    /**
     * Walks the top-level items in order and stops at the first unaccepted mandatory entry,
     * showing its title in a dialog and returning false. For an item with sub-items, only the
     * sub-items are checked, so the parent's own mandatory and checked flags are ignored. Example:
     * if the privacy item is checked but the terms group's single sub-item is not, the dialog
     * names that sub-item and the later items are never examined.
     */
    private fun validateTerms(): Boolean {
        for (item in terms!!) {
            if (item!!.subItems != null) {
                for (subitem in item.subItems!!) {
                    if (subitem!!.mandatory && !subitem.checked) {
                        showMessage(subitem.title!!)
                        return false
                    }
                }
            } else {
                if (item.mandatory && !item.checked) {
                    showMessage(item.title!!)
                    return false
                }
            }
        }
        // Reached only when no mandatory entry is left unchecked; an empty list also returns true.
        return true
    }

    /**
     * Hides the phone input, label and hint, then shows exactly one of the two toolbars depending
     * on withSession. The shown toolbar gets a title, a subtitle, a back arrow that pops the back
     * stack and a tinted progress bar. Only the session branch makes the two divider lines
     * visible, and the subtitle text differs between the branches.
     */
    private fun configureToolbars() {
        requireView().findViewById<TextInputLayout>(ViewIds.textinput_phone).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tv_phone).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tv_hint_cel).visibility = View.GONE

        if (withSession) {
            requireView().findViewById<View>(ViewIds.toolbar_person_two).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.toolbar_person_one).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.toolbar_person_two).findViewById<TextView>(ViewIds.tv_title_bar).text = "Datos personales"
            requireView().findViewById<View>(ViewIds.toolbar_person_two).findViewById<TextView>(ViewIds.tv_subtitle_bar).text =
                "Revisa que tus datos sean correctos."
            requireView().findViewById<View>(ViewIds.toolbar_person_two).findViewById<ProgressBar>(ViewIds.progressBar).visibility =
                View.VISIBLE
            requireView().findViewById<View>(ViewIds.toolbar_person_two).findViewById<AppCompatImageView>(ViewIds.iv_back)
                .setOnClickListener(View.OnClickListener { view: View? -> fragmentManager!!.popBackStack() })
            requireView().findViewById<View>(ViewIds.v_line_one).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.v_line_two).visibility = View.VISIBLE

            // From API 21 the progress tint is set directly; older versions instead get a colour
            // filter with the same colour on the bar's background drawable.
            if (Build.VERSION.SDK_INT >= 21) {
                requireView().findViewById<View>(ViewIds.toolbar_person_two).findViewById<ProgressBar>(ViewIds.progressBar).progressTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
            } else {
                requireView().findViewById<View>(ViewIds.toolbar_person_two).findViewById<ProgressBar>(ViewIds.progressBar).background
                    .setColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.sds_color_secondary2),
                        PorterDuff.Mode.SRC_ATOP
                    )
            }
        } else {
            requireView().findViewById<View>(ViewIds.toolbar_person_two).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.toolbar_person_one).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.toolbar_person_one).findViewById<TextView>(ViewIds.tv_title_bar).text = "Datos personales"
            requireView().findViewById<View>(ViewIds.toolbar_person_one).findViewById<TextView>(ViewIds.tv_subtitle_bar).text =
                "Ahora, confirma que tus datos sean correctos."
            requireView().findViewById<View>(ViewIds.toolbar_person_one).findViewById<ImageView>(ViewIds.iv_back)
                .setOnClickListener(View.OnClickListener { view: View? -> fragmentManager!!.popBackStack() })
            requireView().findViewById<View>(ViewIds.toolbar_person_one).findViewById<ProgressBar>(ViewIds.progressBar).visibility =
                View.VISIBLE
            if (Build.VERSION.SDK_INT >= 21) {
                requireView().findViewById<View>(ViewIds.toolbar_person_one).findViewById<ProgressBar>(ViewIds.progressBar).progressTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
            } else {
                requireView().findViewById<View>(ViewIds.toolbar_person_one).findViewById<ProgressBar>(ViewIds.progressBar).background
                    .setColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.sds_color_secondary2),
                        PorterDuff.Mode.SRC_ATOP
                    )
            }
        }
    }

    /**
     * Fills the terms field only while it is empty, then returns it. A non-empty list comes back
     * unchanged, so repeated calls never add the welfare group twice. isConavi defaults to false
     * when the arguments or the key are missing.
     */
    private fun buildTerms(): ArrayList<ClsItemTerm?>? {
        val isConavi = arguments?.getBoolean("isConavi", false) ?: false
        if (terms!!.size == 0) {
            // Only the sessionless flow gets the privacy, terms and contracts items. With a
            // session the list stays empty here and ends up holding just the welfare group added
            // below. Example: withSession false gives four top-level items, withSession true gives
            // one.
            if (!withSession) {
                val links = LegalLinks.links
                // Replaces the field with a new list. Every entry and sub-entry built in this
                // method is marked mandatory, so validateTerms requires each one.
                terms = ArrayList<ClsItemTerm?>(
                    listOf<ClsItemTerm?>(
                        ClsItemTerm(
                            getString(R.string.notice_privacy_prompt),
                            links.privacyNoticeUrl,
                            mandatory = true,
                            subItems = null,
                            checkBoxActivated = true
                        ),
                        ClsItemTerm(
                            getString(R.string.terms_prompt),
                            "",
                            mandatory = true,
                            subItems = ArrayList<ClsItemTerm?>(
                                mutableListOf<ClsItemTerm>(
                                    ClsItemTerm(
                                        getString(R.string.terms_prompt),
                                        links.termsAndConditionsUrl,
                                        mandatory = true,
                                        subItems = null,
                                        checkBoxActivated = true
                                    )
                                )
                            ),
                            checkBoxActivated = true
                        ),
                        ClsItemTerm(
                            getString(R.string.contracts_prompt),
                            "",
                            mandatory = true,
                            checkBoxActivated = true,
                            subItems = ArrayList<ClsItemTerm?>(
                                mutableListOf<ClsItemTerm>(
                                    ClsItemTerm(
                                        getString(R.string.contract_electronic_bank),
                                        links.electronicBankingUrl,
                                        mandatory = true,
                                        subItems = null,
                                        checkBoxActivated = true
                                    )
                                )
                            )
                        )
                    )
                )
            }

            // Both branches add the same welfare group with the same first four sub-items. Without
            // isConavi, a fifth sub-item linked to periodicChargesAuthUrl is appended.
            if (isConavi) {
                terms!!.add(
                    ClsItemTerm(
                        getString(R.string.terms_welfare_title),
                        "",
                        mandatory = true,
                        checkBoxActivated = true,
                        subItems = ArrayList<ClsItemTerm?>(
                            mutableListOf<ClsItemTerm>(
                                ClsItemTerm(
                                    getString(R.string.terms_welfare),
                                    LegalLinks.links.wellbeingContractUrl,
                                    mandatory = true,
                                    subItems = null,
                                    checkBoxActivated = true
                                ),
                                ClsItemTerm(
                                    getString(R.string.terms_welfare_opening_request),
                                    "",
                                    mandatory = true,
                                    subItems = null,
                                    checkBoxActivated = true
                                ),
                                ClsItemTerm(
                                    getString(R.string.terms_welfare_credit_bureau),
                                    LegalLinks.links.creditBureauAuthUrl,
                                    mandatory = true,
                                    subItems = null,
                                    checkBoxActivated = true
                                ),
                                ClsItemTerm(
                                    getString(R.string.contract_credit),
                                    LegalLinks.links.credimaxUrl,
                                    mandatory = true,
                                    subItems = null,
                                    checkBoxActivated = true
                                )
                            )
                        )
                    )
                )
            } else {
                terms!!.add(
                    ClsItemTerm(
                        getString(R.string.terms_welfare_title),
                        "",
                        mandatory = true,
                        checkBoxActivated = true,
                        subItems = ArrayList<ClsItemTerm?>(
                            mutableListOf<ClsItemTerm>(
                                ClsItemTerm(
                                    getString(R.string.terms_welfare),
                                    LegalLinks.links.wellbeingContractUrl,
                                    mandatory = true,
                                    subItems = null,
                                    checkBoxActivated = true
                                ),
                                ClsItemTerm(
                                    getString(R.string.terms_welfare_opening_request),
                                    "",
                                    mandatory = true,
                                    subItems = null,
                                    checkBoxActivated = true
                                ),
                                ClsItemTerm(
                                    getString(R.string.terms_welfare_credit_bureau),
                                    LegalLinks.links.creditBureauAuthUrl,
                                    mandatory = true,
                                    subItems = null,
                                    checkBoxActivated = true
                                ),
                                ClsItemTerm(
                                    getString(R.string.contract_credit),
                                    LegalLinks.links.credimaxUrl,
                                    mandatory = true,
                                    subItems = null,
                                    checkBoxActivated = true
                                ),
                                ClsItemTerm(
                                    getString(R.string.terms_welfare_auth_charges),
                                    LegalLinks.links.periodicChargesAuthUrl,
                                    mandatory = true,
                                    subItems = null,
                                    checkBoxActivated = true
                                )
                            )
                        )
                    )
                )
            }
        }
        return terms
    }

    private fun validateEmail(): Boolean {
        var validEmail = false

        // TextUtils.isEmpty rejects null and empty text before the pattern is applied.
        if (!TextUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.et_email).text)
            && Patterns.EMAIL_ADDRESS.matcher(
                requireView().findViewById<EditText>(ViewIds.et_email).text.toString()
            ).matches()
        ) {
            validEmail = true
            requireView().findViewById<TextInputLayout>(ViewIds.textinput_email).error = null
            // With themePosition equal to zero the light drawables are used, otherwise the dark
            // ones; this pairing is repeated for every field state below.
            requireView().findViewById<EditText>(ViewIds.et_email).setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    if ((BadApplication.themePosition == 0)) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                )
            )
        } else {
            validEmail = false
            requireView().findViewById<TextInputLayout>(ViewIds.textinput_email).error = "Ingresa tu correo electrónico"
            requireView().findViewById<EditText>(ViewIds.et_email).setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    if ((BadApplication.themePosition == 0)) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            )
        }
        // An empty confirmation returns false at once, whether or not the email itself was valid.
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.et_email_confirm).text)) {
            requireView().findViewById<TextInputLayout>(ViewIds.textinput_email_confirm).error = "Ingresa tu correo electrónico"
            requireView().findViewById<EditText>(ViewIds.et_email_confirm).setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    if ((BadApplication.themePosition == 0)) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            )
            return false
        } else if (!requireView().findViewById<EditText>(ViewIds.et_email).text
                .toString()
                .contentEquals(
                    requireView().findViewById<EditText>(ViewIds.et_email_confirm).text.toString()
                )
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.textinput_email_confirm).error = "El correo no coincide"
            requireView().findViewById<EditText>(ViewIds.et_email_confirm).setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    if ((BadApplication.themePosition == 0)) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            )
            return false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.textinput_email_confirm).error = null
            requireView().findViewById<EditText>(ViewIds.et_email_confirm).setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    if ((BadApplication.themePosition != 0)) R.drawable.sds_corner_edittext_dark else R.drawable.sds_corner_edittext
                )
            )
        }
        // The confirmation passed, so the outcome now depends only on the first check; an invalid
        // email with a matching confirmation still returns false.
        return validEmail
    }

    /**
     * Shows an alert titled with the app name. Its body wraps the given text in the
     * lbl_message_accept string, and its OK button is handled by DismissClickListener, which only
     * closes the dialog.
     */
    fun showMessage(message: String) {
        Utils.showAlertDialog(
            requireContext(),
            getString(R.string.app_name), getString(R.string.lbl_message_accept, message),
            getString(R.string.scanner_action_ok), DismissClickListener,
            "", null, null
        )
    }

    /**
     * The host activity must implement EmailSubmitListener for continue to deliver the email; a
     * failed cast is caught and leaves listener null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as EmailSubmitListener?
        } catch (e: Exception) {
        }
    }

    /**
     * Only inflates the layout; every view lookup and setup step waits for onViewCreated, where
     * requireView() returns this root.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(
            R.layout.fragment_show_dataperson_trustcredit,
            container, false
        )
        return root
    }

    /**
     * Animates the progress bar of whichever toolbar configureToolbars made visible. withSession
     * is already set because onResume follows onViewCreated for the same view, and the null check
     * skips the animation when that toolbar has no such bar.
     */
    override fun onResume() {
        super.onResume()
        if (requireView().findViewById<View>(if (withSession) ViewIds.toolbar_person_two else ViewIds.toolbar_person_one)
                .findViewById<ProgressBar>(ViewIds.progressBar) != null
        ) {
            Utils.animateProgress(
                requireView().findViewById<View>(if (withSession) ViewIds.toolbar_person_two else ViewIds.toolbar_person_one)
                    .findViewById<ProgressBar>(ViewIds.progressBar),
                4, 2, true, true
            )
        }
    }

    /**
     * requireArguments() throws when no arguments were set, so the caller must supply them. The
     * session flag is read first because tracking, toolbar setup, the terms list and the later
     * onResume animation all depend on it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withSession = requireArguments().getBoolean("social.program.activity.WITHSESSION", false)
        TrustCreditTrackerImpl(requireContext()).track(
            TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_DATOS_PER_CORR_PANT,
            flow = StatusCodes.instance.toCode(withSession)
        )
        configureToolbars()
        // A missing or empty name argument falls back to an empty string before formatting;
        // birthplace below is handled the same way.
        requireView().findViewById<TextView>(ViewIds.tv_show_name_user).text =
            Utils.formatNomina(if (!TextUtils.isEmpty(requireArguments().getString("social_program_activity_NAME"))) requireArguments().getString("social_program_activity_NAME") else "")
        requireView().findViewById<TextView>(ViewIds.tv_show_birthplace).text =
            Utils.formatNomina(if (!TextUtils.isEmpty(requireArguments().getString("social_program_activity_BIRTHPLACE"))) requireArguments().getString("social_program_activity_BIRTHPLACE") else "")
        terms = buildTerms()

        // The cast to a non-null element type holds because buildTerms never puts null entries in
        // the list.
        mTermsConditionsAdapter = TermsConditionsAdapter(
            requireContext(), terms as ArrayList<ClsItemTerm>?,
            requireView().findViewById<ExpandableListView>(ViewIds.expandable_list)
        )
        requireView().findViewById<ExpandableListView>(ViewIds.expandable_list).setAdapter(mTermsConditionsAdapter)

        // Resize the list once it has been laid out
        Handler().postDelayed({
            TermsConditionsAdapter.measureListViewHeight(requireView().findViewById<ExpandableListView>(ViewIds.expandable_list))
        }, 50)
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            // Because && short-circuits, an invalid email stops here without any terms dialog;
            // terms are checked only once both email fields pass.
            if (validateEmail() && validateTerms()) {
                // Passes the email field's text exactly as typed, with no trimming, to the host
                // activity.
                this@PersonalDataFragment.listener!!.onEmailSubmitted(
                    requireView().findViewById<EditText>(ViewIds.et_email).getText()!!
                        .toString()
                )
            }
        }
    }

    /**
     * Implemented by the host activity to receive the email once the email fields and all
     * mandatory terms have passed validation.
     */
    interface EmailSubmitListener {
        fun onEmailSubmitted(email: String)
    }

    companion object {
        val TAG: String? = PersonalDataFragment::class.java.getCanonicalName()

        /**
         * Creates the fragment without arguments. onViewCreated calls requireArguments(), so the
         * caller must set the arguments bundle before the fragment's view is created.
         */
        fun newInstance(): PersonalDataFragment {
            val newPersonalDataFragment = PersonalDataFragment()
            return newPersonalDataFragment
        }
    }
}
