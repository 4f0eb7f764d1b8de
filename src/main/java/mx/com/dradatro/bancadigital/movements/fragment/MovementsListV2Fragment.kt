/*
 * Shows the movements of one account in a RecyclerView, with the account data and options read
 * from the fragment's arguments in onViewCreated. onViewCreated must run first, because it builds
 * mAdapter over the shared movements list and wires the click handlers. After that, a parent calls
 * showMovements to switch between the list and an animated empty state. Tapping a row sends an
 * analytics event chosen by account type and amount, then opens a detail activity on the host
 * activity. The search field and icon do no searching here; they ask the first fragment in the
 * fragment manager to show its search screen.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.content.Intent
import android.os.Bundle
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
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.FundraisingMovementsTracker as AnalyticsTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.FundraisingMovementsTracker
import mx.com.dradatro.bancadigital.movements.activity.MovementDetailActivity
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter2
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.movements.model.analitics.MovementsAnalytics
import mx.com.dradatro.bancadigital.movements.model.analitics.MovementsTracker
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.movementDetail.MovementDetailCashDollarActivity
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R

class MovementsListV2Fragment : Fragment() {
    /**
     * Filled from NUM_ACCOUNT in onViewCreated. The click handler passes it through
     * EncryptWS.decryptSafeUrl before masking it.
     */
    var numAccount: String? = ""
        private set
    var accountName: String? = ""
        private set
    var isCredit: Boolean? = false
        private set
    var accountType: Int = 0
        private set
    var numCard: String?=null
        private set
    /**
     * This list is handed to the adapter in onViewCreated and sent as ALL_MOVEMENTS. showMovements
     * refills this same instance rather than replacing it.
     */
    var movements = ArrayList<Movement>()
        private set
    /**
     * Read from HIDE_SEARCH. When showMovements has rows, this field decides whether the search
     * box is shown.
     */
    private var hideSearch: Boolean=false
    private var movementList: List<Movement> = ArrayList()
    private var mAdapter: MovementsAdapter2? = null
    /**
     * Public and settable through updateType, but onViewCreated overwrites it with the TYPE
     * argument. The search click compares it against 2 to choose which parent fragment class to
     * cast to.
     */
    var type: Int?= null
    var isSocioPlus: Boolean?= null
        private set

    companion object {
        private val TAG: String = MovementsListV2Fragment::class.java.canonicalName

        /**
         * Only TYPE is stored. The other keys read later fall back to Bundle defaults (null
         * strings, 0, false, 0.0) unless the caller adds them to arguments.
         */
        fun newInstance(type: Int) = MovementsListV2Fragment().apply {
            arguments = Bundle().apply {
                putInt("TYPE", type)
            }
        }
    }

    /**
     * Builds extras from the tapped movement, the full list and the account values, plus
     * AMOUNT_CODI and ACCOUNT_CLABE taken from this fragment's arguments. The intent is started on
     * the host activity, so its result goes to the activity's onActivityResult. For ACCOUNTS_KIDS
     * the intent is built but never started.
     */
    fun openMovementDetail(
        movement: Movement,
        alltransaction: ArrayList<Movement>,
        cuenta: String,
        cuentaNoFormat: String,
        numCard: String,
        numAccount: String,
        accountType: Int,
        isSocioPlus: Boolean
    ) {
        val intentMovementDetail = Intent(activity, MovementDetailActivity::class.java)
        intentMovementDetail.putExtra("MOVEMENT_SELECTED", movement)
        intentMovementDetail.putParcelableArrayListExtra("ALL_MOVEMENTS", alltransaction)
        intentMovementDetail.putExtra("CUENTA", cuenta)
        intentMovementDetail.putExtra("CUENTANOFORMAT", cuentaNoFormat)
        intentMovementDetail.putExtra("NUM_CARD", numCard)
        intentMovementDetail.putExtra("NUM_ACCOUNT", numAccount)
        intentMovementDetail.putExtra("ACCOUNT_TYPE", accountType)
        intentMovementDetail.putExtra("AMOUNT_CODI", arguments!!.getDouble("AMOUNT_CODI"))
        intentMovementDetail.putExtra("ACCOUNT_CLABE", arguments!!.getString("ACCOUNT_CLABE"))
        intentMovementDetail.putExtra("IS_SOCIO_PLUS", isSocioPlus)
        if (accountType != TypeAccount.ACCOUNTS_KIDS.value) {
            activity!!.startActivityForResult(intentMovementDetail, 555)
        }
    }

    /**
     * isBuy comes from the click handler: true for ACCOUNT_BUY_CASH_DOLLAR and false for
     * ACCOUNT_SELL_CASH_DOLLAR. It uses the same request code as the general detail screen.
     */
    fun openCashDollarDetail(movement: Movement, isBuy: Boolean) {
        val intentCashDollar = Intent(activity, MovementDetailCashDollarActivity::class.java)
        intentCashDollar.putExtra("MOVEMENT_SELECTED_CASHDOLLAR", movement)
        intentCashDollar.putExtra("ISBUY", isBuy)
        activity!!.startActivityForResult(intentCashDollar, 555)
    }

    /**
     * A value set before onViewCreated does not last, because onViewCreated reassigns type from
     * the TYPE argument.
     */
    fun updateType(type: Int) {
        this.type = type
    }

    /**
     * Needs the view and mAdapter, so it must be called after onViewCreated. Before that,
     * requireView throws and mAdapter is null.
     */
    fun showMovements(lstMovements: List<Movement>, hideSearch: Boolean) {
        if (lstMovements.isNotEmpty()) {
            // Visibility here follows the hideSearch field taken from the arguments, not the
            // parameter of the same name.
            requireView().findViewById<TextInputLayout>(ViewIds.til_search).visibility =
                if (this.hideSearch) View.GONE else View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.rv_movement).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.ll_empty_state).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_movements_info).visibility = View.GONE
            // Clearing and then adding keeps the same list instance shared with the adapter. For
            // example, a second call with 3 rows leaves exactly those 3.
            this.movements.clear()
            this.movements.addAll(lstMovements)
            mAdapter!!.setMovements(this.movements)
        } else {

            requireView().findViewById<TextInputLayout>(ViewIds.til_search).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.rv_movement).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.ll_empty_state).visibility = View.VISIBLE
            // The parameter only matters on the empty path. True hides the no-items text; false
            // leaves its visibility as it was.
            if (hideSearch) {
                requireView().findViewById<TextView>(ViewIds.tv_no_items).visibility = View.GONE
            }

            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds)
                .apply {
                    imageAssetsFolder = "assets/"
                    // A themePosition of zero selects the light clouds animation; any other count
                    // selects the dark one.
                    setAnimation(
                        if (BadApplication.themePosition == 0) {
                            "clouds.json"
                        } else {
                            "clouds_dark.json"
                        },
                    )
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
            requireView().findViewById<TextView>(ViewIds.tv_movements_info).visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_list_movements, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click handler needs ACCOUNT_NAME, NUM_ACCOUNT and NUM_CARD to be present whenever it
        // opens MovementDetailActivity.
        this.accountName = arguments!!.getString("ACCOUNT_NAME")
        numAccount = arguments!!.getString("NUM_ACCOUNT")
        isCredit = arguments!!.getBoolean("IS_CREDIT", false)
        numCard = arguments!!.getString("NUM_CARD")
        accountType = arguments!!.getInt("ACCOUNT_TYPE", 0)
        // getInt returns 0 when TYPE is absent, and this assignment replaces any value set through
        // updateType.
        type = arguments!!.getInt("TYPE")
        hideSearch = arguments!!.getBoolean("HIDE_SEARCH", false)
        isSocioPlus = arguments!!.getBoolean("IS_SOCIO_PLUS", false)

        // Logs one fixed analytics event each time the view is created.
        BadApplication.requestManagerFrom(context).logAppsFlyerEvent(
            TipoFlujo.EMPTY,
            OrigenFlujo.ORIGEN_VACIO,
            EventoAppsFlyer.RETIRO_QR_TA_MOVEMENTS_TDIGITAL_TDBAZ_5,
        )
        // With false, the RecyclerView re-measures itself when the adapter contents change, as
        // they do in showMovements.
        requireView().findViewById<RecyclerView>(ViewIds.rv_movement).setHasFixedSize(false)
        // use a linear layout manager since the cards are vertically scrollable
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rv_movement).setLayoutManager(mLayoutManager)

        // create an empty adapter and add it to the recycler view
        mAdapter = MovementsAdapter2(context, movements, null, null, false, null)
        requireView().findViewById<RecyclerView>(ViewIds.rv_movement).setAdapter(mAdapter)

        // Each tap runs through Utils.runDelayed and reads mAdapter.getItem(position), so the
        // position must still be valid when the delayed block runs.
        requireView().findViewById<RecyclerView>(ViewIds.rv_movement).addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                requireView().findViewById<RecyclerView>(ViewIds.rv_movement),
                object :
                    OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        Utils.runDelayed(context!!) {
                            // Analytics and navigation happen only for non-credit movements on
                            // accounts that are neither IS_CREDIT nor ACCOUNTS_TCORP. Every other
                            // tap is ignored.
                            if (!mAdapter!!.getItem(position).isCredit && !isCredit!! && accountType != TypeAccount.ACCOUNTS_TCORP.value) {
                                if (accountType == TypeAccount.ACCOUNTS_CAPTACION.value) {
                                    // On ACCOUNTS_CAPTACION, a confirmed movement logs TAG_3.
                                    // Otherwise an amount of -50 logs TAG_5, 50 logs TAG_4, and
                                    // exactly 0 logs nothing.
                                    if (mAdapter!!.getItem(position).isConfirmed) {
                                        AnalyticsTracker(context!!).trackEvent(
                                            FundraisingMovementsTracker.FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_3,
                                            accountType.toString()
                                        )
                                    } else { // Aqui se puede seleccionar tanto el apartado cuanto a movimientos abonos y cargos
                                        if (mAdapter!!.getItem(position).amount < 0) {
                                            AnalyticsTracker(context!!).trackEvent(
                                                FundraisingMovementsTracker.FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_5,
                                                accountType.toString()
                                            )
                                        } else {
                                            if (mAdapter!!.getItem(position).amount > 0
                                            ) {
                                                AnalyticsTracker(
                                                    context!!
                                                ).trackEvent(
                                                    FundraisingMovementsTracker.FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_4,
                                                    accountType.toString()
                                                )
                                            }
                                        }
                                    }

                                } else {
                                    // Every other account type logs the generic movement event
                                    // instead.
                                    MovementsAnalytics(requireContext()).trackMovementsEvent(
                                        MovementsTracker.MovementsEvent.ON_MOVEMENT_TAG,
                                    )
                                }

                                // isBuy compares against the sell type, so ACCOUNT_BUY_CASH_DOLLAR
                                // gives true and ACCOUNT_SELL_CASH_DOLLAR gives false.
                                if (accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value || accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value)
                                    openCashDollarDetail(
                                        mAdapter!!.getItem(position), accountType != TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value)
                                else {
                                    // ACCOUNTS_PRESTA_PRENDA movements still log analytics but
                                    // open no detail screen.
                                    if (accountType != TypeAccount.ACCOUNTS_PRESTA_PRENDA.value) {
                                        // cuenta is the account name, a space, and
                                        // maskAccountLast4 applied to the decrypted number. The
                                        // raw numAccount is sent as CUENTANOFORMAT and the
                                        // decrypted value as NUM_ACCOUNT.
                                        openMovementDetail(
                                            mAdapter!!.getItem(position),
                                            movements,
                                            accountName!! + " " + StringFormatter.maskAccountLast4(
                                                EncryptWS.decryptSafeUrl(numAccount),
                                            ),
                                            numAccount!!,
                                            numCard!!,
                                            EncryptWS.decryptSafeUrl(numAccount),
                                            accountType,
                                            isSocioPlus!!
                                        )
                                    }
                                }
                            }
                        }

                    }
                },
            ),
        )


        // Casts the first fragment of the fragment manager and calls its showSearchMovements. When
        // type is 2 it must be a MovementsFragmentGenericNew; for any other value it must be a
        // MovementsFragmentV2.
        requireView().findViewById<EditText>(ViewIds.et_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (type != null && type == 2) {
                    (fragmentManager!!.fragments[0] as MovementsFragmentGenericNew).showSearchMovements()
                }else{
                    (fragmentManager!!.fragments[0] as MovementsFragmentV2).showSearchMovements()
                }
            }
        })

        // Forwards to the search field's click, so both views share one handler.
        requireView().findViewById<ImageView>(ViewIds.iv_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<EditText>(ViewIds.et_search).callOnClick()
            }

        })

    }

    /**
     * Only replaces the text of tv_no_items. The message is seen only if showMovements' empty path
     * has left that view visible.
     */
    fun showNoMovementsMessage() {

        requireView().findViewById<TextView>(ViewIds.tv_no_items).setText("No tienes movimientos")

    }




    /**
     * mAdapter survives past this point, and the next onViewCreated replaces it with a new
     * adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
