/*
 * Shows, in a RecyclerView, a list of bonuses passed in as arguments, and reports which one the
 * user taps. newInstanceWithBonuses stores the list under "BONUS_LIST", and onViewCreated reads it
 * back with requireArguments, so the fragment must be built through that factory. The host
 * activity becomes the BonusListListener in onAttach. After a delay it receives the name and id of
 * the tapped bonus, and a BON_TAG_4 event is tracked with the id. An empty list swaps the
 * RecyclerView for a no-bonus message, and every view creation tracks BON_TAG_3.
 */
package mx.com.dradatro.bancadigital.bonus.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusDataTracker
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusTracker
import mx.com.dradatro.bancadigital.bonus.data.model.BonusList
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.bonus.BonusListAdapter

class BonusListFragment :  Fragment() {

    /**
     * Holds the host activity once it implements BonusListListener. It stays null when the cast in
     * onAttach fails or there is no activity.
     */
    private var listener: BonusListListener? = null

    companion object {
        val TAG = BonusListFragment::class.java.canonicalName
        fun getTag(): String = TAG
        fun newInstance() = BonusListFragment()
        /**
         * Puts the list in the arguments Bundle under "BONUS_LIST", the key onViewCreated reads
         * back.
         */
        fun newInstanceWithBonuses(bonusList: ArrayList<BonusList>): BonusListFragment {
            val fragment = BonusListFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("BONUS_LIST", bonusList)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface BonusListListener {
        fun onBonusSelected(name: String, bonusId: String)
    }

    private var adapter: BonusListAdapter? = null
    private var bonuses = arrayListOf<BonusList>()

    /**
     * A host that does not implement BonusListListener makes the cast throw. The exception is only
     * logged and listener stays null, so later taps do nothing.
     */
    override fun onAttach(context: Context){
        super.onAttach(context)
        try {
            listener = activity as BonusListListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    = inflater.inflate(R.layout.fragment_bonus_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(requireActivity(),  mx.com.dradatro.bazdigitalmovil.R.color.sds_color_primary_statusbar1, 0)

        val mainContainer = requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
        // The background depends on whether BadApplication.themePosition is 0.
        mainContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) mx.com.dradatro.bazdigitalmovil.R.color.sds_color_primary else mx.com.dradatro.bazdigitalmovil.R.color.sds_color_navbar_dark))

        val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        tvTitleBar.text = "Recompensas"
        tvTitleBar.setTextColor(ContextCompat.getColor(requireContext(), mx.com.dradatro.bazdigitalmovil.R.color.sds_color_background3))

        val tvSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        tvSubtitleBar.visibility = View.GONE

        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ivClose.setImageResource(mx.com.dradatro.bazdigitalmovil.R.drawable.ic_back_light_icon)
        // The back icon hands control to the activity's back handling instead of removing this
        // fragment itself.
        ivClose.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The !! makes a missing "BONUS_LIST" entry throw here. For example, a fragment made by
        // newInstance has no arguments at all, so requireArguments fails first.
        bonuses = requireArguments().getParcelableArrayList("BONUS_LIST")!!

        val rvBonusList = requireView().findViewById<RecyclerView>(ViewIds.rvBonusList)
        rvBonusList.setLayoutManager(LinearLayoutManager(requireContext()))
        rvBonusList.setHasFixedSize(false)
        adapter = requireContext()?.let { BonusListAdapter(it,bonuses) }
        rvBonusList.adapter = adapter
        // Taps are detected by a touch listener that maps them to an adapter position. The bonus
        // at that position is fetched only when the delayed block runs.
        rvBonusList.addOnItemTouchListener(RecyclerItemClickListener(requireContext(), rvBonusList, object :
            OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The listener check sits inside the delayed block. Without a listener, neither
                // the BON_TAG_4 event nor the selection happens.
                Utils.runWithDelay(requireContext()) {
                    if(listener != null) {
                        val bonus = adapter!!.getBonusAt(position)
                        BonusDataTracker(requireContext()).trackEvent(BonusTracker.BonusEvent.BON_TAG_4,bonus.id)
                        listener!!.onBonusSelected(bonus.name, bonus.id)
                    }
                }
            }
        }))

        // With zero bonuses the RecyclerView is hidden and the no-bonus text is shown. The adapter
        // and touch listener are still attached, but there are no rows to tap.
        if(bonuses.size == 0) {
            val tvNoBonus = requireView().findViewById<TextView>(ViewIds.tvNoBonus)
            rvBonusList.visibility = View.GONE
            tvNoBonus.visibility = View.VISIBLE
        }

        // Tracked each time the view is created, whether or not the list is empty.
        BonusDataTracker(requireContext()).trackEvent(BonusTracker.BonusEvent.BON_TAG_3)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
