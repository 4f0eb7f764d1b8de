/*
 * Shows one account movement at a time, with back and forward arrows over a list handed in through
 * fragment arguments. The companion factories pack the list, the selection, the account text and
 * TYPE_OPERATION. onViewCreated filters the list, finds the index of the selection, fills the
 * amount, concept and date, and then builds the detail rows. TYPE_OPERATION 1 pages over
 * MovementTAZ entries and either builds the rows locally or asks MovementsPresenter2 for them; any
 * other value pages over MovementDetailTAZ entries and builds the rows from the entry itself.
 * navigateMovement repeats the same steps for a neighbour and shares position and the selected
 * item with the render methods, while findViewCached keeps looked-up views until onDestroyView.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.legacy.MovementListView
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.BanderasTaz
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsTracker.CheckCardsEvent
import mx.com.dradatro.bancadigital.movements.adapter.DetailAdapter
import mx.com.dradatro.bancadigital.movements.model.MovementDetailTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementEdoTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodChargesTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodPaymentsTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter2
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Implements MovementListView, so the presenter built in providePresenter reports back through the
 * show callbacks below, and many of them are left empty here.
 */
class MovementTazFragment : TiFragment<MovementsPresenter2, MovementListView>(), MovementListView {

    /**
     * Null until hideProgress first creates a LoadingDialogFragment; both progress callbacks
     * dismiss whatever instance it holds.
     */
    private var progressDialog: LoadingDialogFragment? = null
    private var positionSelected = 0
    /**
     * Index of the shown entry in movWithoutHeader when operationType is 1, and in
     * movWithoutHeaderLDC otherwise. The header fields, analytics and rows all read it, so it must
     * be updated before any of them is refreshed.
     */
    private var position = 0
    /**
     * Read from IS_SECOND_LEVEL. When true, the summary rows are built locally by showResumeList
     * instead of being requested from the presenter. newDetailInstance never stores the key, so
     * the value is false on that path.
     */
    private var secondLevel = false
    private var movementSelected: MovementTAZ? = null
    private var selectedDetail: MovementDetailTAZ? = null
    private var rootView: View? = null
    var listener: ClarificationListener? = null
        private set
    /**
     * Created on the first findViewCached call and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var allMovements: ArrayList<MovementTAZ> = ArrayList()
    /**
     * The non-header MovementTAZ entries in their original order; this is the list paged through
     * when operationType is 1.
     */
    private var movWithoutHeader: ArrayList<MovementTAZ> = ArrayList()
    private var allDetails: ArrayList<MovementDetailTAZ> = ArrayList()
    /**
     * The MovementDetailTAZ entries whose isDebit is false, in their original order; this is the
     * list paged through for any operationType other than 1.
     */
    private var movWithoutHeaderLDC: ArrayList<MovementDetailTAZ> = ArrayList()
    private var account = ""
    private var accountUnformatted = ""
    /**
     * Read from TYPE_OPERATION. The value 1 selects the MovementTAZ path and every other value the
     * MovementDetailTAZ path, in onViewCreated, navigateMovement and showMovementDetail alike.
     */
    private var operationType = 1

    /**
     * Lowercases the text, uppercases its first character, and uppercases a character that follows
     * a space, dot or comma inside the loop range; for example "DIC" becomes "Dic". An empty
     * string makes words[0] throw, so callers must pass at least one character.
     */
    private fun capitalizeWords(str: String): String {
        val words = str.lowercase().toCharArray()
        words[0] = words[0].uppercaseChar()
        for (i in 0 until str.length - 2) {
            if (words[i] == ' ' || words[i] == '.' || words[i] == ',') {
                words[i + 1] = words[i + 1].uppercaseChar()
            }
        }
        return String(words)
    }

    // Maps an English or numeric month to its Spanish abbreviation; anything else is returned unchanged.
    private fun toSpanishMonth(month: String): String {
        return when (month.lowercase()) {
            "nov" -> "Nov"
            "dec" -> "Dic"
            "oct" -> "Oct"
            "jan" -> "Ene"
            "feb" -> "Feb"
            "mar" -> "Mar"
            "apr" -> "Abr"
            "may" -> "May"
            "jun" -> "Jun"
            "jul" -> "Jul"
            "aug" -> "Ago"
            "sep" -> "Sep"
            "11" -> "Nov"
            "12" -> "Dic"
            "10" -> "Oct"
            "1", "01" -> "Ene"
            "2", "02" -> "Feb"
            "3", "03" -> "Mar"
            "4", "04" -> "Abr"
            "5", "05" -> "May"
            "6", "06" -> "Jun"
            "7", "07" -> "Jul"
            "8", "08" -> "Ago"
            "9", "09" -> "Sep"
            else -> {
                month
            }
        }
    }

