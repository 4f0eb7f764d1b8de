/*
 * Shows the second step of a send-money flow, where the user picks a recipient after the account
 * and amount chosen earlier. The factory passes the account name and amount through the fragment
 * arguments and sets the RemesasRouter presenter directly. onCreate reads the arguments back. Each
 * onResume rebuilds the screen's texts, styling and listeners in setupViews. renderState fills the
 * recipient list from the presenter. The search field filters that list through the adapter, and
 * tapping the search bar opens the new-beneficiary flow through the same presenter.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.ArrayList
import java.util.Objects
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.remesas.data.analytics.InternationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewSendRemesasTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.StateCallback
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.c00.FavoritesAdapter as BeneficiaryAdapter
import ObmeVia.remesasui.RemesasRouter
import ObmeVia.transfer3.Beneficiary2

class SendRemesasStepTwoFragment : Fragment(), StateCallback {

    /**
     * Set only through setPresenter, and not saved in any Bundle. It must be set before onResume
     * or renderState runs, because both dereference it with !!.
     */
    private var presenter : RemesasRouter? = null
    private var beneficiaryAdapter : BeneficiaryAdapter? = null
    /**
     * Kept so the next setupViews call can detach the watcher it added last time.
     */
    private var searchWatcher: TextWatcher? = null

    /**
     * Both start as empty strings and are replaced in onCreate. Bundle.getString returns null if a
     * key is missing, so they can become null.
     */
    private var accountName: String? = ""
    private var amount: String? = ""


    companion object Factory {
        private val tag: String = javaClass.canonicalName!!

        /**
         * The two strings go into the arguments under the keys that onCreate reads back. The
         * presenter cannot go in a Bundle, so it is set on the instance instead.
         */
        fun newInstance(nameAccount: String, amountAccount: String, sendRemesasPresenter: RemesasRouter): SendRemesasStepTwoFragment {
            val fragment = SendRemesasStepTwoFragment()
            val args = Bundle().apply {
                putString("NAME_ACCOUNT", nameAccount)
                putString("AMOUNT_ACCOUNT", amountAccount)
            }
            fragment.arguments = args
            fragment.setPresenter(sendRemesasPresenter)
            return fragment
        }
    }

    /**
     * If nothing has focus, currentFocus!! throws and the catch ignores it, so the call does
     * nothing. Any other exception is ignored in the same way.
     */
    private fun Activity.hideKeyboard(){
        try {
            val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(currentFocus!!).windowToken, 0)
        } catch (_:Exception){
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, both fields keep their empty-string defaults.
        arguments?.let {
            accountName = it.getString("NAME_ACCOUNT")
            amount = it.getString("AMOUNT_ACCOUNT")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_step_two_send_money_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Views and listeners are set up again on every resume, so each return to this screen logs
        // the analytics event again; the search field's previous text watcher is removed first.
        setupViews()
    }

    /**
     * Uses only the already inflated view, so it must run after onCreateView. It sets the step
     * summary texts, styles the search bar for the theme, and rewires the back, search, close and
     * search-bar listeners.
     */
    fun setupViews() {
        val context = activity!!
        InternationalSendRemesasAnalytics(context).trackSendEvent(NewSendRemesasTracker.NewSendRemesasEvent.TAG_3)
        presenter!!.setProgress(5, 2)
        requireView().findViewById<ImageButton>(ViewIds.btnBack).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                // Pops the back stack to return to the previous step of the flow.
                fragmentManager!!.popBackStack()
            }
        })
        presenter!!.dismissDialog(this)
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).setText("1. Desde qué cuenta envías")
        // Turns 64 dp into pixels, rounding by adding 0.5 before truncating. At a density of 2.0,
        // 64 × 2.0 + 0.5 = 128.5, which becomes 128 px. The amount view below gets the same
        // padding.
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep)
            .setPadding(Resources.getSystem().displayMetrics.density.times(64).plus(0.5f).toInt(), 0, 0, 0)
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).setText(accountName)
        // The plain amount view is hidden and the formatted one is shown in its place, filled with
        // the amount string from the arguments.
        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).visibility = View.GONE
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep).visibility = View.VISIBLE
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep)
            .setPadding(Resources.getSystem().displayMetrics.density.times(64).plus(0.5f).toInt(), 0, 0, 0)
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep).setText(amount)
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).setText("2. ¿A qué beneficiario envías?")

        requireView().findViewById<ImageView>(ViewIds.ivBackSearch).visibility = View.GONE
        // Both themePosition checks pick the search bar styling; zero gets the white toolbar
        // background, any other count gets the dark green bar and a different hint colour.
        if(BadApplication.themePosition == 0) {
            requireView().findViewById<LinearLayout>(ViewIds.llToolbarSearch).background = ContextCompat.getDrawable(context, R.color.flash_white)
        }
        requireView().findViewById<EditText>(ViewIds.edtSearchV2).hint = "Nombre"
        if(BadApplication.themePosition != 0){
            requireView().findViewById<LinearLayout>(ViewIds.llSearchBar).setBackgroundResource(R.drawable.ic_rectangle_green_dark)
            requireView().findViewById<TextView>(ViewIds.txtSearchHint).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        }
        // Without this removal, every resume would add another watcher to the same EditText. Each
        // keystroke would then filter the list once per watcher.
        searchWatcher?.let { requireView().findViewById<EditText>(ViewIds.edtSearchV2).removeTextChangedListener(it) }
        val watcher = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Queries of one or two characters change nothing. For example, "An" leaves the
                // list as it is, while "Ana" filters it. Emptying the field hides the keyboard and
                // clears the filter.
                if(s.length >= 3) {
                    // The adapter is created only in renderState when recipients exist, so typing
                    // before that, or with an empty recipient list, filters nothing.
                    beneficiaryAdapter?.filter(s.toString())
                }else if (s.isEmpty()){
                    activity!!.hideKeyboard()
                    beneficiaryAdapter?.clearFilter()
                }
            }
        }
        searchWatcher = watcher
        requireView().findViewById<EditText>(ViewIds.edtSearchV2).addTextChangedListener(watcher)
        // The search button only reveals the search panel; it does not change the text or the
        // filter.
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
               requireView().findViewById<LinearLayout>(ViewIds.llSearchFreq).visibility = View.VISIBLE
            }
        })
        // Hides the panel and clears the filter. Setting the text to "" then fires the watcher's
        // empty branch, which also hides the keyboard and clears the filter a second time.
        requireView().findViewById<ImageView>(ViewIds.ivCloseSearch).setOnClickListener{
            requireView().findViewById<LinearLayout>(ViewIds.llSearchFreq).visibility = View.GONE
            beneficiaryAdapter?.clearFilter()
            requireView().findViewById<EditText>(ViewIds.edtSearchV2).setText("")
        }
        // Plain text with a Done action; it does not change the hint or the listeners set above.
        requireView().findViewById<EditText>(ViewIds.edtSearchV2).setRawInputType(InputType.TYPE_CLASS_TEXT)
        requireView().findViewById<EditText>(ViewIds.edtSearchV2).imeOptions = EditorInfo.IME_ACTION_DONE
        // Each tap logs its own analytics event and asks the presenter to open the new-beneficiary
        // step, built with this fragment's presenter.
        requireView().findViewById<LinearLayout>(ViewIds.llSearchBar).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                val context = activity!!
                InternationalSendRemesasAnalytics(context).trackSendEvent(NewSendRemesasTracker.NewSendRemesasEvent.TAG_4)
                getPresenter()!!.startActivityForResult(NewBeneficiaryStepOneFragment.newInstance(getPresenter()!!), "", 0, -3)
            }
        })


    }

    override fun persistState(outState: Bundle?) {
    }

    /**
     * savedState is not read. With no recipients, the subtitle and guide line are hidden and no
     * adapter is built. Otherwise, every call builds a fresh adapter over the presenter's current
     * list and attaches it with a vertical layout manager.
     */
    override fun renderState(savedState: Bundle?) {
        if(presenter!!.getRecipients().size <= 0){
            requireView().findViewById<TextView>(ViewIds.subtitleToBeneficiary).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.lineGuide1SendM).visibility = View.GONE
        }
        else {
            requireView().findViewById<TextView>(ViewIds.subtitleToBeneficiary).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.lineGuide1SendM).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.recyclerFavoritesBeneficiaries).layoutManager = LinearLayoutManager(requireContext())
            val item: ArrayList<Beneficiary2> = presenter!!.getRecipients()
            beneficiaryAdapter = BeneficiaryAdapter(requireContext(), item, presenter!!)
            requireView().findViewById<RecyclerView>(ViewIds.recyclerFavoritesBeneficiaries).adapter = beneficiaryAdapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Used by newInstance; it can also replace the presenter on a live instance.
     */
    fun setPresenter(sendRemesasPresenter: RemesasRouter?) {
        this.presenter = sendRemesasPresenter
    }

    fun getPresenter(): RemesasRouter? {
        return presenter
    }
}
