/*
 * Shows a card's weekly statement. The presenter answers two requests through the MovementListView
 * callbacks. onViewCreated reads the Bundle that newInstance builds and always asks for the
 * movement detail; it asks for the statement data only when the load flag is set.
 * showMovementDetail stores a period text in periodText. showStatement then either shows an empty
 * state or passes the amounts to showStatementTable, which packs the formatted amounts and the bar
 * widths in pixels into one MovementsQuery row for AdapterDetailListEdoTAZ.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.BanderasTaz
import mx.com.dradatro.bancadigital.movements.adapter.AdapterDetailListEdoTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementDetailTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementEdoTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodChargesTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodPaymentsTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ
import mx.com.dradatro.bancadigital.movements.model.movmentsService.MovementsQuery
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter2
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.legacy.MovementListView

/**
 * Creacion de estado de cuenta TAZ
 */
class StatementTazFragment : TiFragment<MovementsPresenter2, MovementListView>(), MovementListView {

    private var idSubProduct: Long = 0
    /**
     * Set once from the "TARJETA" argument and sent with both presenter requests.
     */
    private var cardNumber: String = ""
    /**
     * Stays empty until showMovementDetail parses a non-empty date. showStatementTable copies
     * whatever value it holds at that moment.
     */
    private var periodText: String = ""
    /**
     * Dismissed and replaced by hideProgress. The isInitialized checks guard the first call.
     */
    private lateinit var loadingDialog: LoadingDialogFragment
    private var loadState: Boolean = false

    /**
     * Read from the Bundle in onViewCreated and passed with !! to the adapter, so it must be set
     * before showStatementTable runs.
     */
    private var accountSummary: AccountSummary? = null


    /**
     * Metodo para Formatear los montos de las cantidades
     */
    private fun formatAmount(amount: Double, showNegative: Boolean, showPositive: Boolean): String =
            StringBuilder().append(if (showPositive) (if (showNegative) "+" else "-") else "").append(" $").append(
                    String.format(Locale("en", "US"), "%,f", amount).substring(0,
                            String.format(Locale("en", "US"), "%,f",
                                    amount).indexOf(".") + 3)
            ).toString()


    /**
     * Devuelve el alto o el ancho de la pantalla en pixeles
     */
    private fun getScreenSize(isVertical: Boolean): Int {
        // The pixel sizes fill this object, which the bar widths in showStatementTable then use.
        val displaymetrics = DisplayMetrics()
        activity!!.window
        activity!!.windowManager.defaultDisplay.getMetrics(displaymetrics)
        val width = displaymetrics.widthPixels
        val height = displaymetrics.heightPixels
        // A result of 1080, for example, gives a first bar of 980 px and a second bar of 540 px.
        return if (isVertical) {
            height
        } else {
            width
        }
    }

    /**
     * Carga el detalle de movimientos de la tarjeta
     */
    fun loadStatement() {
        // Its result comes back through showMovementDetail, which sets periodText.
        getPresenter().loadMovementDetail(cardNumber)
    }

    /**
     * Traduce el numero o nombre en ingles del mes a su nombre en espanol
     */
    fun translateMonth(sMes: String): String = when (sMes.uppercase().trim()) {
        "01", "1", "JANUARY" -> "Enero"
        "02", "2", "FEBRUARY" -> "Febrero"
        "03", "3", "MARCH" -> "Marzo"
        "04", "4", "APRIL" -> "Abril"
        "05", "5", "MAY" -> "Mayo"
        "06", "6", "JUNE" -> "Junio"
        "07", "7", "JULY" -> "Julio"
        "08", "8", "AUGUST" -> "Agosto"
        "09", "9", "SEPTEMBER" -> "Septiembre"
        "10", "OCTOBER" -> "Octubre"
        "11", "NOVEMBER" -> "Noviembre"
        "12", "DECEMBER" -> "Diciembre"
        else -> sMes
    }

    /**
     * Carga el estado de cuenta del subproducto y la tarjeta
     */
    fun loadStatementFlags() {
        // Its result comes back through showStatement.
        getPresenter().loadMovementEdo(idSubProduct, cardNumber)
    }

