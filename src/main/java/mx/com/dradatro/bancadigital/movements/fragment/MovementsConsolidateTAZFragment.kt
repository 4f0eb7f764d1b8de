/*
 * Shows the orders inside one consolidated card movement as a list grouped by date, and routes
 * taps on that list to deeper screens. onAttach takes the host as a Callback. onViewCreated reads
 * the account, card and order-location values from the arguments and asks the presenter for that
 * order's details. When showOrders receives the response, it styles the header from the arguments
 * and converts each OrderDetail into a negated MovementTAZ. displayMovements then sorts those
 * newest first, with a header row for each date. Taps on non-header rows log an analytics event
 * and open either another consolidated screen or the movement detail, both with request code 555.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_consolidation_taz_v2.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.activity.MovementConsolidateTAZActivity
import mx.com.dradatro.bancadigital.movements.activity.MovementDetailTAZActivity
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter4
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsTracker.CheckCardsEvent.ON_CHECK_CARDS_TAG_4
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsTracker.CheckCardsEvent.ON_CHECK_CARDS_TAG_6
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsTracker.CheckCardsEvent.ON_CHECK_CARDS_TAG_8
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrderDetail
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrderLocationRequest
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrdersResponse
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.crypto.AesBase64Cipher
import androidx.core.content.res.ResourcesCompat as FontLoader
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.legacy.MovementsView
import net.grandcentrix.thirtyinch.TiFragment

class MovementsConsolidateTAZFragment : TiFragment<MovementsPresenter, MovementsView>(), MovementsView {

    /**
     * Dialog reference that the two progress callbacks below dismiss and replace.
     */
    private var progressDialog: LoadingDialogFragment? = null

    /**
     * Null until displayMovements builds it; the click handler reads rows through it with !!.
     */
    private var mAdapter: MovementsAdapter4? = null

    /**
     * Holds the list exactly as the adapter shows it, header rows included, so a tapped adapter
     * position is also a valid index into this list when it is sent as ALL_MOVEMENTS.
     */
    var movements = ArrayList<MovementTAZ>()

    /**
     * Filled from the arguments in onViewCreated and forwarded to the screens opened from this
     * one.
     */
    var nameAccount: String? = ""
    var numAccount: String? = ""

    private val requestList: ArrayList<OrderLocationRequest> = ArrayList()
    var numCard: String? = ""
    /**
     * Assigned in onAttach from the host context; showEmptyState calls through it.
     */
    lateinit var mCall: Callback

    /**
     * Maps each OrderDetail to a MovementTAZ in response order and returns them as a new list.
     * Every order is negated, so a source amount of 150 becomes -150.0. Each order also takes
     * COUNTRY, CHANEL and BRANCH_OFFICE from this fragment's arguments.
     */
    private fun convertMovements(orders: List<OrderDetail>): List<MovementTAZ> {
        val movementsDownloaded = ArrayList<MovementTAZ>()
        val movementsArrayConsolidated = ArrayList<MovementTAZ>()
        val movementsArrayNoConsolidated = ArrayList<MovementTAZ>()
        // Incremented before use, so the first order gets sequence number 1, the second 2, and so
        // on.
        var count = 0
        for (item in orders) {
            count++

            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale("es", "MX"))
            val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es", "MX"))
            // If parsing fails, the exception is only printed and authorizationDate keeps its
            // original text. For example, a value already in yyyy-MM-dd form does not match
            // dd/MM/yyyy.
            try {
                // fecha de dd/MM/yyyy a yyyy-MM-dd
                item.authorizationDate = inputFormat.format(outputFormat.parse(item.authorizationDate))
            }catch (e : Exception){
                e.printStackTrace()
            }
            movementsArrayConsolidated.add(MovementTAZ(
                    count,
                    item.merchant,
                    item.authorizationDate,
                    "",
                    item.amount.toDouble() * -1,
                    item.merchant,
                    false,
                    "C",
                    item.merchant,
                    null,
                    item.order,
                    0L,
                    null,
                    0.0,
                    0.0,
                    1,
                    requireArguments().getString("COUNTRY"),
                    requireArguments().getString("CHANEL"),
                    requireArguments().getString("BRANCH_OFFICE")
            ))

        }
        // Each branch of the loop below appends the current movement. The returned list therefore
        // has the same order as allTransaction, whatever currentDate holds.
        val allTransaction = ArrayList<MovementTAZ>()
        allTransaction.addAll(movementsArrayConsolidated)
        allTransaction.addAll(movementsArrayNoConsolidated)
        var currentDate = ""
        val numTransactions = allTransaction.size
        for (i in 0 until numTransactions) {
            if (allTransaction[i].isPending) {
                movementsDownloaded.add(allTransaction[i])
            } else {
                val date = allTransaction[i].date
                if (date == currentDate) {
                    movementsDownloaded.add(allTransaction[i])
                } else {
                    movementsDownloaded.add(allTransaction[i])
                    currentDate = date
                }
            }
        }
        return movementsDownloaded
    }

    /**
     * Does nothing for an empty list, which leaves the previous adapter and movements in place.
     * Otherwise the rows are sorted newest first and a header row is inserted whenever the date
     * changes. For example, dates [B, A, B] with B later than A become [header B, B, B, header A,
     * A].
     */
    private fun displayMovements(movementsReceived: List<MovementTAZ>) {


        val basicMovements = ArrayList<MovementTAZ>()
        val completeData = ArrayList<MovementTAZ>()
        if (movementsReceived.isNotEmpty()) {

            basicMovements.clear()
            basicMovements.addAll(movementsReceived)


            // sortedWith is stable, so rows sharing a date keep their order from convertMovements.
            // Every date must parse as yyyy-MM-dd, or the comparator throws ParseException.
            val sortList = movementsReceived.sortedWith(DateDescendingComparator())
            completeData.clear()
            var currentDate = ""
            for (movement in sortList) {
                val newDate = movement.date
                if (newDate == currentDate) {
                    completeData.add(movement)
                } else {
                    // nuevo header
                    val newHeader = MovementTAZ(0, newDate, true, Date(), 0.0)
                    completeData.add(newHeader)
                    completeData.add(movement)
                    currentDate = newDate
                }
            }

            movements = completeData

            rv_consolidate.layoutManager = LinearLayoutManager(context)
            // The adapter gets a copy of completeData, while movements keeps the same rows in the
            // same order.
            mAdapter = MovementsAdapter4(context, completeData.toList(), null, null, false, null)
            rv_consolidate.adapter = mAdapter


        }
    }

    /**
     * Must be implemented by the host context, because onAttach casts the context to it and fails
     * with ClassCastException otherwise.
     */
    interface Callback {
        fun onBackRequested()
    }


    companion object {

        val TAG = MovementsConsolidateTAZFragment::class.java.canonicalName

        /**
         * Returns a fragment with no arguments. onViewCreated and showOrders read everything
         * through requireArguments, which throws IllegalStateException unless the caller sets a
         * Bundle first.
         */
        fun newInstance(): MovementsConsolidateTAZFragment = MovementsConsolidateTAZFragment()


    }



     /**
      * Reverses the natural order by comparing the second date to the first, so later dates sort
      * ahead of earlier ones. A new SimpleDateFormat is created on every comparison.
      */
     class DateDescendingComparator : Comparator<MovementTAZ> {
        override fun compare(first: MovementTAZ, second: MovementTAZ): Int {
            val formattedDateOne = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(second.date)
            val formattedDateTwo = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(first.date)
            return compareValues(formattedDateOne, formattedDateTwo)
        }
    }

    override fun providePresenter() = MovementsPresenter(requireContext(), this)

    /**
     * Renders the header from the arguments, then feeds movements.orders through convertMovements
     * and displayMovements. The close button finishes the whole host activity, not just this
     * fragment.
     */
    override fun showOrders(movements: OrdersResponse) {

        linear_subtitulo_toolbar.visibility = View.GONE
        tv_title_bar.text = requireArguments().getString("TITTLE_TOOLBAR")

        // themePosition selects the colour variant. A value of 0 uses the light error colour, and
        // any other value uses the dark one. Only 1 also changes the background.
        if(BadApplication.themePosition == 1){
            clFullBox.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.sds_color_background3_dark))
        }

        // scrollFlags of 0 stops the collapsing toolbar from scrolling with the content. Assigning
        // the params back is what applies the change.
        with((toolbar as CollapsingToolbarLayout).layoutParams as AppBarLayout.LayoutParams) {
            scrollFlags = 0
            toolbar.layoutParams = this
        }
        tv_text_tittle_one.visibility=View.GONE
        if(BadApplication.themePosition == 0) {
            txt_amount_one.setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_system_error1))
        }else{
            txt_amount_one.setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_system_error1_dark))
        }
        // TOTAL is negated and shown with Double.toString, so a TOTAL of 150.0 is displayed as
        // "-150.0".
        txt_amount_one.text = (requireArguments().getDouble("TOTAL") * -1).toString()
        txt_amount_one.textSize = 32F


        content_amount_red.visibility = View.GONE
        rl_card_image_complete.visibility = View.GONE
        ll_bottom_box.visibility = View.GONE

        tv_text_tittle_two.text = requireArguments().getString("TITTLE_BOX_BOTTOM")
        tv_text_tittle_two.typeface = FontLoader.getFont(requireContext(), R.font.avenir_next_it_pro_regular)
        tv_text_tittle_two.textSize = 14F

        tv_text_day_payment.text = StringFormatter.formatDateShortMonth(requireArguments().getString("DATE"), true)



        val validConsolidated = movements.orders


        var convertedMovements = convertMovements(validConsolidated)

        displayMovements(convertedMovements)


        imbClose.setOnClickListener {
            requireActivity().finish()
        }

    }

    /**
     * Hands the empty case to the host through Callback.onBackRequested instead of drawing an
     * empty list here.
     */
    override fun showEmptyState() {
        mCall.onBackRequested()
    }

    override fun showProgress() {
        progressDialog?.dismiss()
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = LoadingDialogFragment()
        if (fragmentManager != null) {
            progressDialog!!.show(requireFragmentManager(), null)
        }
    }

    /**
     * Both screens opened from this fragment use code 555. An OK result from either one reports OK
     * to this host and finishes it, so a chain of nested screens closes level by level. Any other
     * result leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    /**
     * The extra keys, including the spellings "CHANEL" and "TITTLE_*", must match what this
     * fragment reads in onViewCreated and showOrders. The opened activity is expected to
     * forward them.
     */
    fun openConsolidatedActivity(
        tittleToolBar: String,
        tittleSecondeBox: String,
        pais: String,
        canal: String,
        sucursal: String,
        pedido: String,
        total: Double,
        date: String
    ) {
        val intent = Intent(activity, MovementConsolidateTAZActivity::class.java)
            .apply {
                putExtra("COUNTRY", pais)
                putExtra("CHANEL", canal)
                putExtra("BRANCH_OFFICE", sucursal)
                putExtra("ORDER", pedido)
                putExtra("TOTAL", total)
                putExtra("DATE", date)
                putExtra("TITTLE_TOOLBAR", tittleToolBar)
                putExtra("TITTLE_BOX_BOTTOM", tittleSecondeBox)

                // These three values are read from the arguments in onViewCreated, so they are
                // still empty strings if this runs earlier.
                putExtra("ACCOUNT_NAME", nameAccount)
                putExtra("NUM_ACCOUNT", numAccount)

                putExtra("NUM_CARD", numCard)
            }

        startActivityForResult(intent, 555)
    }

    /**
     * Sends the full list, headers included, with the tapped index. The receiver can therefore
     * locate the selected row inside ALL_MOVEMENTS. IS_CONSOLIDATED and IS_SECOND_LEVEL mark that
     * the detail was opened from this screen.
     */
    fun openMovementDetail(
        position: Int,
        movement: MovementTAZ,
        alltransaction: ArrayList<MovementTAZ>,
        cuenta: String,
        cuentaNoFormat: String,
        typeOperation: Int
    ) {
        val intent = Intent(activity, MovementDetailTAZActivity::class.java)
            .apply {
                putExtra("IS_SECOND_LEVEL", true)
                putExtra("POSITION_SELECTED", position)
                putExtra("MOVEMENT_SELECTED", movement)
                putParcelableArrayListExtra("ALL_MOVEMENTS", alltransaction)
                putExtra("CUENTA", cuenta)
                putExtra("CUENTANOFORMAT", cuentaNoFormat)
                putExtra("TYPE_OPERATION", typeOperation)
                putExtra("NUM_CARD", numCard)
                putExtra("IS_CONSOLIDATED", true)

            }
        startActivityForResult(intent, 555)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mCall = context as Callback
    }

    /**
     * Only inflates the layout, with attachToRoot false because the fragment manager attaches the
     * returned view.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_consolidation_taz_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nameAccount = requireArguments().getString("ACCOUNT_NAME")
        numAccount = requireArguments().getString("NUM_ACCOUNT")
        numCard = requireArguments().getString("NUM_CARD")

        // Collects the same four location values that the presenter call below receives.
        requestList.add(
            OrderLocationRequest()
                .setBranch(requireArguments().getString("BRANCH_OFFICE"))
                .setCountry(requireArguments().getString("COUNTRY"))
                .setChannel(requireArguments().getString("CHANEL")).setOrder(
                requireArguments().getString(
                    "ORDER"
                )
            )
        )


        // The response is expected to come back through the MovementsView methods, showOrders or
        // showEmptyState.
        getPresenter().loadMovementDetail(
            requireArguments().getString("COUNTRY"),
            requireArguments().getString("CHANEL"),
            requireArguments().getString("BRANCH_OFFICE"),
            requireArguments().getString("ORDER")
        )


        // Each tap is handled inside Utils.runDelayed, and the row at the tapped position is read
        // through mAdapter.
        rv_consolidate.addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                rv_movements,
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {

                        Utils.runDelayed(context!!) {
                            var isCOnsolidated = false
                            // Header rows send no analytics event and never open the consolidated
                            // screen. They do not open the detail screen either.
                            if (!mAdapter!!.getItem(
                                    position
                                ).isHeader
                            ) {


                                // The analytics choice has three cases. A pending row logs TAG_4,
                                // a negative amount logs TAG_8 and anything else logs TAG_6. Rows
                                // from convertMovements are negated, so an order of 150 appears as
                                // -150.0 and logs TAG_8.
                                if (mAdapter!!.getItem(
                                        position
                                    ).isPending
                                ) {
                                    CheckCardsAnalytics(activity).trackCheckCards(
                                        ON_CHECK_CARDS_TAG_4,
                                        "","TAZ"
                                    )
                                } else {
                                    if (mAdapter!!.getItem(
                                            position
                                        ).amount < 0
                                    ) {
                                        CheckCardsAnalytics(activity).trackCheckCards(
                                            ON_CHECK_CARDS_TAG_8,
                                            "","TAZ"
                                        )
                                    } else {
                                        CheckCardsAnalytics(activity).trackCheckCards(
                                            ON_CHECK_CARDS_TAG_6,
                                            "","TAZ"
                                        )
                                    }
                                }

                                // A row counts as consolidated only if its transactionType is "C"
                                // and its lower-cased, trimmed title contains the
                                // txt_word_consolidado string. Only then does it open another
                                // consolidated level instead of the detail.
                                if (mAdapter!!.getItem(
                                        position
                                    ).transactionType == "C" &&
                                    mAdapter!!.getItem(
                                        position
                                    ).title.toLowerCase().trim().contains(getString(R.string.txt_word_consolidado))
                                ) {
                                    isCOnsolidated = true
                                    this@MovementsConsolidateTAZFragment.let {
                                        openConsolidatedActivity(
                                            "Detalle de movimiento",
                                            "Consolidado Tarjeta Azteca",
                                            it.mAdapter!!.getItem(
                                                position
                                            ).pais,
                                            it.mAdapter!!.getItem(
                                                position
                                            ).canal,
                                            it.mAdapter!!.getItem(
                                                position
                                            ).sucursal,
                                            it.mAdapter!!.getItem(
                                                position
                                            ).pedido,
                                            it.mAdapter!!.getItem(position).amount * -1,
                                            it.mAdapter!!.getItem(position).date
                                        )
                                    }

                                }
                            }

                            // Every non-header row that did not open the consolidated screen goes
                            // to the detail screen.
                            if (!isCOnsolidated && !mAdapter!!.getItem(position).isHeader) {

                                this@MovementsConsolidateTAZFragment.let {
                                    openMovementDetail(
                                        position,
                                        it.mAdapter!!.getItem(position),
                                        movements,
                                        "${nameAccount!!} ${StringFormatter.maskAccountLast4(
                                            AesBase64Cipher.decryptTrimmed(numAccount)
                                        )}",
                                        numAccount!!,
                                        1
                                    )
                                }
                            }

                        }


                    }
                })
        )
    }

}
