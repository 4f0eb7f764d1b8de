/*
 * Shows the welfare sign-up step where the user confirms their personal data, enters an email and
 * accepts grouped legal terms before moving on to the mobile-number step. The user arrives through
 * the fragment arguments and is read in onAttach; the name and place fields are filled in
 * onActivityCreated, and the terms list and continue button are wired up in onViewCreated. On
 * continue, the email is checked first, then every required term, and only then is the email
 * written into the user and the next fragment shown. Views are looked up through a per-view cache
 * that is emptied when the view is destroyed.
 */
package ObmeVia.welfare

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.onboarding.TermsConditionsAdapter
import ObmeVia.welfare2.WelfareListener
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsItemTerm
import mx.com.dradatro.bancadigital.signup.presentation.view.LegalLinks
import mx.com.dradatro.bancadigital.welfare.domain.entity.WelfareUser
import ObmeVia.welfare.SignUpMobileFragment as WelfareMobileFragment
import mx.com.dradatro.bancadigital.welfare.util.WelfareAnalytics
import mx.com.dradatro.bancadigital.welfare.util.WelfareTracker.WelfareEvent
import mx.com.dradatro.bazdigitalmovil.R
import org.apache.commons.lang3.StringUtils

class WelfarePersonDataFragment : Fragment() {

    /**
     * Set in onAttach from the hosting activity and used only to show the next fragment on submit.
     */
    private var host: WelfareListener? = null
    /**
     * Read from the arguments in onAttach and passed on to the next step after its email is
     * updated.
     */
    private var user: WelfareUser? = null
    private lateinit var termsAdapter: TermsConditionsAdapter
    /**
     * Kept as a field so a view recreated on the same fragment instance reuses these entries
     * instead of building new ones in onViewCreated.
     */
    private var terms: ArrayList<ClsItemTerm> = ArrayList()