    /**
     * Splits a hyphen-separated date at its first and last hyphen, treats the text between them as
     * the month, and rebuilds the date as one outer part, the Spanish month, then the other outer
     * part. With forDetail false the part after the last hyphen comes first, so X-03-Y gives "Y
     * Mar X"; with forDetail true the order flips, so X-03-Y gives "X Mar Y". Fewer than two
     * hyphens makes substring throw.
     */
    fun formatDate(date: String, forDetail: Boolean): String {
        val daytmp = if (forDetail) date.substring(date.lastIndexOf('-') + 1) else date.substring(0, date.indexOf('-'))
        val day = if (forDetail) date.substring(0, date.indexOf('-')) else date.substring(date.lastIndexOf('-') + 1)
        val monthtmp = date.substring(date.indexOf('-') + 1, date.lastIndexOf('-'))
        val dateText = "$day ${capitalizeWords(toSpanishMonth(monthtmp))} $daytmp"
        return dateText
    }

    /**
     * ThirtyInch calls this to build the presenter, which receives this fragment as its
     * MovementListView.
     */
    override fun providePresenter(): MovementsPresenter2 {
        return MovementsPresenter2(requireContext(), this)
    }

    override fun hasMovements(): Boolean {
        return true
    }

    /**
     * Asks the presenter for the selected movement's detail, passing its movementId, the tarjeta
     * value after AesBase64Cipher.decryptTrimmed, and pedido. movementSelected must be set, or the
     * !! throws.
     */
    fun loadMovementDetail() {
        getPresenter().requestMovementDetail(movementSelected!!.movementId, AesBase64Cipher.decryptTrimmed(movementSelected!!.tarjeta), movementSelected!!.pedido)
    }

    /**
     * Sets page to 0 before rendering, so the page < 0 check in showMovementDetail cannot fire on
     * this path. The change is made on the passed object itself.
     */
    fun displayDetail(movDetail: MovementDetailTAZ) {
        movDetail.page = 0
        showMovementDetail(movDetail, true)
    }

    /**
     * Steps one entry forward or back, redraws the amount, concept and date, then the detail rows,
     * and finally settles which arrows show. The index position + 1 or position - 1 must exist;
     * the arrows are hidden at the ends of the list, so a click cannot step past them.
     */
    fun navigateMovement(next: Boolean){

        (findViewCached(ViewIds.btn_next_mov) as ImageButton).visibility = VISIBLE
        (findViewCached(ViewIds.btn_last_mov) as ImageButton).visibility = VISIBLE

        if (operationType == 1) {

            // After the neighbour is picked, position is found again with ==, which uses equals;
            // if two entries are equal, position lands on the first of them.
            movementSelected = if (next) movWithoutHeader[position + 1] else movWithoutHeader[position - 1]
            var i = 0
            for (mov in movWithoutHeader) {
                if (mov == movementSelected) {
                    position = i
                    break
                }
                i++
            }

            // The pending banner follows isPending of the new selection.
            if (movementSelected!!.isPending) {
                (findViewCached(ViewIds.linear_pending) as LinearLayout).visibility = VISIBLE
            } else {
                (findViewCached(ViewIds.linear_pending) as LinearLayout).visibility = GONE
            }

            (findViewCached(ViewIds.tvd_amount) as TextViewDecimalFormat).text = AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(movWithoutHeader[position].amount))
            (findViewCached(ViewIds.tv_mov_concept) as TextView).text = StringFormatter.normalizeText(if (movWithoutHeader[position].subtitle == null && movWithoutHeader[position].subtitle != "") movWithoutHeader[position].subtitle!!.trim().lowercase() else if (movWithoutHeader[position].transactionType!!.uppercase() == "A") movWithoutHeader[position].title!!.lowercase().trim() else movWithoutHeader[position].subtitle!!.trim().lowercase())
            (findViewCached(ViewIds.tv_mov_date) as TextView).text = formatDate(movWithoutHeader[position].date!!, false)

            // In second-level mode the clarification button shows only when the lowercased,
            // accent-free descriptionAmmount does not contain the txt_word_consolidado text and
            // the type is not "A"; the rows are then rebuilt locally. Otherwise the detail is
            // requested again from the presenter.
            if (secondLevel) {
                if (!StringFormatter.removeAccents(movementSelected!!.descriptionAmmount!!.lowercase().trim()).contains(getString(R.string.txt_word_consolidado)) && movementSelected!!.transactionType != "A") {
                    (findViewCached(ViewIds.button_request_clarificaiton) as Button).visibility = VISIBLE
                } else {
                    (findViewCached(ViewIds.button_request_clarificaiton) as Button).visibility = GONE
                }
                showResumeList(movementSelected!!, true)
            } else {

                loadMovementDetail()
            }

            // Example: with three entries, stepping forward from 1 to 2 makes position equal size
            // - 1, so only the back arrow remains.
            if (position == movWithoutHeader.size - 1) {
                (findViewCached(ViewIds.btn_next_mov) as ImageButton).visibility = GONE
                (findViewCached(ViewIds.btn_last_mov) as ImageButton).visibility = VISIBLE
            }

        } else
        {

            // The same walk over the MovementDetailTAZ list. Here the banner follows isActive
            // instead of isPending, and the date is formatted with forDetail true.
            selectedDetail = if (next) movWithoutHeaderLDC[position + 1] else movWithoutHeaderLDC[position - 1]
            var i = 0
            for (detail in movWithoutHeaderLDC) {
                if (detail == selectedDetail) {
                    position = i
                    break
                }
                i++
            }

            if (selectedDetail!!.isActive) {
                (findViewCached(ViewIds.linear_pending) as LinearLayout).visibility = VISIBLE
            } else {
                (findViewCached(ViewIds.linear_pending) as LinearLayout).visibility = GONE
            }

            (findViewCached(ViewIds.tvd_amount) as TextViewDecimalFormat).text = AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(movWithoutHeaderLDC[position].amount))
            (findViewCached(ViewIds.tv_mov_concept) as TextView).text = if (movWithoutHeaderLDC[position].dscNegocio != null) StringFormatter.normalizeText(movWithoutHeaderLDC[position].dscNegocio!!.trim()) else ""
            (findViewCached(ViewIds.tv_mov_date) as TextView).text = formatDate(movWithoutHeaderLDC[position].fecSurtimiento!!, true)

