/*
 * Shows a list of bonus rewards and lets the user redeem one. The presenter loads the bonuses once
 * the view exists. It then drives the screen through showBonuses, showView, showDialog,
 * showOptions and the message methods. showDialog stores the chosen reward in the reward field and
 * reveals the continue button, whose handler sends that reward and the message id from the
 * arguments to the presenter for redemption. Messages and promo URLs go to the host activity
 * through navigator. Each state change closes the loading dialog held in progressDialog.
 */
package mx.com.dradatro.bancadigital.bonus.ui.fragment

import ObmeVia.bonus.RewardAdapter
import ObmeVia.bonuscredit.BonusCreditPresenter
import ObmeVia.bonuscredit.BonusCreditPresenter.BonusCreditNavigator
import ObmeVia.dialog.LoadingDialogFragment
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusCreditRewardAnalytics
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusCreditRewardTracker
import mx.com.dradatro.bancadigital.bonus.data.model.BonusReward
import mx.com.dradatro.bancadigital.bonus.view.BonusCreditView
import mx.com.dradatro.bancadigital.bonus.view.BonusNotifier
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class BonusCreditRewardFragment : TiFragment<BonusCreditPresenter, BonusCreditView>(), BonusCreditView, BonusNotifier {

    /**
     * Set in onAttach from the host activity; if the cast fails it stays null and every navigator
     * call here becomes a no-op.
     */
    private var navigator: BonusCreditNavigator? = null
    /**
     * Only the latest dialog is kept; LOADING_VIEW dismisses the previous one before replacing it.
     */
    private var progressDialog: LoadingDialogFragment? = null
    private var rewardsAdapter: RewardAdapter? = null
    /**
     * Replaced on every showDialog call; the continue handler reads alias and amount from it.
     */
    private var reward: BonusReward = BonusReward()

    override fun providePresenter(): BonusCreditPresenter = BonusCreditPresenter(requireContext(), this)

    /**
     * Closes the loading dialog before the host shows url as a message.
     */
    override fun showMessage4(url: String) {
        showView(BonusCreditView.DisplayView.FORM_VIEW)
        navigator?.showMessage(url)
    }

    // Messages are shown by the host screen, as for showMessage4.
    override fun showMessage(message: String?) {
        navigator?.showMessage(message)
    }

    override fun showBonuses(bonusList: MutableList<BonusReward>) {
        populateRewards(bonusList)
    }

    /**
     * Closes the loading dialog, then lets the host open url with the options in arr.
     */
    override fun showOptions(url: String, arr: Array<String>, amount: String) {
        showView(BonusCreditView.DisplayView.FORM_VIEW)
        navigator?.openPromoUrl(url, arr)
    }

    /**
     * Other display values are ignored; the new dialog is shown only while fragmentManager is
     * non-null.
     */
    override fun showView(displayView: BonusCreditView.DisplayView) {
        when (displayView) {
            BonusCreditView.DisplayView.LOADING_VIEW -> {
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                fragmentManager?.let { progressDialog!!.show(it, null) }
            }
            BonusCreditView.DisplayView.FORM_VIEW -> {
                progressDialog?.dismiss()
            }
            else -> {
            }
        }
    }

    override fun showDialog(rewardName: String, rewardAmount: String, alias: String) {
        reward = BonusReward()
        reward.name = rewardName
        // Example: "$150.50" becomes "150.50" and then 150.5; text that is not a plain number
        // after removing "$", such as "$1,000", throws NumberFormatException.
        reward.amount = rewardAmount.replace("$", "").toDouble()
        reward.alias = alias
        // A null name counts as empty; the button is only ever made visible here, never hidden
        // again.
        if ((reward.name ?: "").isNotEmpty())
            requireView().findViewById<Button>(ViewIds.btnContinueReward).apply {
                visibility = View.VISIBLE
            }
    }

    /**
     * Builds a new adapter on each call, so the whole list is replaced; with motion splitting off,
     * a touch is not split across several rows at once.
     */
    private fun populateRewards(_reward: MutableList<BonusReward>) {
        rewardsAdapter = RewardAdapter(
            list = _reward,
            context = requireContext(),
            recycler = requireView().findViewById<RecyclerView>(ViewIds.rvRewards),
            bonusRecyclerAdapterListener = this
        )
        requireView().findViewById<RecyclerView>(ViewIds.rvRewards).apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context)
            adapter = rewardsAdapter
            isMotionEventSplittingEnabled = false
        }
        // The list is ready, so the loading dialog is closed.
        showView(BonusCreditView.DisplayView.FORM_VIEW)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A non-null activity that is not a BonusCreditNavigator throws ClassCastException
            // here, which is caught and logged.
            navigator = activity as BonusCreditNavigator?
        } catch (e: Exception) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_bonus_credit_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)
        // themePosition 0 picks the primary color; any other value picks the dark navbar color.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_primary
                    else R.color.sds_color_navbar_dark
                )
            )
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).apply {
            text = "Aviso"
            setTextColor(ContextCompat.getColor(context, R.color.sds_color_background3))
        }
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).apply { visibility = View.GONE }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).apply {
            setImageResource(R.drawable.ic_back_light_icon)
            // Closes the whole activity, not just this fragment.
            setOnClickListener { requireActivity().finish() }
        }
        /** Load Bonus ***/
        getPresenter().loadBonus()
        /** Continue ******/
        requireView().findViewById<Button>(ViewIds.btnContinueReward).setOnClickListener {
            // Redeems only when alias and amount are both non-null and arguments exist. The
            // BON_TAG_1 event is tracked first. ID_MENSAJE falls back to 0, and amount is sent as
            // Double.toString, e.g. 150.5 becomes "150.5".
            reward.alias?.let { alias -> reward.amount?.let { amount ->
                context?.let { BonusCreditRewardAnalytics(it).trackEvent(BonusCreditRewardTracker.BonusCreditRewardEvent.BON_TAG_1, alias) }
                arguments?.let { getPresenter().redeemReward(it.getInt("ID_MENSAJE", 0), alias, amount.toString()) }
            } }
        }
        /** Tracking **/
        context?.let { BonusCreditRewardAnalytics(it).trackEvent(BonusCreditRewardTracker.BonusCreditRewardEvent.BON_TAG_0) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Used as the log tag in onAttach and returned by getTag.
         */
        private val TAG = BonusCreditRewardFragment::class.java.canonicalName

        fun getTag() = TAG

        /**
         * Stores mensaje under ID_MENSAJE, which the continue handler reads back when redeeming.
         */
        fun newInstance(mensaje: Int) = BonusCreditRewardFragment().apply {
            arguments = Bundle().apply {
                putInt("ID_MENSAJE", mensaje)
            }
        }

    }

}