    /**
     * Creacion de Presenter Movements
     */
    override fun providePresenter(): MovementsPresenter2 {
        // context!! throws if the fragment is not attached when the presenter is created.
        return MovementsPresenter2(context!!, this)
    }

    /**
     * Muestra el estado de cuenta
     */
    fun showStatementTable(saldoInicila: Double, compras: Double, cargos: Double, saldo: Double, disponible: Double, monto: Double, pagos: Double, tasaInteres: Double, creditMax: Double, creditMin: Double, day_weekly: String) {

        /* INFORMACION DE LOS DEMAS INDICADORES */
        val totalAmount = saldoInicila + compras + cargos + saldo
        // The four amounts share this width in proportion. With 100, 200, 100 and 100 the total is
        // 500 and a 980 px bar gives 196, 392, 196 and 196 px. If the total is 0 the divisions
        // give NaN and toInt() turns it into 0.
        val widthTotalBar = getScreenSize(false) - 100   // de las barras de buy=cargos=saldo
        val comprasWidth = (compras / totalAmount * widthTotalBar).toInt()
        val cargosWidth = (cargos / totalAmount * widthTotalBar).toInt()
        val saldoWidth = (saldo / totalAmount * widthTotalBar).toInt()
        // With 300 available and 100 used the total is 400, and 540 px splits into 405 and 135.
        val totalAcum = disponible + monto
        val widthTotalBar2 = getScreenSize(false) / 2 // de la 2da barra de disponible y deudor
        val mDisponible = (disponible / totalAcum * widthTotalBar2).toInt()
        val mDeuda = (widthTotalBar2 * (monto / totalAcum)).toInt() // deuda - monto

        // Always holds exactly one row, so the ListView shows one statement card.
        val lstEdoCtaTAZ: ArrayList<MovementsQuery> = ArrayList()



        /* INFORMACION DE LOS DEMAS INDICADORES */
        val mMovementsQuery1 = MovementsQuery()
        // The query fields carry display values, not query values. Text fields get amounts through
        // formatAmount, where showPositive=true with showNegative=false puts "-" in front and
        // showPositive=false puts no sign. For example, 1234.5 becomes "- $1,234.50" or "
        // $1,234.50".
        mMovementsQuery1.count = 1
        mMovementsQuery1.requestId = idSubProduct
        mMovementsQuery1.label = cardNumber
        mMovementsQuery1.startDate = periodText
        mMovementsQuery1.currency = formatAmount(saldoInicila, showNegative = false, showPositive = true)
        mMovementsQuery1.description = formatAmount(compras, showNegative = false, showPositive = true)
        mMovementsQuery1.detail = formatAmount(cargos, showNegative = false, showPositive = true)
        // The opening-balance width is computed here rather than in its own variable. It follows
        // the same proportion as the other three widths.
        mMovementsQuery1.pageIndex = (saldoInicila / totalAmount * widthTotalBar.toDouble()).toInt()
        mMovementsQuery1.pageSize = comprasWidth
        mMovementsQuery1.totalCount = cargosWidth
        mMovementsQuery1.movementType = saldoWidth
        mMovementsQuery1.endDate = formatAmount(saldo, showNegative = true, showPositive = false)
        mMovementsQuery1.channel = formatAmount(disponible, showNegative = true, showPositive = false)
        mMovementsQuery1.sortOrder = formatAmount(monto, showNegative = true, showPositive = false)
        mMovementsQuery1.operation = formatAmount(pagos, showNegative = true, showPositive = false)
        mMovementsQuery1.productCode = formatAmount(tasaInteres, showNegative = true, showPositive = false)
        // The text is built from the last argument, which showStatement fills from the notes
        // field, or from "" when notes is null.
        mMovementsQuery1.accountNumber = "${day_weekly} de cada semana"
        mMovementsQuery1.branchCode = formatAmount(creditMax, showNegative = true, showPositive = false)
        mMovementsQuery1.periodKey = formatAmount(creditMin, showNegative = true, showPositive = false)
        mMovementsQuery1.filterType = mDisponible
        mMovementsQuery1.status = mDeuda
        lstEdoCtaTAZ.add(mMovementsQuery1)


        // Each !! throws if the fragment is detached or accountSummary was never read.
        val movimientosCardAdapter = AdapterDetailListEdoTAZ(activity!!,
                lstEdoCtaTAZ, fragmentManager!!, context!!, accountSummary!!)

        val movimientosRecyclerEdoCtaView = requireView().findViewById<ListView>(ViewIds.lv_edo_taz)
        movimientosRecyclerEdoCtaView.adapter = movimientosCardAdapter
    }