    companion object Factory {
        // Puts the user into the arguments bundle so it survives fragment recreation; onAttach
        // reads it back under the same key.
        fun newInstance(user: WelfareUser): WelfarePersonDataFragment {
            val fragment = WelfarePersonDataFragment()
            val args = Bundle().apply {
                putParcelable("ARG_WELFARE_USER", user)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lowercases the whole string and then titlecases only the first character, so "MARIA JOSE"
     * becomes "Maria jose".
     */
    private fun normalize(text: String): String {
        var text = text
        text = text.toLowerCase()
        return text.replaceFirstChar { it.titlecase() }
    }

    /**
     * Checks for an empty email first (email_welfare_null), then for a malformed one
     * (email_welfare_error). Either failure marks the field with the error background and focuses
     * it. A valid email clears the error and restores the normal background for the current theme.
     */
    private fun validateEmail(): Boolean {
        val emailText: EditText
        val list: MutableList<View> = ArrayList()
        var flag = true
        emailText = findViewCached(ViewIds.edtEmail) as EditText
        if (StringUtils.isEmpty(emailText.text)) {
            val email = findViewCached(ViewIds.tilEmail) as TextInputLayout
            email.error = getString(R.string.email_welfare_null)
            (findViewCached(ViewIds.edtEmail) as EditText).setBackground(ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext_error))
            list.add(findViewCached(ViewIds.edtEmail) as EditText)
            flag = false
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher((findViewCached(ViewIds.edtEmail) as EditText).text).matches()) {
                val email2 = findViewCached(ViewIds.tilEmail) as TextInputLayout
                email2.error = getString(R.string.email_welfare_error)
                (findViewCached(ViewIds.edtEmail) as EditText).setBackground(ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext_error))
                list.add(findViewCached(ViewIds.edtEmail) as EditText)
                flag = false
            } else {
                (findViewCached(ViewIds.tilEmail) as TextInputLayout).error = null
                (findViewCached(ViewIds.edtEmail) as EditText).setBackground(ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark))
            }
        }
        // At most one view is ever added, so this only focuses the email field when it failed.
        if (list.size > 0) {
            list[0].requestFocus()
        }
        return flag
    }

    /**
     * Stops at the first required entry that is not checked and shows its title in a dialog. A
     * group that has children is judged only by those children, and its own flags are ignored. A
     * group without children is judged by its own required and checked flags.
     */
    private fun validateTerms(): Boolean {
        for (term in terms) {
            if (term.items != null) {
                for (item in term.items!!) {
                    if (item.required && !item.checked) {
                        showMessage(item.title!!)
                        return false
                    }
                }
            } else if (term.required && !term.checked) {
                showMessage(term.title!!)
                return false
            }
        }
        return true
    }

    private fun submitData() {
        // The user object is changed in place, and that same instance is handed to the mobile
        // step.
        user!!.updateEmail((findViewCached(ViewIds.edtEmail) as EditText).text.toString())
        host!!.showFragment(WelfareMobileFragment.newInstance(user!!), "FragmentMobileWelfare")
    }

    /**
     * Every name part is dereferenced with !!, so a null first name or last name throws here.
     */
    private fun populateUserData() {
        (findViewCached(ViewIds.textFullName) as TextView).text = normalize(user!!.firstName!!) + " " + normalize(user!!.fatherLastName!!) + " " + normalize(user!!.motherLastName!!)
        val textView = findViewCached(ViewIds.textPlace) as TextView
        textView.text = user!!.placeBirth
        // The delay lets the field be focused and the keyboard shown on a later main-loop pass
        // instead of during view setup.
        Handler().postDelayed(Runnable {
            (findViewCached(ViewIds.edtEmail) as EditText).requestFocus()
            KeyboardUtils.showKeyboard(findViewCached(ViewIds.edtEmail) as EditText)
        }, 100)
    }

    fun trackScreen() {
        WelfareAnalytics(context!!).trackEvent(WelfareEvent.ON_WELFARE_TAG_10, "rbn|datospersonales|p", "", "", "")
    }

    /**
     * Wraps the message in the lbl_message_accept format string and shows a dialog with a single
     * button that only dismisses it.
     */
    fun showMessage(message: String) {
        Utils.showAlertDialog(context!!, getString(R.string.app_name), getString(R.string.lbl_message_accept, message), getString(R.string.scanner_action_ok), DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }, "", null, null)
    }

    /**
     * Runs after onViewCreated, so the cached view lookups here find the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        populateUserData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast comes before the arguments are read, so a host that does not implement
            // WelfareListener leaves both host and user null, and the exception is only logged.
            host = getActivity() as WelfareListener?
            val args = getArguments()
            if (args != null) {
                user = args.getParcelable("ARG_WELFARE_USER")
            }
        } catch (error: ClassCastException) {
            AppLogger.logException("FragmentPersonDataWelfare", error.message, error.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
// Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_welfare_data_person, container, false)
    }

    override fun onPause() {
        super.onPause()
        // A tag means the user is leaving forward through continue. In that case the bar is set to
        // 10 and the tag is cleared, so a later pause without submitting falls back to 0.
        if ((findViewCached(ViewIds.progressBar) as ProgressBar).tag == null) {
            (findViewCached(ViewIds.progressBar) as ProgressBar).progress = 0
        } else {
            (findViewCached(ViewIds.progressBar) as ProgressBar).progress = 10
            (findViewCached(ViewIds.progressBar) as ProgressBar).tag = null
        }
    }

    override fun onResume() {
        super.onResume()
        // findViewCached returns null when there is no view yet, so the animation is skipped in
        // that case.
        if (findViewCached(ViewIds.progressBar) != null) {
            Utils.animateProgress(findViewCached(ViewIds.progressBar) as ProgressBar, 3, 2, true, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findViewCached(ViewIds.ivClose) as ImageView).visibility = View.INVISIBLE
        (findViewCached(ViewIds.tvTitleBar) as TextView).text = getText(R.string.str_data_person_title_toolbar)
        (findViewCached(ViewIds.tvSubtitleBar) as TextView).text = getText(R.string.str_data_person_subtitle_toolbar)
        // The terms are built only when the list is empty. The result is four groups with three,
        // one, one and four children.
        if (terms.size == 0) {
            val links = LegalLinks
            val termsP = ArrayList<ClsItemTerm>()
            termsP.add(ClsItemTerm(getString(R.string.notice_privacy_prompt) + " General", links.privacyUrl, true, null, true))
            termsP.add(ClsItemTerm(getString(R.string.terms_secondary_prompt), links.privacyUrl, false, null, true))
            termsP.add(ClsItemTerm(getString(R.string.terms_personal_data), links.privacyUrl, false, null, true))
            val termsT = ArrayList<ClsItemTerm>()
            termsT.add(ClsItemTerm(getString(R.string.terms_prompt), links.termsAndConditionsUrl, true, null, true))
            val termsC = ArrayList<ClsItemTerm>()
            termsC.add(ClsItemTerm(getString(R.string.contract_electronic_bank), links.electronicBankingUrl, true, null, true))
            val termsW = ArrayList<ClsItemTerm>()
            termsW.add(ClsItemTerm(getString(R.string.terms_welfare), links.wellbeingContractUrl, true, null, true))
            termsW.add(ClsItemTerm(getString(R.string.terms_welfare_opening_request), "", true, null, true))
            termsW.add(ClsItemTerm(getString(R.string.terms_welfare_credit_bureau), links.creditBureauAuthUrl, true, null, true))
            termsW.add(ClsItemTerm(getString(R.string.terms_welfare_delevery_acknowledgment), links.cardReceiptUrl, true, null, true))

            terms.add(ClsItemTerm(getString(R.string.notice_privacy_prompt), "", true, termsP, true))
            terms.add(ClsItemTerm(getString(R.string.terms_prompt), "", true, termsT, true))
            terms.add(ClsItemTerm(getString(R.string.contracts_prompt), "", true, termsC, true))
            terms.add(ClsItemTerm(getString(R.string.terms_welfare_title), "", true, termsW, true))
        }
        // A new adapter is created for every new view, but it wraps the same terms list.
        termsAdapter = TermsConditionsAdapter(context!!, terms, (findViewCached(ViewIds.expandableList) as ExpandableListView))
        (findViewCached(ViewIds.expandableList) as ExpandableListView).setAdapter(termsAdapter)
        // Measuring is posted 50 ms later so it runs after setAdapter has returned rather than
        // during this call.
        Handler().postDelayed(Runnable { TermsConditionsAdapter.measureListViewHeight(findViewCached(ViewIds.expandableList) as ExpandableListView) }, 50)
        (findViewCached(ViewIds.btnContinue) as Button).setOnClickListener {
            // Because && short-circuits, the terms are not checked and no terms dialog appears
            // while the email is invalid.
            if (validateEmail() && validateTerms()) {
                (findViewCached(ViewIds.progressBar) as ProgressBar).tag = "nextPage"
                submitData()
            }
            // This event is tracked on every click, whether or not validation passed.
            WelfareAnalytics(context!!).trackEvent(WelfareEvent.ON_WELFARE_TAG_19, "rbn|datospersonales|bcontinuar", "", "", "")
        }
        trackScreen()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache keeps a recreated view from getting views that belong to the
        // destroyed layout.
        clearViews()
    }

    fun clearViews() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Maps view ids to views found in the current layout. It is created lazily on the first
     * lookup.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Looks up a view by id once and keeps it for later calls
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view = viewCache!![id]
        if (view == null) {
            // Without an inflated view, the method returns null and caches nothing, so a later
            // call tries the lookup again.
            val viewTop = this.view ?: return null
            view = viewTop.findViewById(id)
            // A null result from findViewById is stored too, but it reads back as null, so that id
            // is looked up again on the next call.
            viewCache!![id] = view
        }
        return view
    }

}