            // No presenter call is made on this path; the rows come from the entry already held.
            displayDetail(selectedDetail!!)

            if (position == movWithoutHeaderLDC.size - 1) {
                (findViewCached(ViewIds.btn_next_mov) as ImageButton).visibility = GONE
                (findViewCached(ViewIds.btn_last_mov) as ImageButton).visibility = VISIBLE
            }
        }

        // Runs after either branch; at index 0 only the forward arrow stays.
        if (position == 0) {
            (findViewCached(ViewIds.btn_next_mov) as ImageButton).visibility = VISIBLE
            (findViewCached(ViewIds.btn_last_mov) as ImageButton).visibility = GONE
        }

        if (PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getBoolean("androidHideClarificationsTAZ", true)) {
            (findViewCached(ViewIds.button_request_clarificaiton) as Button).visibility = GONE
        }

        (findViewCached(ViewIds.button_request_clarificaiton) as Button).visibility = GONE
    }

    /**
     * Renders the summary rows from movementSelected without calling the presenter. An analytics
     * tag is sent first: tag 5 for a pending entry, tag 9 for a negative amount and tag 7
     * otherwise, checked in that order. For type "A" the second row shows the title; for any other
     * type it shows the normalized descriptionAmmount. Each list ends with a blank row.
     */
    fun showResumeList(movDetail: MovementTAZ, showButton: Boolean) {
        var items: ArrayList<ClsItemsResume> = ArrayList<ClsItemsResume>()

        if (movWithoutHeader[position].isPending) {
            CheckCardsAnalytics(activity).trackCheckCards(CheckCardsEvent.ON_CHECK_CARDS_TAG_5, "", "TAZ")
        } else if (movWithoutHeader[position].amount!! < 0) {
            CheckCardsAnalytics(activity).trackCheckCards(CheckCardsEvent.ON_CHECK_CARDS_TAG_9, "", "TAZ")
        } else {
            CheckCardsAnalytics(activity).trackCheckCards(CheckCardsEvent.ON_CHECK_CARDS_TAG_7, "", "TAZ")
        }

        (findViewCached(ViewIds.tv_mov_concept) as TextView).text = StringFormatter.normalizeText((if (movWithoutHeader[position].subtitle == null && movWithoutHeader[position].subtitle != "") movWithoutHeader[position].subtitle else if (movWithoutHeader[position].transactionType!!.uppercase() == "A") movWithoutHeader[position].title else movWithoutHeader[position].subtitle)!!.lowercase().trim())

        // Rows are built only when transactionType has text, so a null or empty type leaves items
        // empty and the list shows no rows. The comparison with "A" ignores case.
        if (!movementSelected!!.transactionType.isNullOrEmpty()) {
            if(movementSelected!!.transactionType!!.uppercase() == "A") {
                items = arrayListOf<ClsItemsResume>(
                        ClsItemsResume().setSubtitleOneConcept("Realizado con").setSubtitleTwoConcept(requireArguments().getString("CUENTA")!!),
                        ClsItemsResume().setSubtitleOneConcept("Para").setSubtitleTwoConcept(movementSelected!!.title!!),
                        ClsItemsResume().setSubtitleOneConcept("").setTitleItem("").setTitleGroup("").setSubtitleTwoConcept("")
                )
            } else {
                items = arrayListOf<ClsItemsResume>(
                        ClsItemsResume().setSubtitleOneConcept("Realizado con").setSubtitleTwoConcept(requireArguments().getString("CUENTA")!!),
                        ClsItemsResume().setSubtitleOneConcept("Para").setSubtitleTwoConcept(StringFormatter.normalizeText(movementSelected!!.descriptionAmmount)),
                        ClsItemsResume().setSubtitleOneConcept("").setTitleItem("").setTitleGroup("").setSubtitleTwoConcept("")
                )
            }
        }

        (findViewCached(ViewIds.list_detail) as ListView).visibility = VISIBLE
        // A new DetailAdapter is set on every call and replaces the previous rows.
        val adapter = DetailAdapter(requireContext(), items)
        (findViewCached(ViewIds.list_detail) as ListView).adapter = adapter
    }

    override fun showMessage(feestDigi: String?) {}

    /**
     * Only dismisses an existing loading dialog; it creates none.
     */
    override fun showProgress() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Dismisses any current loading dialog, then creates a new LoadingDialogFragment and shows it
     * when a fragment manager is present; progressDialog keeps the new instance for the next
     * dismiss.
     */
    override fun hideProgress() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        progressDialog = LoadingDialogFragment()
        if (getFragmentManager() != null) progressDialog!!.show(
                requireFragmentManager(), null)
    }

    /**
     * The list callbacks are left empty, since this screen gets its entries from its arguments.
     */
    override fun showMovements(lstMovements: List<MovementTAZ>, ultimoEstado: Boolean, isPending: Boolean) {
    }

    override fun showMovementDetails(isMostrado: Boolean, movementDetailTAZ: List<MovementDetailTAZ>) {
    }

    /**
     * Fills the detail rows for the current entry. With operationType 1 the header data come from
     * movWithoutHeader[position] and the row values from movDetail: type "A" gives three rows and
     * any other type gives ten. Any other operationType sends analytics tag 18 and builds eleven
     * rows that start with the order reference.
     */
    override fun showMovementDetail(movDetail: MovementDetailTAZ, showButton: Boolean) {

        // A null items value with operationType 1, or a negative page, opens the error dialog,
        // whose button finishes the activity. page is read with !!, so a null page throws here.
        if ((movDetail.items == null && operationType == 1) || movDetail.page!! < 0) {
            showErrorDialog(requireContext().getString(R.string.app_name), requireContext().getString(R.string.lbl_message_error_opening))
        }

        var items: ArrayList<ClsItemsResume> = ArrayList<ClsItemsResume>()

        // Uses the same analytics order as showResumeList: pending first, then a negative amount,
        // then the rest.
        if (operationType == 1) {
            if (movWithoutHeader[position].isPending) {
                CheckCardsAnalytics(activity).trackCheckCards(CheckCardsEvent.ON_CHECK_CARDS_TAG_5, "", "TAZ")
            } else if (movWithoutHeader[position].amount!! < 0) {
                CheckCardsAnalytics(activity).trackCheckCards(CheckCardsEvent.ON_CHECK_CARDS_TAG_9, "", "TAZ")
            } else {
                CheckCardsAnalytics(activity).trackCheckCards(CheckCardsEvent.ON_CHECK_CARDS_TAG_7, "", "TAZ")
            }

            (findViewCached(ViewIds.tv_mov_concept) as TextView).text = if (movWithoutHeader[position].subtitle == null && movWithoutHeader[position].subtitle != "") movWithoutHeader[position].subtitle else if(movWithoutHeader[position].transactionType!!.uppercase() == "A") StringFormatter.normalizeText(movWithoutHeader[position].title!!.lowercase().trim()) else movWithoutHeader[position].subtitle
            // Unlike showResumeList, transactionType is read here with !! and no empty check, so
            // it must not be null.
            if(movementSelected!!.transactionType!!.uppercase() == "A") {
                items = arrayListOf<ClsItemsResume>(
                        ClsItemsResume().setSubtitleOneConcept("Realizado con").setSubtitleTwoConcept(requireArguments().getString("CUENTA")!!),
                        ClsItemsResume().setSubtitleOneConcept("Hora").setSubtitleTwoConcept(movDetail.hora?.toString() ?: ""),
                        ClsItemsResume().setSubtitleOneConcept("").setTitleItem("").setTitleGroup("").setSubtitleTwoConcept("")
                )
            } else {
                // Money rows get a "$" prefix and fall back to "0.00" when their field is null;
                // the week count falls back to "0" and the text fields to an empty string.
                items = arrayListOf<ClsItemsResume>(
                        ClsItemsResume().setSubtitleOneConcept("Número de pedido").setSubtitleTwoConcept(movementSelected!!.pedido!!),
                        ClsItemsResume().setSubtitleOneConcept("Hora").setSubtitleTwoConcept(movDetail.hora?.toString() ?: ""),
                        ClsItemsResume().setSubtitleOneConcept("Pagos realizados").setSubtitleTwoConcept(movDetail.detail?.toString()
                                ?: ""),
                        ClsItemsResume().setSubtitleOneConcept("Total pagado a la fecha de corte").setSubtitleTwoConcept("$" + (movDetail.rate?.toString()
                                ?: "0.00")),
                        ClsItemsResume().setSubtitleOneConcept("Descuento obtenido por pago puntual").setSubtitleTwoConcept("$" + (movDetail.fee?.toString()
                                ?: "0.00")),
                        ClsItemsResume().setSubtitleOneConcept("Pago puntual semanal").setSubtitleTwoConcept("$" + (movDetail.discount?.toString()
                                ?: "0.00")),
                        ClsItemsResume().setSubtitleOneConcept("Pago normal semanal").setSubtitleTwoConcept("$" + (movDetail.balance?.toString()
                                ?: "0.00")),
                        ClsItemsResume().setSubtitleOneConcept("Total para liquidar pedido").setSubtitleTwoConcept("$" + (movDetail.total?.toString()
                                ?: "0.00")),
                        ClsItemsResume().setSubtitleOneConcept("Semanas de atraso").setSubtitleTwoConcept(movDetail.count?.toString()
                                ?: "0"),
                        ClsItemsResume().setSubtitleOneConcept("").setTitleItem("").setTitleGroup("").setSubtitleTwoConcept("")
                )
            }

        } else {
            // Tag 18 is sent for every entry of this list, with no pending or sign check.
            CheckCardsAnalytics(activity).trackCheckCards(CheckCardsEvent.ON_CHECK_CARDS_TAG_18, "", "TAZ")
            (findViewCached(ViewIds.tv_mov_concept) as TextView).text = if (movWithoutHeaderLDC[position].dscNegocio != null) movWithoutHeaderLDC[position].dscNegocio else ""

            items = arrayListOf<ClsItemsResume>(
                    ClsItemsResume().setSubtitleOneConcept("Pedido").setSubtitleTwoConcept(movDetail.reference?.toString()
                            ?: ""),
                    ClsItemsResume().setSubtitleOneConcept("Realizado con").setSubtitleTwoConcept(requireArguments().getString("CUENTA")!!),
                    ClsItemsResume().setSubtitleOneConcept("Hora").setSubtitleTwoConcept(movDetail.hora?.toString()
                            ?: ""),
                    ClsItemsResume().setSubtitleOneConcept("Pagos realizados").setSubtitleTwoConcept(movDetail.detail?.toString()
                            ?: ""),
                    ClsItemsResume().setSubtitleOneConcept("Total pagado a la fecha de corte").setSubtitleTwoConcept("$" + (movDetail.rate?.toString()
                            ?: "0.00")),
                    ClsItemsResume().setSubtitleOneConcept("Descuento obtenido por pago puntual").setSubtitleTwoConcept("$" + (movDetail.fee?.toString()
                            ?: "0.00")),
                    ClsItemsResume().setSubtitleOneConcept("Pago puntual semanal").setSubtitleTwoConcept("$" + (movDetail.discount?.toString()
                            ?: "0.00")),
                    ClsItemsResume().setSubtitleOneConcept("Pago normal semanal").setSubtitleTwoConcept("$" + (movDetail.balance?.toString()
                            ?: "0.00")),
                    ClsItemsResume().setSubtitleOneConcept("Total para liquidar pedido").setSubtitleTwoConcept("$" + (movDetail.total?.toString()
                            ?: "0.00")),
                    ClsItemsResume().setSubtitleOneConcept("Semanas de atraso").setSubtitleTwoConcept(movDetail.count?.toString()
                            ?: "0"),
                    ClsItemsResume().setSubtitleOneConcept("").setTitleItem("").setTitleGroup("").setSubtitleTwoConcept("")
            )
        }

        (findViewCached(ViewIds.list_detail) as ListView).visibility = VISIBLE
        val adapter = DetailAdapter(requireContext(), items)
        (findViewCached(ViewIds.list_detail) as ListView).adapter = adapter
    }

    override fun showMovementsError() {}

    override fun showNoMovements() {

    }

    override fun setRefreshing(refreshing: Boolean) {
        TODO("Not yet implemented")
    }

    override fun showDebitNotification(statusCredimax: DirectDebitNotificationResponse) {
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch. Its only button finishes the
     * host activity, so the user leaves the screen after any error. The light dialog theme is used
     * only when themePosition is 0.
     */
    fun showErrorDialog(title: String, message: String) {
        val mAlertDialog: AlertDialog = AlertDialog.Builder(activity,
                if (BadApplication.themePosition == 0) android.R.style.Theme_Material_Light_Dialog else android.R.style.Theme_Material_Dialog).create()
        mAlertDialog.setTitle(title)
        mAlertDialog.setMessage(message)
        mAlertDialog.setCancelable(false)
        mAlertDialog.setCanceledOnTouchOutside(false)
        mAlertDialog.setButton2(getString(R.string.btn_accept)) { d: DialogInterface, _: Int ->
            d.dismiss()
            requireActivity().finish()
        }
        if (!mAlertDialog.isShowing) {
            mAlertDialog.show()
        }
    }

    /**
     * If the host activity implements ClarificationListener, it becomes the listener. Otherwise
     * the cast fails, the exception is swallowed and listener stays null, so the clarification
     * button does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as ClarificationListener
        } catch (e: ClassCastException) {

        }
    }

    /**
     * Inflates the layout without attaching it to the container. All wiring waits for
     * onViewCreated, when findViewCached can reach the view.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_movement_viewpager_taz, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun showOrders(lstMovements: List<OrdersGenericPOJO>, ultimoEstado: Boolean) {
    }

    override fun showEmptyOrders() {
    }

    override fun showEmptyMovements() {

    }

    override fun showCardStatus(statusTDCResponse: StatusTDCResponse) {
    }

    override fun showFlags(listTazFlags: BanderasTaz) {

    }

    /**
     * Reads the arguments stored by newInstance or newDetailInstance and fills the screen. CUENTA
     * and CUENTANOFORMAT are read with !!, so both keys must be present. The arrow and
     * clarification listeners are attached at the end, after the first render.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        this.secondLevel = requireArguments().getBoolean("IS_SECOND_LEVEL")
        this.positionSelected = requireArguments().getInt("POSITION_SELECTED")
        this.account = requireArguments().getString("CUENTA")!!
        this.accountUnformatted = requireArguments().getString("CUENTANOFORMAT")!!
        this.operationType = requireArguments().getInt("TYPE_OPERATION")

        (findViewCached(ViewIds.ivClose) as ImageView).setImageResource(R.drawable.ic_back_light_icon)
        (findViewCached(ViewIds.ivClose) as ImageView).setOnClickListener{
            // The close icon finishes the whole host activity, not only this fragment.
            requireActivity().finish()
        }
        (activity as AppCompatActivity).setSupportActionBar((findViewCached(ViewIds.toolbar) as Toolbar))
        (activity as AppCompatActivity).supportActionBar!!.setTitle(null)

        if (operationType == 1) {

            (findViewCached(ViewIds.tv_title_movements) as TextView).text = "Detalle de movimiento"
            // The list and the selection are read as MovementTAZ only on this branch, so the
            // arguments must come from newInstance with TYPE_OPERATION 1.
            this.allMovements = requireArguments().getParcelableArrayList("ALL_MOVEMENTS")!!

            this.movementSelected = requireArguments().getParcelable("MOVEMENT_SELECTED")

            // Header rows are dropped, so the arrows step only over real movements.
            for (mov in allMovements) {
                if (!mov.isHeader) {
                    this.movWithoutHeader.add(mov)
                }
            }

            // If equals finds no match for the selection, position stays 0 and the first
            // movement's amount, concept and date are shown.
            var i = 0
            for (mov in movWithoutHeader) {
                if (mov == movementSelected) {
                    position = i
                    break
                }
                i++
            }

            if (movementSelected!!.isPending) {
                (findViewCached(ViewIds.linear_pending) as LinearLayout).visibility = VISIBLE
            } else {
                (findViewCached(ViewIds.linear_pending) as LinearLayout).visibility = GONE
            }

            (findViewCached(ViewIds.tvd_amount) as TextViewDecimalFormat).text = AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(movWithoutHeader[position].amount))
            (findViewCached(ViewIds.tv_mov_concept) as TextView).text = StringFormatter.normalizeText((if (movWithoutHeader[position].subtitle == null && movWithoutHeader[position].subtitle != "") movWithoutHeader[position].subtitle else if (movWithoutHeader[position].transactionType!!.uppercase() == "A") movWithoutHeader[position].title else movWithoutHeader[position].subtitle)!!.lowercase().trim())
            (findViewCached(ViewIds.tv_mov_date) as TextView).text = formatDate(movWithoutHeader[position].date!!, false)

            // Same rule as in navigateMovement, except that this check reads the title instead of
            // descriptionAmmount.
            if (secondLevel) {
                if (!StringFormatter.removeAccents(movementSelected!!.title!!.lowercase().trim()).contains(getString(R.string.txt_word_consolidado)) && movementSelected!!.transactionType != "A") {
                    (findViewCached(ViewIds.button_request_clarificaiton) as Button).visibility = VISIBLE
                } else {
                    (findViewCached(ViewIds.button_request_clarificaiton) as Button).visibility = GONE
                }
                showResumeList(movementSelected!!, true)
            } else {
                loadMovementDetail()
            }

            // The three checks run in this order, so the last one wins. Example with one movement:
            // position 0 equals size - 1, so the forward arrow is hidden; the second check shows
            // it again and hides the back arrow; the third hides both.
            if (position == movWithoutHeader.size - 1) {
                (findViewCached(ViewIds.btn_next_mov) as ImageButton).visibility = GONE
                (findViewCached(ViewIds.btn_last_mov) as ImageButton).visibility = VISIBLE
            }

            if (position == 0) {
                (findViewCached(ViewIds.btn_next_mov) as ImageButton).visibility = VISIBLE
                (findViewCached(ViewIds.btn_last_mov) as ImageButton).visibility = GONE
            }

            if (movWithoutHeader.size - 1  == 0) {
                (findViewCached(ViewIds.btn_next_mov) as ImageButton).visibility = GONE
                (findViewCached(ViewIds.btn_last_mov) as ImageButton).visibility = GONE
            }
        } else {
            (findViewCached(ViewIds.tv_title_movements) as TextView).text = "Detalle de movimiento"

            // On this branch the same keys are read as MovementDetailTAZ, which matches
            // newDetailInstance.
            allDetails = requireArguments().getParcelableArrayList("ALL_MOVEMENTS")!!
            selectedDetail = requireArguments().getParcelable("MOVEMENT_SELECTED")

            // Entries with isDebit true are left out of paging.
            for (mov in allDetails) {
                if (!mov.isDebit) {
                    movWithoutHeaderLDC.add(mov)
                }
            }

            var i = 0
            for (detail in movWithoutHeaderLDC) {
                if (detail == selectedDetail) {
                    position = i
                    break
                }
                i++
            }

            (findViewCached(ViewIds.tvd_amount) as TextViewDecimalFormat).text = AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(movWithoutHeaderLDC[position].amount))
            (findViewCached(ViewIds.tv_mov_concept) as TextView).text = if (movWithoutHeaderLDC[position].dscNegocio != null) movWithoutHeaderLDC[position].dscNegocio!!.trim() else ""
            (findViewCached(ViewIds.tv_mov_date) as TextView).text = formatDate(movWithoutHeaderLDC[position].fecSurtimiento!!, true)

            // Rows are built from selectedDetail straight away; no presenter request is made on
            // this path.
            displayDetail(selectedDetail!!)

            if (position == movWithoutHeaderLDC.size - 1) {
                (findViewCached(ViewIds.btn_next_mov) as ImageButton).visibility = GONE
                (findViewCached(ViewIds.btn_last_mov) as ImageButton).visibility = VISIBLE
            }

            if (position == 0) {
                (findViewCached(ViewIds.btn_next_mov) as ImageButton).visibility = VISIBLE
                (findViewCached(ViewIds.btn_last_mov) as ImageButton).visibility = GONE
            }

            if (movWithoutHeaderLDC.size - 1  == 0) {
                (findViewCached(ViewIds.btn_next_mov) as ImageButton).visibility = GONE
                (findViewCached(ViewIds.btn_last_mov) as ImageButton).visibility = GONE
            }
        }

        (findViewCached(ViewIds.button_request_clarificaiton) as Button).setOnClickListener {
            // listener is null when the host does not implement ClarificationListener, and the
            // click is then ignored.
            if (listener != null) {
                this.listener!!.requestClarification()
            }
        }

        (findViewCached(ViewIds.btn_next_mov) as ImageButton).setOnClickListener {
            // Both arrows go through navigateMovement; the visibility checks above decide which of
            // them can be clicked.
            navigateMovement(true)
        }

        (findViewCached(ViewIds.btn_last_mov) as ImageButton).setOnClickListener {
            navigateMovement(false)
        }

        if (PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getBoolean("androidHideClarificationsTAZ", true)) {
            (findViewCached(ViewIds.button_request_clarificaiton) as Button).visibility = GONE
        }

        (findViewCached(ViewIds.button_request_clarificaiton) as Button).visibility = GONE
    }

    override fun showStatement(movementEdoTAZ: MovementEdoTAZ, isMostrado: Boolean) {
    }

    override fun showPeriodCharges(movementPeriodChargesTAZ: MovementPeriodChargesTAZ, isMostrado: Boolean) {
    }

    override fun showPeriodPayments(movementPeriodPaymentsTAZ: MovementPeriodPaymentsTAZ, isMostrado: Boolean) {
    }

    /**
     * The cache holds views of the destroyed hierarchy. Clearing it makes findViewCached look
     * views up again in a recreated view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    // Looks a view up by id once and keeps it for later calls.
    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var v = viewCache!![id]
        if (v == null) {
            // With no view, null is returned and nothing is cached.
            if (view == null) return null
            v = view!!.findViewById(id)
            // A lookup that finds nothing stores null, so the next call searches again.
            viewCache!![id] = v
        }
        return v
    }

    /**
     * Implemented by the host activity; onAttach picks it up, and the clarification button calls
     * requestClarification.
     */
    interface ClarificationListener {
        fun requestClarification()
    }

    companion object {
        private val TAG = MovementTazFragment::class.java.canonicalName

        /**
         * Returns TAG, the canonical name of this class.
         */
        fun getTag(): String {
            return TAG
        }

        /**
         * Builds the arguments for the MovementDetailTAZ path. IS_SECOND_LEVEL is not stored, so
         * secondLevel reads false. onViewCreated reads these lists as MovementDetailTAZ only when
         * typeOperation is not 1.
         */
        fun newDetailInstance(positionSelected: Int, movementSelected: MovementDetailTAZ, allMovements: ArrayList<MovementDetailTAZ>, cuenta: String, cuentaNoFormat: String, typeOperation: Int): MovementTazFragment {
            val fragment = MovementTazFragment()
            val args = Bundle()
            args.putInt("POSITION_SELECTED", positionSelected)
            args.putParcelableArrayList("ALL_MOVEMENTS", allMovements)
            args.putParcelable("MOVEMENT_SELECTED", movementSelected)
            args.putString("CUENTA", cuenta)
            args.putString("CUENTANOFORMAT", cuentaNoFormat)
            args.putInt("TYPE_OPERATION", typeOperation)
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds the arguments for the MovementTAZ path. onViewCreated reads ALL_MOVEMENTS and
         * MOVEMENT_SELECTED as MovementTAZ only when typeOperation is 1, and then finds the
         * selected movement again in the list with equals.
         */
        fun newInstance(positionSelected: Int, movementSelected: MovementTAZ, allMovements: ArrayList<MovementTAZ>, cuenta: String, cuentaNoFormat: String, typeOperation: Int, isSecondLevel: Boolean): MovementTazFragment {
            val fragment = MovementTazFragment()
            val args = Bundle()
            args.putBoolean("IS_SECOND_LEVEL", isSecondLevel)
            args.putInt("POSITION_SELECTED", positionSelected)
            args.putParcelableArrayList("ALL_MOVEMENTS", allMovements)
            args.putParcelable("MOVEMENT_SELECTED", movementSelected)
            args.putString("CUENTA", cuenta)
            args.putString("CUENTANOFORMAT", cuentaNoFormat)
            args.putInt("TYPE_OPERATION", typeOperation)
            fragment.arguments = args
            return fragment
        }
    }
}