    /**
     * Muestra el estado de cuenta por medio de las barras
     */
    override fun showStatement(movementEdoTAZ: MovementEdoTAZ, state: Boolean) {
        // A negative pageCount selects the empty state. Any other value shows the statement.
        if (movementEdoTAZ.pageCount < 0) {
            // Assumes the first fragment in the manager is a MovementsTAZFragmentV2. Otherwise the
            // cast throws ClassCastException. The search button is shown only while a statement is
            // visible.
            val movementsTAZFragment = fragmentManager!!.fragments[0] as MovementsTAZFragmentV2
            movementsTAZFragment.setSearchButtonVisible(false)
            requireView().findViewById<LinearLayout>(ViewIds.ll_no_statement).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.ll_statement).visibility = View.GONE
            // Loads clouds.json from the assets folder and loops it without end.
            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds).imageAssetsFolder = "assets/"
            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds).setAnimation("clouds.json")
            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds).repeatCount = LottieDrawable.INFINITE
            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds).playAnimation()

        } else {
            val movementsTAZFragment = fragmentManager!!.fragments[0] as MovementsTAZFragmentV2
            movementsTAZFragment.setSearchButtonVisible(true)
            requireView().findViewById<LinearLayout>(ViewIds.ll_no_statement).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.ll_statement).visibility = View.VISIBLE

            /* VARIABLES QUE SE USAN POR CADA INDICADOR */
            val dblAcumTaz = movementEdoTAZ.openingBalance ?: 0.0
            val dblAcumPersonales = movementEdoTAZ.totalCredits ?: 0.0
            val dblAcumConsumo = movementEdoTAZ.interest ?: 0.0
            val saldo = movementEdoTAZ.cc_taz?.toDouble() ?: 0.0
            val disponible = movementEdoTAZ.cp_disp?.toDouble() ?: 0.0
            val monto = movementEdoTAZ.cp_utilizada?.toDouble() ?: 0.0
            // The arguments pass by position. cpTotal, cutoffBalance, paymentsTotal, creditLimit
            // and notes fill pagos, tasaInteres, creditMax, creditMin and day_weekly.
            val diaRegresoPuntual = movementEdoTAZ.cpTotal?.toDouble() ?: 0.0
            val dblPagoPuntual = movementEdoTAZ.cutoffBalance ?: 0.0
            val dblPagoNormal = movementEdoTAZ.paymentsTotal ?: 0.0
            val dblPagoLiquidar = movementEdoTAZ.creditLimit ?: 0.0
            val strFechaProximoPago = movementEdoTAZ.notes ?: ""

            //GENERAR EL ESTADO DE CUENTA
            showStatementTable(dblAcumTaz, dblAcumPersonales, dblAcumConsumo, saldo, disponible, monto, diaRegresoPuntual, dblPagoPuntual, dblPagoNormal, dblPagoLiquidar, strFechaProximoPago)

        }
    }

    /**
     * Left empty, so an error callback leaves the current layout as it is.
     */
    override fun showMovementsError() {
    }

    /**
     * Cierra el loading si existe
     */
    override fun showProgress() {
        // Only dismisses the dialog. No new one is shown.
        if (::loadingDialog.isInitialized) loadingDialog.dismiss()
    }

    /**
     * Cierra el loading anterior y muestra uno nuevo
     */
    override fun hideProgress() {
        // Dismisses any earlier dialog before creating a new one, so at most one stays referenced.
        if (::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
        loadingDialog = LoadingDialogFragment()
        loadingDialog.show(fragmentManager!!, null)
    }

    /**
     * Inflates without attaching to the container. The fragment system adds the view.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.include_card_account_info_edo_taz_v2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keys match those written in newInstance. Each !! throws if the fragment was created
        // without that Bundle.
        accountSummary = arguments!!.getSerializable("accountSummary") as AccountSummary
        idSubProduct = arguments!!.getLong("IDSUBPRODUCTO")
        cardNumber = arguments!!.getString("TARJETA")!!
        loadState = arguments!!.getBoolean("CARGAR_ESTADO")
        loadStatement()
        // The statement request is optional, but the detail request always goes out.
        if (loadState) {
            loadStatementFlags()
        }
    }


    /**
     * Calcula el periodo semanal a partir de la fecha de surtimiento
     */
    override fun showMovementDetail(movementDetailTAZ: MovementDetailTAZ, state: Boolean) {

        // Parses dates in Spanish (Mexico) month notation. An empty fecSurtimiento skips the
        // update and keeps the earlier periodText.
        val fromUser = SimpleDateFormat("dd/MMM/yyyy", Locale("es", "MX"))
        val concepto = movementDetailTAZ.fecSurtimiento
        if (concepto != "") {
            // A string that does not match the pattern makes parse throw ParseException.
            val fecha: Date = fromUser.parse(concepto)
            val calendar = Calendar.getInstance()
            calendar.time = fecha
            val calendarIda = Calendar.getInstance()
            calendarIda.time = fecha
            //regresar variable atras 6 dias para la fecha de inicio

            calendarIda.add(Calendar.DATE, -6)

            // The start is six days before the given date. Calendar rolls it into the previous
            // month when needed. Day 10 of month 7 gives "04 de Julio al 10 de Julio".
            val diaIda = padDay(calendarIda.get(Calendar.DATE).toString())
            // Month indexes are zero-based, hence +1. padDay turns 7 into "07", which matches a
            // translateMonth case.
            val mesIda = translateMonth(padDay((calendarIda.get(Calendar.MONTH) + 1).toString()))
            val diaVuelve = padDay(calendar.get(Calendar.DATE).toString())
            val mesVuelve = translateMonth(padDay((calendar.get(Calendar.MONTH) + 1).toString()))

            periodText = "$diaIda de $mesIda al $diaVuelve de $mesVuelve"
        }
    }

    /**
     * Antepone un cero a las cadenas de un solo caracter
     */
    fun padDay(sCadena: String): String = if (sCadena.length == 1) "0$sCadena" else sCadena

    /**
     * Like showMovementsError, the callbacks below are empty, so this screen ignores those
     * presenter results.
     */
    override fun showMessage(feestDigi: String?) {
    }

    override fun showMovements(lstMovements: List<MovementTAZ>, isFirstPage: Boolean, canLoadMore: Boolean) {
    }

    override fun showMovementDetails(isFirstPage: Boolean, movementDetailTAZ: List<MovementDetailTAZ>) {
    }

    override fun showNoMovements() {
    }

    override fun showPeriodCharges(movementPeriodChargesTAZ: MovementPeriodChargesTAZ, isSelectedCard: Boolean) {
    }

    /**
     * Always reports true, whatever data has loaded.
     */
    override fun hasMovements(): Boolean = true

    override fun showFlags(listTazFlags: BanderasTaz) {
    }

    override fun showEmptyMovements() {
    }

    override fun showOrders(lstMovements: List<OrdersGenericPOJO>, isFirstPage: Boolean) {
    }

    override fun showEmptyOrders() {
    }

    override fun setRefreshing(refreshing: Boolean) {
    }

    override fun showCardStatus(statusTDCResponse: StatusTDCResponse) {
    }

    override fun showDebitNotification(statusCredimax: DirectDebitNotificationResponse) {
    }

    override fun showPeriodPayments(movementPeriodPaymentsTAZ: MovementPeriodPaymentsTAZ, isSelectedCard: Boolean) {
    }

    companion object Factory {
        private val TAG = StatementTazFragment::class.java.canonicalName
        /**
         * Every key here must match what onViewCreated reads. "cargar" decides whether the
         * statement request is sent after the detail request.
         */
        fun newInstance(accountSummary: AccountSummary, idSubProduct: Long, tarjeta: String, cargar: Boolean): StatementTazFragment {
            val fragment = StatementTazFragment()
            val args = Bundle()
            args.putSerializable("accountSummary", accountSummary)
            args.putLong("IDSUBPRODUCTO", idSubProduct)
            args.putString("TARJETA", tarjeta)
            args.putBoolean("CARGAR_ESTADO", cargar)
            fragment.arguments = args
            return fragment
        }
    }

}
