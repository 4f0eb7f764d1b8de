/*
 * The fragment is the second step of a national money-sending flow. It shows the account name and
 * amount it was given, lets the user search the presenter's beneficiary catalogs, and opens the
 * new-beneficiary flow. newInstance puts the name and amount into the arguments and injects the
 * presenter. onCreate copies the arguments into fields, and every onResume reruns bindViews to
 * wire views and listeners. renderState, the StateCallback hook, builds the adapter from the
 * catalogs, and the search watcher and close button then filter or reset it. Until renderState has
 * built an adapter, those calls do nothing.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendNationalRemesasViews

import ObmeVia.favorites5.FavoritesAdapter as BeneficiariesAdapter
import ObmeVia.analytics.ScreenTracker
import ObmeVia.remesasui.RemesasRouter as SendRemesasPresenter
import android.app.Activity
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Objects
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.remesas.data.analytics.NationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendNationalRemesasTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.StateCallback
import mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews.NewBeneficiaryStepOneFragment
import mx.com.dradatro.bazdigitalmovil.R

class SendMoneyStepTwoFragment : Fragment(), StateCallback {
    /**
     * Stays null until renderState sees a non-empty catalog list, so search and close handlers use
     * safe calls and are no-ops before then.
     */
    private var adapter: BeneficiariesAdapter? = null
    /**
     * Kept because bindViews runs on every onResume: the previous watcher is removed first,
     * otherwise each resume would stack another watcher and filter once more per keystroke.
     */
    private var searchWatcher: TextWatcher? = null

    private var nameAccount: String? = null
    private var amountAccount: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to an empty string; with no arguments at all both fields stay
        // null and the views below receive null text.
        arguments?.let {
            nameAccount = it.getString("NAME_ACCOUNT", "")
            amountAccount = it.getString("AMOUNT_ACCOUNT", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_step_two_send_money_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen("StepTwoSendMoneyNationalFragment")
        bindViews()
    }

    fun bindViews() {
        // activity and presenter are forced non-null here, so this throws if the fragment is
        // detached or setPresenter was never called before the first resume.
        NationalSendRemesasAnalytics(activity!!).trackNationalSendEvent(SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_3)

        presenter!!.setProgress(5, 2)

        getView()?.findViewById<TextView>(ViewIds.txt_account_card_last_step)?.text = nameAccount
        // The formatted amount view is shown and the plain amount view hidden, so only one amount
        // appears.
        getView()?.findViewById<TextViewDecimalFormat>(ViewIds.txt_format_amount_last_step)?.text = amountAccount
        getView()?.findViewById<TextViewDecimalFormat>(ViewIds.txt_format_amount_last_step)?.visibility =
            View.VISIBLE
        getView()?.findViewById<TextView>(ViewIds.txt_amount_last_step)?.visibility = View.GONE

        presenter!!.hideLoading(this)

        getView()?.findViewById<TextView>(ViewIds.txt_title_actual_step)?.text = "2. ¿A qué beneficiario envías?"

        // A colour resource passed to getDrawable yields a solid colour drawable for the search
        // toolbar.
        getView()?.findViewById<LinearLayout>(ViewIds.ll_toolbar_search)?.background =
            ContextCompat.getDrawable(
                activity!!,
                R.color.flash_white
            )

        val searchOption = getView()?.findViewById<EditText>(ViewIds.edt_search_v2)
        searchOption?.hint = "Nombre"

        // A themePosition other than zero switches the add-beneficiary row, the themed background
        // and the add text to the alternate colours. At zero the layout's own styling is kept.
        if (BadApplication.themePosition != 0) {
            getView()?.findViewById<LinearLayout>(ViewIds.ll_add_beneficiary)
                ?.setBackgroundResource(R.drawable.ic_rectangle_green_dark)
            getView()?.findViewById<LinearLayout>(ViewIds.ll_themed_background)
                ?.setBackgroundResource(R.color.color_black)
            val addBeneficiary = getView()?.findViewById<TextView>(ViewIds.txt_add_beneficiary)
            addBeneficiary?.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.sds_color_background3
                )
            )
        }

        // The button only reveals the search bar; filtering itself is driven by the text watcher.
        getView()?.findViewById<FloatingActionButton>(ViewIds.fab_search)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                getView()?.findViewById<LinearLayout>(ViewIds.ll_search_freq)?.visibility =
                    View.VISIBLE
            }
        })

        // Closing hides the bar, restores the full list and clears the text; the clear fires
        // afterTextChanged with empty text, which hides the keyboard and resets the filter again.
        getView()?.findViewById<ImageView>(ViewIds.img_close_search)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                getView()?.findViewById<LinearLayout>(ViewIds.ll_search_freq)?.visibility =
                    View.GONE
                adapter?.resetFilter()
                getView()?.findViewById<EditText>(ViewIds.edt_search_v2)?.setText("")
            }
        })

        searchWatcher?.let { searchOption?.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                // Filtering starts at three characters: "Ana" filters, "An" or "A" neither filters
                // nor resets, so the list keeps its last result, and empty text resets it.
                if (s.length >= 3) {
                    adapter?.filter(s.toString())
                } else if (s.isEmpty()) {
                    hideKeyboard(activity!!)
                    adapter?.resetFilter()
                }
            }
        }
        searchWatcher = watcher
        searchOption?.addTextChangedListener(watcher)
        // Sets a plain text keyboard with a Done action without replacing the field's other input
        // settings.
        searchOption?.setRawInputType(InputType.TYPE_CLASS_TEXT)
        searchOption?.imeOptions = EditorInfo.IME_ACTION_DONE

        getView()?.findViewById<LinearLayout>(ViewIds.ll_add_beneficiary)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {

                NationalSendRemesasAnalytics(activity!!).trackNationalSendEvent(SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_4)

                // The new-beneficiary step receives the same presenter, so beneficiaries it adds
                // go through the same presenter this fragment reads catalogs from.
                presenter!!.startActivityForResult(
                    NewBeneficiaryStepOneFragment.Companion.newInstance(
                        presenter!!
                    ), "", 0, -3
                )

            }
        })
    }

    /**
     * Set only via setPresenter or newInstance and not saved in the arguments, so a fragment
     * recreated by the system has it null until set again.
     */
    private var presenter: SendRemesasPresenter? = null

    fun setPresenter(presenter: SendRemesasPresenter?) {
        this.presenter = presenter
    }

    fun getPresenter(): SendRemesasPresenter? {
        return presenter
    }

    override fun renderState(bundle: Bundle?) {
        // An empty catalog list hides the subtitle and guide line and leaves any earlier adapter
        // in place. A non-empty one builds a fresh adapter on each call, dropping any active
        // filter.
        if (presenter!!.getCatalogs().size <= 0) {

            getView()?.findViewById<TextView>(ViewIds.subtitle_to_beneficiary)?.visibility = View.GONE
            getView()?.findViewById<TextView>(ViewIds.line_guide_1_send_m)?.visibility = View.GONE


        } else {

            getView()?.findViewById<TextView>(ViewIds.subtitle_to_beneficiary)?.visibility = View.VISIBLE
            getView()?.findViewById<TextView>(ViewIds.line_guide_1_send_m)?.visibility = View.VISIBLE

            getView()?.findViewById<RecyclerView>(ViewIds.recycler_favorites_beneficiaries)?.layoutManager =
                LinearLayoutManager(context!!)
            adapter = BeneficiariesAdapter(context!!, presenter!!.catalogs, presenter!!)
            getView()?.findViewById<RecyclerView>(ViewIds.recycler_favorites_beneficiaries)?.adapter = adapter
        }
    }

    /**
     * Nothing is saved; the name and amount survive only through the arguments.
     */
    override fun persistState(bundle: Bundle?) {
    }

    companion object FACTORY {
        /**
         * param1 becomes the account name shown in the header and param2 the amount text shown in
         * the formatted amount view.
         */
        fun newInstance(param1: String, param2: String, sendRemesasPresenter: SendRemesasPresenter): SendMoneyStepTwoFragment {
            val fragment = SendMoneyStepTwoFragment()
            val args = Bundle()
            args.putString("NAME_ACCOUNT", param1)
            args.putString("AMOUNT_ACCOUNT", param2)
            fragment.arguments = args
            fragment.setPresenter(sendRemesasPresenter)
            return fragment
        }
    }

    /**
     * Uses the focused view's window token; if nothing has focus, the forced non-null throws and
     * the catch swallows it, leaving the keyboard as it was.
     */
    private fun hideKeyboard(activity: Activity) {
        try {
            val inputMethodManager =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(activity.currentFocus!!).windowToken, 0)
        } catch (ignored: Exception) {
        }
    }

}
