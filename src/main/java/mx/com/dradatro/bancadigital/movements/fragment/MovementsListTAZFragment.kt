/*
 * Shows the movements of one account in a list, switches to an empty state with a looping
 * animation when there are none, and opens a detail screen when a row is tapped. onViewCreated
 * reads the account data from the arguments, builds the adapter over the shared movements list and
 * wires the touch and search listeners. showMovements then refills that list or shows the empty
 * state; it needs the view and mAdapter, so it only works after onViewCreated. A tap is checked
 * again after a delay, logs an analytics event chosen by account type and amount, turns the
 * adapter position into a data position and hands everything to openDetail.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.FundraisingMovementsTracker as FundraisingAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.FundraisingMovementsTracker
import mx.com.dradatro.bancadigital.movements.activity.MovementDetailActivity
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.movements.model.analitics.MovementsAnalytics
import mx.com.dradatro.bancadigital.movements.model.analitics.MovementsTracker
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R

class MovementsListTAZFragment : Fragment() {
    /**
     * Stays null until onViewCreated; every use goes through !!, so calling showMovements or
     * toDataPosition before the view exists throws.
     */
    private var mAdapter: MovementsAdapter? = null

    var type: Int? = null
    var accountType = 0
    /**
     * One instance shared by the adapter and the detail intent; showMovements clears and refills
     * it in place instead of assigning a new list.
     */
    var movements = ArrayList<Movement>()
    private var movementList: List<Movement> = ArrayList()
    var numAccount: String? = ""
    var nameAccount: String? = ""
    /**
     * Data position of the last tapped row as computed by toDataPosition, sent as POSITION_RV.
     */
    var selectedPosition = 0
    private var isSocioPlus: Boolean? = false
    /**
     * Set to "-1" in onViewCreated when the CONTRACT argument is missing.
     */
    private var contract: String ?= null
    var numCard: String? = null

    private var isCredit: Boolean? = false

    companion object {
        private val tag = MovementsListTAZFragment::class.java.canonicalName

        /**
         * Only TYPE is stored here; ACCOUNT_NAME, NUM_ACCOUNT and NUM_CARD must also be put into
         * arguments by the caller, because a tap dereferences them with !!.
         */
        fun newInstance(type: Int): MovementsListTAZFragment {
            val fragment = MovementsListTAZFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Adapter position minus the credit items found up to and including it
    private fun toDataPosition(position: Int): Int {
        // i starts at -1 so the pre-increment yields the index of the current item. Example: items
        // [credit, debit, credit, debit] and position 3 lower adjustedPosition 3 to 2, then to 1,
        // and the loop stops at index 3, returning 1.
        var adjustedPosition = position
        var i = -1
        for (movement in mAdapter!!.allItems) {
            if (movement.isCredit)
                --adjustedPosition
            if (++i == position) break
        }
        return adjustedPosition
    }

    private fun isDetailCreditVisible(): Boolean {
        // isCredit is set from IS_CREDIT in onViewCreated; non-credit accounts always allow the
        // detail.
        if (isCredit!!) {
            // Credit accounts only show the detail when the stored flag allows it
            return PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext)
                .getBoolean("androidShowDetailCredit", false)
        }
        return true
    }

    /**
     * Packs the tapped movement, the whole list and the account data into extras. AMOUNT_CODI and
     * ACCOUNT_CLABE come straight from the arguments, so they are 0.0 and null when absent. The
     * request is started on the host activity with code 555, so the result goes to that activity
     * and not to this fragment.
     */
    fun openDetail(
        movement: Movement,
        alltransaction: ArrayList<Movement>,
        cuenta: String,
        cuentaNoFormat: String,
        numCard: String,
       numAccount: String,
        accountType: Int,
    ) {
        val intent = Intent(activity, MovementDetailActivity::class.java)
        intent.putExtra("MOVEMENT_SELECTED", movement)
        intent.putParcelableArrayListExtra("ALL_MOVEMENTS", alltransaction)
        intent.putExtra("CUENTA", cuenta)
        intent.putExtra("CUENTANOFORMAT", cuentaNoFormat)
        intent.putExtra("NUM_CARD", numCard)
        intent.putExtra("NUM_ACCOUNT", numAccount)
        intent.putExtra("ACCOUNT_TYPE", accountType)
        intent.putExtra("AMOUNT_CODI", arguments!!.getDouble("AMOUNT_CODI"))
        intent.putExtra("ACCOUNT_CLABE", arguments!!.getString("ACCOUNT_CLABE"))
        intent.putExtra("IS_SOCIO_PLUS", isSocioPlus)
        intent.putExtra("POSITION_RV", selectedPosition)
        intent.putExtra("CONTRACT", contract)

        // For kids accounts the intent is built but never started, so the tap has no visible
        // effect.
        if (accountType != TypeAccount.ACCOUNTS_KIDS.value) {
            activity!!.startActivityForResult(intent, 555)
        }
    }

    /**
     * On a non-empty list the search box and list are shown and the shared list is replaced. On an
     * empty list they are hidden and movements is left as it was; tv_no_items is hidden only when
     * validCard is true and otherwise keeps its current visibility.
     */
    fun showMovements(lstMovements: List<Movement>, validCard: Boolean) {
        if (!lstMovements.isEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.til_search).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.rv_movement).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.ll_empty).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_message).visibility = View.GONE
            movements.clear()
            movements.addAll(lstMovements)

            mAdapter!!.setMovements(movements)
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.til_search).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.rv_movement).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.ll_empty).visibility = View.VISIBLE

            if (validCard) {
                requireView().findViewById<TextView>(ViewIds.tv_no_items).visibility = View.GONE
            }

            // The asset folder is set before setAnimation so the animation's images resolve from
            // it.
            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds)
                .imageAssetsFolder = "assets/"
            // The animation file depends on BadApplication.themePosition, and only a count of zero
            // selects clouds.json.
            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds).setAnimation(
                if (BadApplication.themePosition == 0) "clouds.json" else "clouds_dark.json"
            )
            // Loops until the view is destroyed; nothing here stops it when movements arrive
            // later.
            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds).repeatCount =
                LottieDrawable.INFINITE
            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds).playAnimation()
            requireView().findViewById<TextView>(ViewIds.tv_message).visibility = View.GONE

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_movements, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments!! relies on a bundle being set, which newInstance always does.
        nameAccount = arguments!!.getString("ACCOUNT_NAME")
        numAccount = arguments!!.getString("NUM_ACCOUNT")
        isCredit = arguments!!.getBoolean("IS_CREDIT", false)
        numCard = arguments!!.getString("NUM_CARD")
        accountType = arguments!!.getInt("ACCOUNT_TYPE", 0)
        type = arguments!!.getInt("TYPE")
        isSocioPlus = arguments!!.getBoolean("IS_SOCIO_PLUS", false)
        contract = arguments!!.getString("CONTRACT", "-1")

        requireView().findViewById<RecyclerView>(ViewIds.rv_movement).setHasFixedSize(false)
        val llm = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rv_movement).layoutManager = llm
        // The adapter wraps the same movements instance that showMovements later refills.
        mAdapter = MovementsAdapter(
            context, movements, null, null, false, null)
        requireView().findViewById<RecyclerView>(ViewIds.rv_movement).adapter = mAdapter
        requireView().findViewById<RecyclerView>(ViewIds.rv_movement).addOnItemTouchListener(
            RecyclerItemClickListener(context, requireView().findViewById<RecyclerView>(ViewIds.rv_movement), object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The item is read at click time. After the delay the action is dropped if the
                    // fragment is gone or the adapter no longer holds that item at that position.
                    val clicked = mAdapter!!.getItem(position)
                    Utils.runWithDelay(context!!) {
                        if (!isAdded || mAdapter == null || position >= mAdapter!!.itemCount ||
                            mAdapter!!.getItem(position) !== clicked) return@runWithDelay
                        val movement = mAdapter!!.getItem(position)
                        // Only non-credit rows open a detail, only when isDetailCreditVisible
                        // allows it, and never for TCORP accounts.
                        if (!movement.isCredit && isDetailCreditVisible() && accountType != TypeAccount.ACCOUNTS_TCORP.value) {
                            // For captacion accounts a confirmed movement logs TAG_3 whatever its
                            // amount; otherwise a negative amount logs TAG_5 and a positive one
                            // TAG_4. An amount of exactly 0 logs nothing but still opens the
                            // detail.
                            if (accountType == TypeAccount.ACCOUNTS_CAPTACION.value) {
                                if (mAdapter!!.getItem(position).isConfirmed) {
                                    FundraisingAnalytics(context!!).trackEvent(
                                        FundraisingMovementsTracker.FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_3,
                                        accountType.toString())
                                } else if (mAdapter!!.getItem(position).amount < 0) {
                                    FundraisingAnalytics(context!!).trackEvent(
                                        FundraisingMovementsTracker.FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_5,
                                        accountType.toString())
                                } else if (mAdapter!!.getItem(position).amount > 0) {
                                    FundraisingAnalytics(context!!).trackEvent(
                                        FundraisingMovementsTracker.FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_4,
                                        accountType.toString())
                                }
                            } else {
                                // Every other account type logs the same single movement event.
                                MovementsAnalytics(requireContext())
                                    .trackMovementsEvent(MovementsTracker.MovementsEvent.ON_MOVEMENT_TAG)
                            }
                            // Must be set before openDetail, which copies selectedPosition into
                            // POSITION_RV.
                            selectedPosition = toDataPosition(position)
                            // cuenta is the account name plus the masked last four of the
                            // decrypted number. cuentaNoFormat gets numAccount as stored, and the
                            // numAccount parameter gets the decrypted value.
                            openDetail(mAdapter!!.getItem(position),
                                movements,
                                "${nameAccount!!} ${StringFormatter.maskAccountLast4(EncryptWS.decryptSafeUrl(numAccount))}",
                                numAccount!!,
                                numCard!!,
                                EncryptWS.decryptSafeUrl(numAccount),
                                accountType)
                        }
                    }
                }
            }))
        // With type 2 the first fragment of this fragment's manager is cast to
        // MovementsFragmentGenericNew, and with any other type, null included, to
        // MovementsFragmentV2; a different first fragment makes the cast throw.
        requireView().findViewById<EditText>(ViewIds.et_search).setOnClickListener {
            if (type != null && type == 2) {
                (fragmentManager!!.fragments[0] as MovementsFragmentGenericNew).showSearchMovements()
            }else{
                (fragmentManager!!.fragments[0] as MovementsFragmentV2).showSearchMovements()
            }
        }

        // The icon reuses the search field's click handler, so both routes behave alike.
        requireView().findViewById<ImageView>(ViewIds.iv_search).setOnClickListener {
            requireView().findViewById<EditText>(ViewIds.et_search).callOnClick()
        }
    }

    /**
     * Only changes the text; the visibility of tv_no_items is left to showMovements.
     */
    fun showNoItemsMessage() {
        requireView().findViewById<TextView>(ViewIds.tv_no_items).text = "No tienes movimientos"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
