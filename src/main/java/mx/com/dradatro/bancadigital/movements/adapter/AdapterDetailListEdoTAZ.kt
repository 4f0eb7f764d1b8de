/*
 * Shows one row per MovementsQuery entry, built from the item_edo_taz layout, as a BaseAdapter for
 * an AdapterView. getView reuses rows through a ViewHolder kept in the row's tag. It copies the
 * item's formatted texts and widths into the views, hides sections whose amounts are zero, and
 * wires two actions. Tapping the single entry of the nested RecyclerView logs an event and opens
 * InfoAccountEdoPeriodTAZActivity for that row's card and period; the pay button logs an event and
 * opens PayCreditOwnActivity for a result. Rows are recycled, so each bind resets every
 * visibility, nested adapter and listener it touches.
 */
package mx.com.dradatro.bancadigital.movements.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.activity.InfoAccountEdoPeriodTAZActivity
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsTracker.CheckCardsEvent
import mx.com.dradatro.bancadigital.movements.model.movmentsService.MovementsQuery
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditOwnActivity
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.CreditPaymentsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker.PaymentsEvent
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R

/**
 * items is read by position in getItem, getCount and getView. accountSummary is shared by all rows
 * and feeds the account name and the payment amount.
 */
class AdapterDetailListEdoTAZ(
    private val activity: Activity,
    private val items: ArrayList<MovementsQuery>,
    private val fragmentManager: FragmentManager,
    private val context: Context,
    private val accountSummary: AccountSummary
) : BaseAdapter() {

    /**
     * Overwritten on each getView with the row's current height, which is 0 for a freshly inflated
     * row that has not been laid out yet.
     */
    private var itemHeight=0

    /**
     * Returns a new list on every call with exactly one entry, a group title and an empty item
     * title. Each bound row gets its own copy as the data of its nested adapter.
     */
    fun buildResumeList(): ArrayList<ClsItemsResume> {
        val data = ArrayList<ClsItemsResume>()
        data.addAll(
            listOf(
                ClsItemsResume()
                    .setTitleGroup("Compras realizadas con mi crédito")
                    .setTitleItem("")
            )
        )
        return data
    }

    override fun getItem(position: Int): MovementsQuery {
        return items[position]
    }

    /**
     * The position doubles as the id, so an id names a slot in items, not a particular movement.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()

    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView: View
        val viewHolder: ViewHolder

        if (convertView == null) {
            // Get a new instance of the row layout view
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowView = inflater.inflate(R.layout.item_edo_taz, null,true)

            // The views are looked up only once, here at inflation. Recycled rows get their holder
            // back from the tag.
            viewHolder = ViewHolder(rowView)
            rowView.tag = viewHolder
        } else {
            rowView = convertView
            viewHolder = rowView.tag as ViewHolder
        }

        // Read before any text or width below is set, so it reflects the row's last layout, not
        // the new content.
        itemHeight = rowView.height

        val item = items[position]

        viewHolder.tvPeriod?.text = item.tvPeriod()
        viewHolder.tvTazBuyUp?.text = item.tvTazBuyUp()
        viewHolder.tvWeeklyPaymentCapacityPunctual?.text = item.tvWeeklyPaymentCapacityPunctual()
        viewHolder.tvWeeklyPaymentCapacityNormal?.text = item.tvWeeklyPaymentCapacityNormal()
        viewHolder.tvWeeklyPaymentCapacityLiquidateCredits?.text =
            item.tvWeeklyPaymentCapacityLiquidateCredits()
        viewHolder.tvCcuTaz?.text = item.tvCcuTaz()
        viewHolder.tvCcuPp?.text = item.tvCcuPp()
        viewHolder.tvCcuCc?.text = item.tvCcuCc()
        // TextView.setWidth takes pixels, so the values from MovementsQuery are applied directly
        // as pixel widths.
        viewHolder.tvGraphTaz?.width = item.tvGraphTaz()
        viewHolder.tvGraphPp?.width = item.tvGraphPp()
        viewHolder.tvGraphCc?.width = item.tvGraphCc()
        viewHolder.tvGraphGray?.width = item.tvGraphGray()
        viewHolder.tvWeeklyPaymentCapacityAvailable?.text =
            item.tvWeeklyPaymentCapacityAvailable()
        viewHolder.tvWeeklyPaymentCapacityUse?.text = item.tvWeeklyPaymentCapacityUse()
        viewHolder.tvWeeklyPaymentCapacityTotal?.text = item.tvWeeklyPaymentCapacityTotal()
        viewHolder.tvWeeklyPaymentNormal?.text = item.tvWeeklyPaymentNormal()
        viewHolder.tvCpsDisponible?.width = item.tvCpsDisponible()
        viewHolder.tvCpsUso?.width = item.tvCpsUso()

        viewHolder.llCcuPp!!.visibility =
            if (item.tvCcuPp()!!.replace("+", "").replace("-", "")
                    .replace("$", "").replace(",", "").replace(" ", "").toDouble() == 0.toDouble()
            )
                View.GONE
            else
                View.VISIBLE
        // Same parse and zero test as the block above, applied to the CC amount and its layout.
        viewHolder.llCcuCc!!.visibility =
            if (item.tvCcuCc()!!.replace("+", "").replace("-", "")
                    .replace("$", "").replace(",", "").replace(" ", "").toDouble() == 0.toDouble()
            )
                View.GONE
            else
                View.VISIBLE
        if (item.tvCcuTaz().endsWith("- $0.00") && item.tvCcuPp()
                .endsWith("- $0.00") && item.tvCcuCc().endsWith("- $0.00")
        ) {
        }

        // Ocultando en caso de no tener los productos
        if (item.tvTazBuyUp().endsWith(" $0.00")) {
            // Set on every bind, so a recycled row does not keep the state of its previous item.
            viewHolder.llTazBuyUp!!.visibility = View.GONE
        } else {
            // The match needs the space before the dollar sign. " $0.00" hides the section, while
            // " $10.00" does not end with " $0.00" and stays visible.
            viewHolder.llTazBuyUp!!.visibility = View.VISIBLE
        }
        if (item.tvWeeklyPaymentCapacityAvailable()
                .endsWith(" $0.00") && item.tvWeeklyPaymentCapacityUse()
                .endsWith(" $0.00") && item.tvWeeklyPaymentCapacityTotal()
                .endsWith(" $0.00")
        ) {
            // Hidden only when all three amounts end in " $0.00". Like the block above it is set
            // on every bind.
            viewHolder.llWeeklyPaymentCapacity!!.visibility = View.GONE
        } else {
            viewHolder.llWeeklyPaymentCapacity!!.visibility = View.VISIBLE
        }
        if (
            item.tvWeeklyPaymentCapacityPunctual()
                .endsWith(" $0.00") && item.tvWeeklyPaymentCapacityNormal()
                .endsWith(" $0.00") && item.tvWeeklyPaymentCapacityLiquidateCredits().endsWith(" $0.00")
        ) {
        }


        // These two are forced on every bind, whatever the item holds.
        viewHolder.llPeriod?.visibility = View.GONE
        viewHolder.tvResume?.visibility = View.VISIBLE

        // Info Edo Period
        val layoutManager = LinearLayoutManager(context)
        // A new layout manager and a new ColoredItemsAdapter are created on every bind. This
        // replaces whatever a recycled row showed before.
        viewHolder.rv_info_edo_period!!.layoutManager = layoutManager
        val adapter = ColoredItemsAdapter(context, buildResumeList(), fragmentManager, true)
        viewHolder.rv_info_edo_period?.adapter = adapter


        // The listener is added again on every bind, and the one from the previous bind is
        // removed first, so a recycled row keeps a single listener.
        viewHolder.touchListener?.let { viewHolder.rv_info_edo_period?.removeOnItemTouchListener(it) }
        viewHolder.rv_info_edo_period?.addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                viewHolder.rv_info_edo_period,
                object : OnItemClickListener {
                    // The tapped position is not used, since the nested list has a single entry.
                    // The lambda captures this bind's item, so a recycled row opens the movement
                    // it currently shows.
                    override fun onItemClick(view: View, position: Int) {
                        // Tracking and navigation both run inside the block given to
                        // Utils.runDelayed, not directly in the touch callback.
                        Utils.runDelayed(context) {
                            val trackerItem = CheckCardsAnalytics(activity)
                            trackerItem.trackCheckCards(
                                CheckCardsEvent.ON_CHECK_CARDS_TAG_15,
                                "",
                                "TAZ"
                            )


                            val intent =
                                Intent(context, InfoAccountEdoPeriodTAZActivity::class.java)
                            // The title extra repeats the group title built in buildResumeList.
                            intent.putExtra(
                                InfoAccountEdoPeriodTAZActivity.getExtraTitle(),
                                "Compras realizadas con mi crédito"
                            )
                            // The subproduct id extra is filled from the item's branchCode.
                            intent.putExtra(
                                InfoAccountEdoPeriodTAZActivity.getExtraSubproductId(),
                                item.branchCode
                            )
                            // The account name comes from accountSummary.nombreTc after
                            // AppUtils.translateNomina. It is the same for every row.
                            intent.putExtra(
                                InfoAccountEdoPeriodTAZActivity.getExtraAccountName(),
                                AppUtils.translateNomina(accountSummary.nombreTc)
                            )
                            intent.putExtra(
                                InfoAccountEdoPeriodTAZActivity.getExtraCard(),
                                item.cardNumber
                            )
                            // The period is passed as the formatted text shown in tvPeriod, not as
                            // a separate date value.
                            intent.putExtra(
                                InfoAccountEdoPeriodTAZActivity.getExtraPeriodDate(),
                                item.tvPeriod()
                            )
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(intent)
                        }
                    }
                }).also { viewHolder.touchListener = it }
        )


        // Action Edo Pay
        viewHolder.btnInfoEdoPay!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, PayCreditOwnActivity::class.java)
                //Tracker
                CreditPaymentsTracker(activity).trackCreditEvent(PaymentsEvent.ON_CREDIT_TAG_2)

                if (accountSummary != null) {
                    intent.putExtra("TITLE_TOOLBAR", "Pagar tarjeta de Crédito")
                    // The extras use plain string keys, which PayCreditOwnActivity must read with
                    // the same spelling. AMOUNT is sent as a Double converted from
                    // accountSummary.ammount.
                    intent.putExtra("AMOUNT", accountSummary.ammount.toDouble())
                    intent.putExtra(
                        "NUM_ACCOUNT",
                        item.cardNumber
                    )
                }
                // The result comes back to this activity's onActivityResult with request code 555.
                // Whatever handles it has to match that number.
                activity.startActivityForResult(intent, 555)
            }
        })

        return rowView
    }


    /**
     * Every field is nullable, because the view may be null and findViewById returns null for an
     * id missing from the layout. getView uses !! on llCcuPp, llCcuCc, llTazBuyUp,
     * llWeeklyPaymentCapacity, rv_info_edo_period and btnInfoEdoPay. item_edo_taz must contain
     * those ids, or binding throws a NullPointerException.
     */
    private class ViewHolder(view: View?) {
        val llPeriod = view?.findViewById<LinearLayout>(R.id.ll_period)
        val tvResume=view?.findViewById<TextView>(R.id.tv_resume)
        val tvPeriod = view?.findViewById<TextView>(R.id.tv_period)
        val llTazBuyUp = view?.findViewById<LinearLayout>(R.id.ll_taz_buy_up)
        val tvTazBuyUp = view?.findViewById<TextView>(R.id.tv_taz_buy_up)
        val llWeeklyPayment = view?.findViewById<LinearLayout>(R.id.ll_weekly_payment)
        val tvWeeklyPaymentCapacityPunctual =
            view?.findViewById<TextView>(R.id.tv_weekly_payment_capacity_punctual)
        val tvWeeklyPaymentCapacityNormal =
            view?.findViewById<TextView>(R.id.tv_weekly_payment_capacity_normal)
        val tvWeeklyPaymentCapacityLiquidateCredits =
            view?.findViewById<TextView>(R.id.tv_weekly_payment_capacity_liquidate_credits)
        val llCcu = view?.findViewById<LinearLayout>(R.id.ll_ccu)
        val tvCcuTaz = view?.findViewById<TextView>(R.id.tv_ccu_taz)
        val tvCcuPp = view?.findViewById<TextView>(R.id.tv_ccu_pp)
        val tvCcuCc = view?.findViewById<TextView>(R.id.tv_ccu_cc)
        val llCcuTaz = view?.findViewById<LinearLayout>(R.id.ll_ccu_taz)
        val llCcuPp = view?.findViewById<LinearLayout>(R.id.ll_ccu_pp)
        val llCcuCc = view?.findViewById<LinearLayout>(R.id.ll_ccu_cc)
        val tvGraphTaz = view?.findViewById<TextView>(R.id.tv_graph_taz)
        val tvGraphPp = view?.findViewById<TextView>(R.id.tv_graph_pp)
        val tvGraphCc = view?.findViewById<TextView>(R.id.tv_graph_cc)
        val tvGraphGray = view?.findViewById<TextView>(R.id.tv_graph_gray)
        val llWeeklyPaymentCapacity =
            view?.findViewById<LinearLayout>(R.id.ll_weekly_payment_capacity)
        val tvWeeklyPaymentCapacityAvailable =
            view?.findViewById<TextView>(R.id.tv_weekly_payment_capacity_available)
        val tvWeeklyPaymentCapacityUse =
            view?.findViewById<TextView>(R.id.tv_weekly_payment_capacity_use)
        val tvWeeklyPaymentCapacityTotal =
            view?.findViewById<TextView>(R.id.tv_weekly_payment_capacity_total)
        val tvWeeklyPaymentNormal = view?.findViewById<TextView>(R.id.tv_weekly_payment_normal)
        val tvCpsDisponible = view?.findViewById<TextView>(R.id.tv_cps_disponible)
        val tvCpsUso = view?.findViewById<TextView>(R.id.tv_cps_uso)
        val rv_info_edo_period =
            view?.findViewById<RecyclerView>(R.id.rv_info_edo_period)
        val btnInfoEdoPay =
            view?.findViewById<Button>(R.id.btn_info_edo_pay)
        /**
         * Holds the listener added in the previous bind, so the next bind of this recycled row can
         * remove it before adding a new one.
         */
        var touchListener: RecyclerView.OnItemTouchListener? = null
    }
}
