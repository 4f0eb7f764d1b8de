/*
 * Displays the amounts of a loan reformulation and lets the user accept it or personalize it. In
 * onViewCreated the fragment reads a Reformulation and an origin tag from its arguments, themes
 * the toolbar, buttons and progress bar, then asks the presenter to calculate amounts.
 * showMapPosition is the LendPledgeView callback that fills the amount views. Either button parses
 * those displayed amounts back into the Reformulation and passes it to the host activity through
 * ReformulationDetailView when endorsedBallot is true; otherwise it records a tracking event and
 * shows an alert that closes the activity.
 */
package ObmeVia.reformulation

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import ObmeVia.presenter.ReformulationPresenter
import kotlinx.android.synthetic.main.fragment_reformulation_pp.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.lendpledge.data.model.Reformulation
import mx.com.dradatro.bancadigital.lendpledge.presentation.view.LendPledgeView
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class ReformulationDetailFragment : TiFragment<ReformulationPresenter, LendPledgeView>(),
    LendPledgeView {
    /**
     * Set in onAttach from the host activity; stays null when the activity does not implement
     * ReformulationDetailView, and confirmations are then dropped.
     */
    private var listener: ReformulationDetailView? = null
    /**
     * Null until onViewCreated reads the arguments; later methods dereference it with !!, so the
     * fragment needs a REFORMULATION argument.
     */
    private var reformulation: Reformulation? = null
    /**
     * Sent with every tracking event; stays at its initial value when the fragment has no
     * arguments.
     */
    private var originTag = ""

    override fun providePresenter(): ReformulationPresenter {
        return ReformulationPresenter(this@ReformulationDetailFragment.context!!, this)
    }


    /**
     * Interest and total come from the parameters, while the original credit and the increase are
     * read from the stored reformulation, so reformulation must already be loaded.
     */
    override fun showMapPosition(interest: Double, total: Double, newCredit: Double, isPrimary: Boolean) {

        txt_amount_send.setText(reformulation?.remainingAmount)

        val currentQuote = Utils.formatCurrencyTruncated(interest)
        tv_interest_information.text = getString(R.string.presta_prenda_interest_payment, reformulation?.term)
        tvd_interest.text = Utils.formatAmountSpans(currentQuote)
        tvd_total_amount.text = Utils.formatAmountSpans(Utils.formatCurrencyTruncated(total))
        tv_original_credit_amount.text = Utils.formatAmountSpans(Utils.formatCurrencyTruncated(reformulation?.getTotalBalance()))
        val newtq = Utils.formatCurrencyTruncated(reformulation?.remainingAmount?.toDouble())
        tv_increase_amount.text = Utils.formatAmountSpans(newtq)
        tv_new_credit_amount.text = Utils.formatAmountSpans(Utils.formatCurrencyTruncated(newCredit))

        // The amount field only displays the requested amount; disabling focus keeps the user from
        // editing it here.
        txt_amount_send.isEnabled = false
        txt_amount_send.isFocusable = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface is logged instead of crashing the fragment.
        try {
            listener = activity as ReformulationDetailView
        } catch (e: ClassCastException) {
            AppLogger.logException(ReformulationDetailFragment::class.java.simpleName, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The synthetic view properties used in showMapPosition and handleReformulation resolve
        // against this layout.
        return inflater.inflate(R.layout.fragment_reformulation_pp, container, false)
    }

    override fun onResume() {
        super.onResume()
        val progressBar = view?.findViewById<ProgressBar>(R.id.progressBar)
        if (progressBar != null) {
            // Runs on every resume, so the progress animation replays when the user returns to
            // this screen.
            Utils.animateProgress(progressBar, 4, 1, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is attached before submitReformulation asks the presenter for amounts further
        // down.
        getPresenter().attachView(this)

        if (arguments != null) {
            // A missing REFORMULATION entry makes the non-null cast throw, and a missing
            // ORIGIN_TAG makes the !! throw.
            reformulation = arguments?.getSerializable("REFORMULATION") as Reformulation
            originTag = arguments?.getString("ORIGIN_TAG")!!
        }

        var tracker = LendPledgeTrackerImpl(this.context!!)
        tracker.trackLendPledgeEventSuccess(LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_1, originTag)

        val statusBarColor = R.color.sds_color_secondary_statusbar3
        Utils.setStatusBarColor(requireActivity(), statusBarColor, 0)

        // themePosition of 0 selects the first color scheme; any other count uses the navbar/primary
        // colors. The same rule is applied to the secondary button text and to its icon tint.
        val toolbarColor = if (BadApplication.themePosition == 0) {
            R.color.sds_color_secondary2
        } else {
            R.color.sds_color_navbar_dark
        }

        requireView().findViewById<View>(R.id.toolbar).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                toolbarColor
            )
        )

        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        val backgroundColor = ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3)
        val foregroundColor = ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)

        progressBar.setProgressBarColor(backgroundColor, foregroundColor)

        val optionBtn = if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_primary

        requireView().findViewById<TextView>(R.id.btn_sec_continue).setTextColor(
            ContextCompat.getColor(this@ReformulationDetailFragment.context!!, optionBtn)
        )

        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.tv_title_bar).text = getString(R.string.menu_pay_one_lend_pledge)

        var btn1 = requireView().findViewById<Button>(R.id.btn_continue)
        btn1.text = getString(R.string.presta_prenda_i_want_it)

        var btn2 = requireView().findViewById<TextView>(R.id.btn_sec_continue)
        btn2.text = getString(R.string.presta_prenda_personalize)

        var txt = requireView().findViewById<TextView>(R.id.txt_name)
        var message: String = getString(R.string.presta_prenda_name_information)
        message = String.format(message, getPresenter().getUserName())
        txt.text = message

        // compoundDrawableTintList is only available from API 23; on older devices the icon keeps
        // its default tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            btn2.compoundDrawableTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@ReformulationDetailFragment.context!!, if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.sds_color_primary
                )
            )
        }

        // Must come after the arguments are read, since it dereferences reformulation.
        submitReformulation()

        btn1.setOnClickListener {
            handleReformulation(false)
        }

        btn2.setOnClickListener {
            handleReformulation(true)
        }

        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            // Closing finishes the whole host activity, not just this fragment.
            getActivity()?.let { it2 -> it2.finish() }
        }
    }

    /**
     * Passes total balance, requested amount, rate and the requested amount again; any null field
     * on the reformulation throws here.
     */
    private fun submitReformulation() {
        getPresenter().calculateAmounts(
            reformulation!!.getTotalBalance()!!,
            reformulation!!.remainingAmount!!.toDouble(),
            reformulation!!.getRate()!!,
            reformulation!!.remainingAmount!!.toDouble()
        )

    }

    private fun handleReformulation(isPrimary: Boolean) {

        // A null endorsedBallot throws before either branch runs.
        if (reformulation!!.endorsedBallot!!) {

            if (reformulation != null) {
                // update reformulation/refinanciamiento
                reformulation!!.interest = tvd_interest.text.toString()
                    .replace("$", "").replace(",", "").trim().toDouble()
                reformulation!!.paymentToSettle =
                    tvd_total_amount.text.toString()
                        .replace("$", "").replace(",", "").trim().toDouble()
                reformulation!!.newCreditWithoutInterest =
                    tv_new_credit_amount.text.toString().replace("$", "").replace(",", "")
                        .trim().toDouble()
            }

            if (listener != null) {
                listener!!.onReformulationConfirmed(isPrimary, reformulation!!)
            }
        } else {
            var tracker = LendPledgeTrackerImpl(this.context!!)
            var option = "1"

            if (isPrimary) {
                option = "2"
            }

            tracker.trackLendPledgeEventSuccess(LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_5, originTag, option)
            this.activity!!.let { it ->
                var title = getString(R.string.presta_prenda_alert_title_suitable_reformulation)
                val message =
                    this@ReformulationDetailFragment.resources.getString(R.string.presta_prenda_alert_message_suitable_reformulation)

                // The dialog has a single accept button whose handler finishes the activity; the
                // empty second label and null listeners give no second action.
                Utils.showAlertDialog(
                    it,
                    title,
                    message,
                    "ACEPTAR",
                    DialogInterface.OnClickListener {_,_ ->
                        getActivity()!!.finish()
                    }, "", null, null)
            }
        }
    }

    /**
     * Implemented by the host activity to receive the reformulation after its amounts were updated
     * from the screen.
     */
    interface ReformulationDetailView {
        fun onReformulationConfirmed(isPrimary: Boolean, reformulation: Reformulation)
    }

    companion object {
        /**
         * Exposed through getTagName for use as the fragment's transaction tag.
         */
        private val TAG = ReformulationDetailFragment::class.java.canonicalName

        fun getTagName(): String {
            return TAG
        }

        /**
         * Returns a fragment without arguments; the caller must set a bundle with REFORMULATION
         * and ORIGIN_TAG before it is shown, or onViewCreated and submitReformulation fail.
         */
        fun newInstance(): ReformulationDetailFragment {
            return ReformulationDetailFragment()
        }
    }
}
