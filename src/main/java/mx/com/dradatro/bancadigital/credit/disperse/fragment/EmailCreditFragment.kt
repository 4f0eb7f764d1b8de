/*
 * Collects an email address when the login data has none. After inflation the fragment sets up the
 * title bar: the close icon finishes the activity, and the subtitle and secondary button are
 * hidden. Continue runs validateEmail, and a valid address goes with the "nombre" argument to
 * DisperseActivity.startDisperse. Views are fetched through a per-fragment cache, which
 * onDestroyView clears so that views from a destroyed hierarchy are not reused. The presenter is a
 * ContextPresenter built from the fragment's context.
 */
package mx.com.dradatro.bancadigital.credit.disperse.fragment

import ObmeVia.sendaccounts.ContextPresenter
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.disperse.DisperseActivity
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import net.grandcentrix.thirtyinch.TiView

/**
 * Email fragment
 */
class EmailCreditFragment : TiFragment<ContextPresenter, TiView>(), TiView {


    /**
     * Maps view ids to found views. It is cleared in onDestroyView, and getCachedView refills it
     * on demand.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Sent as the value argument of both analytics events in validateEmail.
     */
    private var trackingValue = "1"

    companion object {
        /**
         * canonicalName comes from Java and is typed nullable, hence String?.
         */
        private val TAG: String? = EmailCreditFragment::class.java.canonicalName
        /**
         * Public accessor for the private TAG, used by DisperseActivity as both the fragment tag
         * and the back-stack name.
         */
        val tag: String? get() { return EmailCreditFragment.TAG}
        fun newInstance(): EmailCreditFragment { return EmailCreditFragment() }
    }


    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { return inflater.inflate(R.layout.fragment_email_credit, container, false) }


    /**
     * getCachedView returns null while there is no view, so the status-bar colour is reapplied
     * only once the layout exists.
     */
    override fun onResume() {
        super.onResume()
        if ((getCachedView(ViewIds.progressBar) as ProgressBar?) != null) {
            Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set here for the first display, and reapplied in onResume when the fragment returns to
        // the foreground.
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
        (getCachedView(ViewIds.ivClose) as AppCompatImageView).setOnClickListener {  requireActivity().finish()}
        (getCachedView(ViewIds.ivClose) as AppCompatImageView).setImageResource(R.drawable.sds_icons_cerrar)

        (getCachedView(ViewIds.tvTitleBar) as TextView).apply {
            text = getString(R.string.title_credit)
        }
        (getCachedView(ViewIds.tvSubtitleBar) as TextView).visibility = View.GONE
        (getCachedView(ViewIds.btnSecContinue) as TextView).visibility = View.GONE

        (getCachedView(ViewIds.btnContinue) as Button).apply {
            setOnClickListener {
                // requireArguments throws if no Bundle was set; DisperseActivity always sets one
                // before adding this fragment, and a missing "nombre" becomes "".
                if (validateEmail()){
                    (activity as DisperseActivity).startDisperse(requireArguments().getString("nombre",""),(getCachedView(ViewIds.emailEditText) as EditText).text.toString())
                }
            }
        }
    }


    override fun providePresenter(): ContextPresenter { return ContextPresenter(requireContext()) }


    /**
     * Returns true only for non-empty text matching Patterns.EMAIL_ADDRESS. Each failure sends its
     * own analytics event (empty vs. malformed) and shows an error on the input; a valid value
     * clears the error and restores the normal border. themePosition == 0 picks the light drawable,
     * otherwise the dark one.
     */
    fun validateEmail():Boolean{
        // Starts true and is cleared by either failure branch. The empty and malformed branches
        // are mutually exclusive, so at most one event is sent per call.
        var flag = true
        val viewsValid = mutableListOf<EditText>()

        val textEmail = (getCachedView(ViewIds.emailEditText) as EditText).text


        // Empty input: the message is a literal string rather than a resource, and the error
        // border is used.
        if(textEmail.isEmpty()){
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_71,"personal_2", trackingValue,"","")
            (getCachedView(ViewIds.emailTextInput) as TextInputLayout).error = "Ingresa tu correo"
            (getCachedView(ViewIds.emailLayout) as LinearLayout).background = ContextCompat.getDrawable(requireContext(),if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            viewsValid.add(getCachedView(ViewIds.emailEditText) as EditText)
            flag = false
        }

        // Non-empty text that Patterns.EMAIL_ADDRESS rejects gets the resource message and the
        // error border.
        if(textEmail.isNotEmpty()){
            if(!Patterns.EMAIL_ADDRESS.matcher(textEmail.toString()).matches()){
                CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_71_1,"personal_2", trackingValue,"","")
                (getCachedView(ViewIds.emailTextInput) as TextInputLayout).error = getString(R.string.error_email)
                (getCachedView(ViewIds.emailLayout) as LinearLayout).background = ContextCompat.getDrawable(requireContext(),if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark )
                viewsValid.add(getCachedView(ViewIds.emailEditText) as EditText)
                flag = false
            }
        }

        // Valid address: setting the error to "" removes the message, and the normal border is
        // restored.
        if (textEmail.isNotEmpty()){
            if(Patterns.EMAIL_ADDRESS.matcher(textEmail.toString()).matches()){
                (getCachedView(ViewIds.emailTextInput) as TextInputLayout).error = ""
                (getCachedView(ViewIds.emailLayout) as LinearLayout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                viewsValid.add(getCachedView(ViewIds.emailEditText) as EditText)
            }
        }

        // True only when neither failure branch ran.
        return flag
    }


    /**
     * Get cached view
     */
    fun getCachedView(id: Int): View? {
        // The map is created on first use.
        if (viewCache == null){
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            // With no view yet, it returns null without caching, so a call made before
            // onCreateView retries later instead of keeping a stale miss.
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }


    /**
     * Clears view cache
     */
    fun clearViewCache() { viewCache?.clear() }


    /**
     * The views die with the hierarchy, so the cache is emptied here; a recreated view then
     * repopulates it through getCachedView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


}
