/*
 * Shows one credit-card statement section (period payments, period charges or card purchases)
 * picked by the title passed to newInstance. onViewCreated reads the arguments, shows the matching
 * layout blocks and asks MovementsPresenter2 for data; the presenter's results arrive through the
 * MovementListView callbacks, which fill the two summary lists or the grouped movement list.
 * Tapping a non-debit movement opens MovementDetailTAZActivity with the whole list. The share
 * button draws the screen into a bitmap, writes it to the app's external pictures folder and
 * offers it through a share chooser.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.BanderasTaz
import mx.com.dradatro.bancadigital.movements.activity.MovementDetailTAZActivity
import mx.com.dradatro.bancadigital.movements.adapter.AmountItemsAdapter
import mx.com.dradatro.bancadigital.movements.adapter.AppearanceItemsAdapter
import mx.com.dradatro.bancadigital.movements.adapter.MovementDetailAdapter
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsTracker
import mx.com.dradatro.bancadigital.movements.model.MovementDetailTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementEdoTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodChargesTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodPaymentsTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter2
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.legacy.MovementListView
import net.grandcentrix.thirtyinch.TiFragment

/**
 * ThirtyInch fragment that is also the presenter's view, so only the callbacks this screen uses
 * have bodies and the rest are left empty.
 */
class StatementPeriodFragment :
        TiFragment<MovementsPresenter2, MovementListView>(),
        MovementListView {

    /**
     * Flattened list for the adapter: day header rows mixed with movements, cleared and rebuilt on
     * each showMovementDetails call and passed whole to the detail screen.
     */
    val movements = ArrayList<MovementDetailTAZ>()
    /**
     * Set from the arguments in onViewCreated; it picks the section to load and also changes the
     * captured image height in captureLongView.
     */
    private var title = ""
    private var loadingDialog: LoadingDialogFragment? = null
    private var topInfoAdapter: AppearanceItemsAdapter? = null
    private var bottomInfoAdapter: AmountItemsAdapter? = null
    /**
     * Presenter input together with cardNumber; both stay at their defaults until onViewCreated
     * copies them from the arguments.
     */
    private var subProductId: Long = 0
    private var movementsAdapter: MovementDetailAdapter? = null
    /**
     * Combined with the masked card number to build the account label sent to the detail screen.
     */
    private var accountName = ""
    private var cardNumber = ""
    /**
     * Shown as the "Periodo" row in the summary header built by buildPaymentsItems and
     * buildChargesItems.
     */
    private var periodDate = ""

    /**
     * Returns the default display's size in pixels, the height when useHeight is true and the
     * width otherwise; the host activity must be attached.
     */
    private fun getScreenDimension(useHeight: Boolean): Int {
        val displayMetrics = DisplayMetrics()
        activity!!.getWindow();
        val windows = activity!!.windowManager;
        windows.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        return if (useHeight) {
            height;
        } else {
            width;
        }
    }

    /**
     * Builds a bitmap as wide as the screen and tall enough for the view plus every row of the
     * bottom summary list, fills it with flash_white and draws the view's drawing cache at its
     * top-left corner.
     */
    private fun captureLongView(view: View): Bitmap {
        val width = getScreenDimension(false)
        val fragment = activity!!.supportFragmentManager.fragments[0] as Fragment
        val listRecyclerView: RecyclerView?= fragment.view!!.findViewById<RecyclerView>(R.id.rv_info_edo_period_b)
        // Sum of row heights in the bottom summary list; when no child exists at an index, the
        // catch path uses the first child's height.
        var totalHeightList = 0
        for(index in 0 until listRecyclerView!!.adapter!!.itemCount){
            totalHeightList += try {
                listRecyclerView!!.getChildAt(index).measuredHeight
            }catch (e: Exception){
                listRecyclerView!!.getChildAt(0).measuredHeight;
            }
        }
        // Measures the fragment root at its current width with unbounded height so measured sizes
        // reflect the full content rather than the visible area.
        fragment.view!!.measure(
                View.MeasureSpec.makeMeasureSpec(fragment.view!!.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // Example: a view measuring 1800 px with six 120 px rows gives 600 + 720 = 1320 px for
        // "Cargos del periodo" and 1800 + 720 = 2520 px for any other title.
        val newHeight = if(title == "Cargos del periodo"){
            (view.measuredHeight / 3) + totalHeightList;
        }else{
            view.measuredHeight + totalHeightList;
    }
        // ARGB_8888 uses four bytes per pixel, so a 1080 by 2520 capture needs about 10.9 MB.
        val bitmap = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888);
        val bigCanvas = Canvas(bitmap);
        bigCanvas.drawColor(resources.getColor(R.color.flash_white));
        val paint = Paint();
        listRecyclerView.adapter!!.itemCount
        // The cache has to be built before getDrawingCache returns a bitmap, and it is released
        // right after drawing so it is not held in memory.
        view.isDrawingCacheEnabled = true;
        view.buildDrawingCache();
        val bitmapBig: Bitmap = view.getDrawingCache();
        bigCanvas.drawBitmap(bitmapBig, 0f, 0f, paint);
        view.isDrawingCacheEnabled = false;
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Offers the saved image to other apps through a chooser; the content URI comes from
     * FileProvider, so the authority packageName + ".fileprovider" has to match a provider
     * declared in the manifest.
     */
    private fun shareImage(file: File) {
        val contentUri = FileProvider.getUriForFile(
                context!!, context!!.packageName + ".fileprovider",
                file
        )
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/jpeg";
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        startActivity(Intent.createChooser(shareIntent, "Compartir Ticket"));
    }

    /**
     * Writes the bitmap to screenshot.png in the app-specific external pictures folder,
     * overwriting any earlier capture, and shares it only after the write succeeds.
     */
    private fun saveBitmapToFile(bitmap: Bitmap) {
        val path = context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/screenshot.png"
        val imageFile = File(path)
        try {
            val fout = FileOutputStream(imageFile)
            // JPEG at quality 100, which matches the image/jpeg type set on the share intent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)
            fout.flush()
            fout.close()
            shareImage(imageFile)
        } catch (e1: FileNotFoundException) {
            AppLogger.logException("GREC", e1.message, e1)
        } catch (e1: IOException) {
            AppLogger.logException("GREC", e1.message, e1)
        }
    }

    /**
     * Builds instances with the argument bundle that onViewCreated later reads.
     */
    companion object {
        private val TAG = StatementPeriodFragment::class.java.canonicalName

        /**
         * Canonical class name, usable as the fragment transaction tag.
         */
        fun getTag(): String {
            return StatementPeriodFragment.TAG
        }

        /**
         * Stores each value under the key onViewCreated reads; a fragment made without this
         * factory fails there, because every string argument is unwrapped with !!.
         */
        fun newInstance(title: String, subProductId: Long,
                        nameAccount: String,
                        tarjeta: String, fechaPeriodo: String): StatementPeriodFragment {
            val fragment = StatementPeriodFragment()
            val args = Bundle()
            args.putString("TITLE", title)
            args.putLong("IDSUBPRODUCTO", subProductId)
            args.putString("NAMEACCOUNT", nameAccount)
            args.putString("TARJETA", tarjeta)
            args.putString("FECHAPERIODO", fechaPeriodo)
            fragment.arguments = args
            return fragment
        }
    }

   

    /**
     * Callbacks from MovementListView that this screen does not use; they intentionally do
     * nothing.
     */
    override fun setRefreshing(refreshing: Boolean) {

    }

    /**
     * Always false for this screen.
     */
    override fun hasMovements(): Boolean {
        return false
    }

    override fun showProgress() {
        if (null != loadingDialog) loadingDialog!!.dismiss()
    }

    override fun hideProgress() {
        if (null != loadingDialog) loadingDialog!!.dismiss()
        loadingDialog = LoadingDialogFragment()
        val fm = fragmentManager
        if (fm != null) {
            loadingDialog!!.show(fm, null)
        }
    }

    override fun showEmptyMovements() {}

    override fun showMovementsError() {

    }

    override fun showNoMovements() {

    }

    /**
     * Asks the presenter for the period's payments; subProductId and cardNumber must already hold
     * the argument values, so this runs only after onViewCreated has read them.
     */
    fun loadDeposits() {
        getPresenter().loadPeriodPayments(subProductId, cardNumber);
    }

    /**
     * Requests the period's movement list, which is rendered by showMovementDetails.
     */
    fun loadPaymentsDetail() {
        getPresenter().loadMovementDetails(subProductId, cardNumber);
    }

    /**
     * Requests the period's charges summary for the "Cargos del periodo" section.
     */
    fun loadChargesDetail() {
        getPresenter().loadPeriodCharges(subProductId, cardNumber);
    }

    /**
     * Shows a modal alert whose only button closes the host activity, so the user leaves the
     * screen instead of seeing partial data.
     */
    fun showAlert(title: String, message: String){
        // A themePosition of 0 picks the light Material dialog theme; any other value picks the
        // dark one.
        val theme = if (BadApplication.themePosition == 0) android.R.style.Theme_Material_Light_Dialog else android.R.style.Theme_Material_Dialog
        val alDialog = android.app.AlertDialog.Builder(activity, theme).create()
        alDialog.setTitle(title)
        alDialog.setMessage(message)
        // Back presses and outside touches cannot dismiss it; the accept button is the only way
        // out.
        alDialog.setCancelable(false)
        alDialog.setCanceledOnTouchOutside(false)
        alDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_accept), object: DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                activity!!.finish()
            }
        })

        if (!alDialog.isShowing) {
            alDialog.show()
        }
    }

    override fun showFlags(listTazFlags: BanderasTaz) {}

    override fun showMessage(feestDigi: String?) {}

    override fun showMovements(lstMovements: List<MovementTAZ>, showHeader: Boolean, withReference: Boolean) {}

    override fun showMovementDetail(movementDetailTAZ: MovementDetailTAZ, debit: Boolean) {}

    override fun showStatement(movementEdoTAZ: MovementEdoTAZ, withReference: Boolean) {}

    /**
     * Groups the movements under header rows, binds them to the movement list and opens the detail
     * screen when a non-debit row is tapped; an empty input list leaves the screen unchanged.
     */
    override fun showMovementDetails(hasMovements: Boolean, lstMovements: List<MovementDetailTAZ>) {
        val rvTransactions = requireView().findViewById<RecyclerView>(ViewIds.rvMovementEdoPeriodBuyLdc)
        // The list height changes with its content, so fixed size is turned off.
        rvTransactions.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rvMovementEdoPeriodBuyLdc)?.setLayoutManager(layoutManager)
        if (lstMovements.isNotEmpty()) {
            // A single item with a negative page marks an empty period and switches to the clouds
            // animation; that item still goes through the grouping loop below.
            if (lstMovements.size == 1 && lstMovements[0].page!! < 0) {
                /* Empty Movements */
                toggleCloudsAnimation(true)
            }
            else {
                /* With Movements */
                toggleCloudsAnimation(false)
            }

            // i is the movement's index in the input list and becomes its movementId; header rows
            // do not advance it.
            var i = 0;
            var ayer: String? = ""
            movements.clear()
            // Example: concepts A, A, B give header A, movement 0, movement 1, header B, movement
            // 2.
            for (model in lstMovements){
                 val dia = model.concept
                // Equal consecutive concepts share a header; ayer starts as an empty string, so a
                // first movement whose concept is empty gets no header.
                if (dia == ayer){
                    model.movementId = i
                    movements.add(model)
                }
                else{
                    // Header row that starts a new group
                    val lbDia: MovementDetailTAZ = MovementDetailTAZ(0, dia, true, Date(), 0.0)
                    model.movementId = i
                    movements.add(lbDia)
                    movements.add(model)
                }
                i++
                ayer = dia
            }


            // The adapter receives the flattened list at construction and again through
            // setMovements below.
            movementsAdapter = MovementDetailAdapter(context, movements, null,null, false, null)

            requireView().findViewById<RecyclerView>(ViewIds.rvMovementEdoPeriodBuyLdc)
            .adapter = movementsAdapter
            

            movementsAdapter!!.setMovements(movements)

            // Click positions are adapter positions, header rows included, so the index passed on
            // counts headers too.
            requireView().findViewById<RecyclerView>(ViewIds.rvMovementEdoPeriodBuyLdc)
            .addOnItemTouchListener(RecyclerItemClickListener(context, requireView().findViewById<RecyclerView>(ViewIds.rvMovementEdoPeriodBuyLdc), object: OnItemClickListener{
                override fun onItemClick(view: View, position: Int) {
                    val selectedMovement = movementsAdapter!!.getMovement(position)
                    // Debit movements ignore taps; only non-debit rows log the analytics event and
                    // open the detail screen.
                    if (!selectedMovement.isDebit){
                        CheckCardsAnalytics(activity).trackCheckCards(CheckCardsTracker.CheckCardsEvent.ON_CHECK_CARDS_TAG_17, "", "TAZ")
                        val index = movementsAdapter!!.getMovement(position)
                        // The label joins the account name with the last four card digits; the
                        // full card number travels only through EncryptWS.encryptSafeUrl.
                        val cuenta = "$accountName ${StringFormatter.maskCardLast4(cardNumber)}"
                        val cuentaNoFormat = EncryptWS.encryptSafeUrl(cardNumber)
                        // Passes the tapped position, the tapped item, the whole flattened list
                        // and operation type 2.
                        openMovementDetail(position, index, movements, cuenta, cuentaNoFormat, 2)
                    }
                }

            }))
        }
    }

    override fun showDebitNotification(statusCredimax: DirectDebitNotificationResponse) {}

    override fun showCardStatus(statusTDCResponse: StatusTDCResponse) {}

    override fun showEmptyOrders() {}

    override fun showOrders(lstMovements: List<OrdersGenericPOJO>, isTaz: Boolean) {}

    /**
     * Inflates the statement layout without attaching it; the fragment manager adds it to the
     * container.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edo_period_taz, container, false)
    }

    /**
     * Wires the close and share buttons, reads the arguments, titles the screen and uses the title
     * to pick the visible blocks, the data to load and the analytics event.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(ViewIds.ivClose).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                activity!!.finish();
            }

        });
        // The share click does all its work on the main thread: capture, file write and chooser
        // launch.
        requireView().findViewById<FloatingActionButton>(ViewIds.fabShare)!!.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?){
                // Close button and toolbar are hidden before capture so they do not appear in the
                // image, and shown again once the file is written.
                requireView().findViewById<ImageButton>(ViewIds.ivClose).visibility = View.GONE;
                requireView().findViewById<LinearLayout>(ViewIds.llToolbar).visibility = View.GONE
                val bitmap  = captureLongView(view)
                saveBitmapToFile(bitmap)
                requireView().findViewById<LinearLayout>(ViewIds.llToolbar).visibility = View.VISIBLE;
                requireView().findViewById<ImageButton>(ViewIds.ivClose).visibility = View.VISIBLE;
            }

        });        
        // Every key is unwrapped with !!, so a missing string argument crashes here.
        title = arguments!!.getString("TITLE")!!
        subProductId = arguments!!.getLong("IDSUBPRODUCTO")
        accountName = arguments!!.getString("NAMEACCOUNT")!!
        cardNumber = arguments!!.getString("TARJETA")!!
        periodDate = arguments!!.getString("FECHAPERIODO")!!
        requireView().findViewById<TextView>(ViewIds.tvTitle).text = title
        val layoutManagerA = LinearLayoutManager(context)
        val layoutManagerB = LinearLayoutManager(context)
        // Both summary lists get their layout managers now, before the adapters arrive in
        // showPaymentsInfo or showChargesInfo.
        requireView().findViewById<RecyclerView>(ViewIds.rvInfoEdoPeriodA).layoutManager = layoutManagerA
        requireView().findViewById<RecyclerView>(ViewIds.rvInfoEdoPeriodB).layoutManager = layoutManagerB
        // The title has to match one of these exact strings; any other title leaves the inflated
        // visibility unchanged and loads nothing.
        when (title) {
            "Abonos del periodo" -> {
                requireView().findViewById<LinearLayout>(ViewIds.llPeriodSummary).visibility = View.VISIBLE;
                requireView().findViewById<LinearLayout>(ViewIds.llPeriodDetail).visibility = View.GONE;
                requireView().findViewById<LinearLayout>(ViewIds.llMovements).visibility = View.GONE;
                loadDeposits()
                CheckCardsAnalytics(activity).trackCheckCards(CheckCardsTracker.CheckCardsEvent.ON_CHECK_CARDS_TAG_14, "", "TAZ")
            }
            "Compras realizadas con mi crédito" -> {
                requireView().findViewById<LinearLayout>(ViewIds.llPeriodSummary).visibility = View.GONE;
                requireView().findViewById<LinearLayout>(ViewIds.llPeriodDetail).visibility = View.GONE;
                requireView().findViewById<LinearLayout>(ViewIds.llMovements).visibility = View.VISIBLE;                
                loadPaymentsDetail()
                CheckCardsAnalytics(activity).trackCheckCards(CheckCardsTracker.CheckCardsEvent.ON_CHECK_CARDS_TAG_16, "", "TAZ")
            }
            "Cargos del periodo" -> {
                requireView().findViewById<LinearLayout>(ViewIds.llPeriodSummary).visibility = View.VISIBLE;
                requireView().findViewById<LinearLayout>(ViewIds.llPeriodDetail).visibility = View.GONE;
                requireView().findViewById<LinearLayout>(ViewIds.llMovements).visibility = View.GONE;
                loadChargesDetail()
                CheckCardsAnalytics(activity).trackCheckCards(CheckCardsTracker.CheckCardsEvent.ON_CHECK_CARDS_TAG_12, "", "TAZ")
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Presenter callback for the charges request; a null items list or a negative itemCount shows
     * the blocking alert, and the summary lists are filled in either case.
     */
    override fun showPeriodCharges(movementPeriodChargesTAZ: MovementPeriodChargesTAZ, showHeader: Boolean) {
        val movPeriodChargesTAZ = movementPeriodChargesTAZ
        if (movPeriodChargesTAZ.items == null || movPeriodChargesTAZ.itemCount!! < 0) {
            val appNombre = context!!.getString(R.string.app_name)
            val mensaje = context!!.getString(R.string.lbl_message_error_opening)
            showAlert(appNombre, mensaje)
        }
        showChargesInfo(movPeriodChargesTAZ)
    }

    /**
     * Presenter callback for the payments request, with the same alert check before filling the
     * summary lists.
     */
    override fun showPeriodPayments(movementPeriodPaymentsTAZ: MovementPeriodPaymentsTAZ, showHeader: Boolean) {
        val movPeriodPaymentsTAZ = movementPeriodPaymentsTAZ
        if (movPeriodPaymentsTAZ.items == null || movPeriodPaymentsTAZ.itemCount!! < 0) {
            val appNombre = context!!.getString(R.string.app_name)
            val mensaje = context!!.getString(R.string.lbl_message_error_opening)
            showAlert(appNombre, mensaje)
        }
        showPaymentsInfo(movPeriodPaymentsTAZ)
    }

    /**
     * ThirtyInch calls this to create the presenter; context must be non-null at that point.
     */
    override fun providePresenter(): MovementsPresenter2 {
        return MovementsPresenter2(context!!, this)
    }

    /**
     * Builds summary rows from the payment totals: two header rows (period and total from balance)
     * or three breakdown rows from discountAmount, adjustmentAmount and totalAmount.
     */
    fun buildPaymentsItems(isHeader: Boolean, movementPeriodPaymentsTAZ: MovementPeriodPaymentsTAZ) : ArrayList<ClsItemsResume> {
        val lstItems = ArrayList<ClsItemsResume>()
        if (isHeader) {
            val lstFechaPeriodo = ArrayList<ClsItemsResume>()
            // Each ClsItemsResume setter returns the item, so one row is built in a single chain.
            lstFechaPeriodo.add(ClsItemsResume().setTitleGroup("Periodo").setTitleItem(periodDate))
            val lstCantidadPeriodo = ArrayList<ClsItemsResume>()
            // A null or zero amount is shown as formatted 0.00; any other amount is formatted and
            // gets "&" appended, so 250.0 becomes formatMoneyValue(250.0) + "&".
            lstCantidadPeriodo.add(ClsItemsResume().setTitleGroup("Pagos del periodo").setTitleItem("${StringFormatter.formatMoneyValue(if (movementPeriodPaymentsTAZ.balance == null || movementPeriodPaymentsTAZ.balance == 0.00) 0.00 else movementPeriodPaymentsTAZ.balance!!)}${if (movementPeriodPaymentsTAZ.balance == null || movementPeriodPaymentsTAZ.balance == 0.00) "" else "&"}"))
            lstItems.addAll(lstFechaPeriodo)
            lstItems.addAll(lstCantidadPeriodo)
        }
        else {
            val lstAmortizacion = ArrayList<ClsItemsResume>()
            lstAmortizacion.add(ClsItemsResume().setTitleGroup("Pagos de capital").setTitleItem("${StringFormatter.formatMoneyValue(if (movementPeriodPaymentsTAZ.discountAmount == null || movementPeriodPaymentsTAZ.discountAmount == 0.00) 0.00 else movementPeriodPaymentsTAZ.discountAmount!!)}${if (movementPeriodPaymentsTAZ.discountAmount == null || movementPeriodPaymentsTAZ.discountAmount == 0.00) "" else "&"}"))
            val lstInteresNormal = ArrayList<ClsItemsResume>()
            lstInteresNormal.add(ClsItemsResume().setTitleGroup("Pagos de intereses").setTitleItem("${StringFormatter.formatMoneyValue(if (movementPeriodPaymentsTAZ.adjustmentAmount == null || movementPeriodPaymentsTAZ.adjustmentAmount == 0.00) 0.00 else movementPeriodPaymentsTAZ.adjustmentAmount!!)}${if (movementPeriodPaymentsTAZ.adjustmentAmount == null || movementPeriodPaymentsTAZ.adjustmentAmount == 0.00) "" else "&"}"))
            val lstInteresMoratorio = ArrayList<ClsItemsResume>()
            lstInteresMoratorio.add(ClsItemsResume().setTitleGroup("Pagos moratorios").setTitleItem("${StringFormatter.formatMoneyValue(if (movementPeriodPaymentsTAZ.totalAmount == null || movementPeriodPaymentsTAZ.totalAmount == 0.00) 0.00 else movementPeriodPaymentsTAZ.totalAmount!!)}${if (movementPeriodPaymentsTAZ.totalAmount == null || movementPeriodPaymentsTAZ.totalAmount == 0.00) "" else "&"}"))
            lstItems.addAll(lstAmortizacion)
            lstItems.addAll(lstInteresNormal)
            lstItems.addAll(lstInteresMoratorio)
        }
        return lstItems
    }

   /**
    * Builds the charges summary rows: two header rows, or six breakdown rows in the listed order,
    * each amount multiplied by -1 before formatting.
    */
   fun buildChargesItems(isHeader: Boolean, movementPeriodChargesTAZ: MovementPeriodChargesTAZ) : ArrayList<ClsItemsResume> {
        val lstItems = ArrayList<ClsItemsResume>()
        if (isHeader) {
            val lstFechaPeriodo = ArrayList<ClsItemsResume>()
            lstFechaPeriodo.add(ClsItemsResume().setTitleGroup("Periodo").setTitleItem(periodDate))
            val lstCantidadPeriodo = ArrayList<ClsItemsResume>()
            // The sign flip turns a balance of -150.0 into formatMoneyValue(150.0) + "&", while
            // null or 0.0 gives formatted 0.00 without the suffix.
            lstCantidadPeriodo.add(ClsItemsResume().setTitleGroup("Cargos del periodo").setTitleItem("${StringFormatter.formatMoneyValue(if (movementPeriodChargesTAZ.balance == null || movementPeriodChargesTAZ.balance == 0.00) 0.00 else (movementPeriodChargesTAZ.balance!! * -1))}${if (movementPeriodChargesTAZ.balance == null || movementPeriodChargesTAZ.balance == 0.00) "" else "&"}"))
            lstItems.addAll(lstFechaPeriodo)
            lstItems.addAll(lstCantidadPeriodo)
        }
        else {
            // The source fields are mapped to labels as written: baseAmount, ivaAmount,
            // interestAmount, commissionAmount, feeAmount and penaltyAmount, in that order.
            val listPurchaseTaz = ArrayList<ClsItemsResume>()
            listPurchaseTaz.add(ClsItemsResume().setTitleGroup("Compras con Tarjeta Ejemplo").setTitleItem("${StringFormatter.formatMoneyValue(if (movementPeriodChargesTAZ.baseAmount == null || movementPeriodChargesTAZ.baseAmount == 0.00) 0.00 else (movementPeriodChargesTAZ.baseAmount!! * -1))}${if (movementPeriodChargesTAZ.baseAmount == null || movementPeriodChargesTAZ.baseAmount == 0.00) "" else "&"}"))            
            val listCashAvailableTaz = ArrayList<ClsItemsResume>()
            listCashAvailableTaz.add(ClsItemsResume().setTitleGroup("Disposición en efectivo").setTitleItem("${StringFormatter.formatMoneyValue(if (movementPeriodChargesTAZ.ivaAmount == null || movementPeriodChargesTAZ.ivaAmount == 0.00) 0.00 else (movementPeriodChargesTAZ.ivaAmount!! * -1))}${if (movementPeriodChargesTAZ.ivaAmount == null || movementPeriodChargesTAZ.ivaAmount == 0.00) "" else "&"}"))
            val listPersonalLoanTaz = ArrayList<ClsItemsResume>()
            listPersonalLoanTaz.add(ClsItemsResume().setTitleGroup("Préstamo personal").setTitleItem("${StringFormatter.formatMoneyValue(if (movementPeriodChargesTAZ.interestAmount == null || movementPeriodChargesTAZ.interestAmount == 0.00) 0.00 else (movementPeriodChargesTAZ.interestAmount!! * -1))}${if (movementPeriodChargesTAZ.interestAmount == null || movementPeriodChargesTAZ.interestAmount == 0.00) "" else "&"}"))
            val listConsumerCreditTaz = ArrayList<ClsItemsResume>()
            listConsumerCreditTaz.add(ClsItemsResume().setTitleGroup("Crédito al consumo").setTitleItem("${StringFormatter.formatMoneyValue(if (movementPeriodChargesTAZ.commissionAmount == null || movementPeriodChargesTAZ.commissionAmount == 0.00) 0.00 else (movementPeriodChargesTAZ.commissionAmount!! * -1))}${if (movementPeriodChargesTAZ.commissionAmount == null || movementPeriodChargesTAZ.commissionAmount == 0.00) "" else "&"}"))
            val listPeriodInterestTaz = ArrayList<ClsItemsResume>()
            listPeriodInterestTaz.add(ClsItemsResume().setTitleGroup("Intereses del periodo").setTitleItem("${StringFormatter.formatMoneyValue(if (movementPeriodChargesTAZ.feeAmount == null || movementPeriodChargesTAZ.feeAmount == 0.00) 0.00 else (movementPeriodChargesTAZ.feeAmount!! * -1))}${if (movementPeriodChargesTAZ.feeAmount == null || movementPeriodChargesTAZ.feeAmount == 0.00) "" else "&"}"))
            val listDefaultInteresTaz = ArrayList<ClsItemsResume>()
            listDefaultInteresTaz.add(ClsItemsResume().setTitleGroup("Intereses moratorios").setTitleItem("${StringFormatter.formatMoneyValue(if (movementPeriodChargesTAZ.penaltyAmount == null || movementPeriodChargesTAZ.penaltyAmount == 0.00) 0.00 else (movementPeriodChargesTAZ.penaltyAmount!! * -1))}${if (movementPeriodChargesTAZ.penaltyAmount == null || movementPeriodChargesTAZ.penaltyAmount == 0.00) "" else "&"}"))

            lstItems.addAll(listPurchaseTaz)
            lstItems.addAll(listCashAvailableTaz)
            lstItems.addAll(listPersonalLoanTaz)
            lstItems.addAll(listConsumerCreditTaz)
            lstItems.addAll(listPeriodInterestTaz)
            lstItems.addAll(listDefaultInteresTaz)
        }
        return lstItems
    }

    /**
     * Header rows go to the top list through AppearanceItemsAdapter and breakdown rows to the
     * bottom list through AmountItemsAdapter; the bottom list is the one captureLongView measures.
     */
    fun showPaymentsInfo(movementPeriodPaymentsTAZ: MovementPeriodPaymentsTAZ) {
        topInfoAdapter = AppearanceItemsAdapter(context!!, buildPaymentsItems(true, movementPeriodPaymentsTAZ), fragmentManager!!, false)
        requireView().findViewById<RecyclerView>(ViewIds.rvInfoEdoPeriodA).adapter = topInfoAdapter
        bottomInfoAdapter = AmountItemsAdapter(context!!, buildPaymentsItems(false, movementPeriodPaymentsTAZ), fragmentManager!!, true)
        requireView().findViewById<RecyclerView>(ViewIds.rvInfoEdoPeriodB).adapter = bottomInfoAdapter
    }

    /**
     * Same two-list binding as showPaymentsInfo, using the charges rows.
     */
    fun showChargesInfo(movementPeriodChargesTAZ: MovementPeriodChargesTAZ) {
        topInfoAdapter = AppearanceItemsAdapter(context!!, buildChargesItems(true, movementPeriodChargesTAZ), fragmentManager!!, false)
        requireView().findViewById<RecyclerView>(ViewIds.rvInfoEdoPeriodA).adapter = topInfoAdapter
        bottomInfoAdapter = AmountItemsAdapter(context!!, buildChargesItems(false, movementPeriodChargesTAZ), fragmentManager!!, true)
        requireView().findViewById<RecyclerView>(ViewIds.rvInfoEdoPeriodB).adapter = bottomInfoAdapter
    }

    /**
     * Puts the selected position, the selected movement, the full list, both account strings and
     * the operation type into the intent under these keys, then starts MovementDetailTAZActivity.
     */
    fun openMovementDetail(position: Int,
                                   movementDetailTAZ: MovementDetailTAZ,
                                   alltransaction: ArrayList<MovementDetailTAZ>,
                                   cuenta: String, cuentaNoFormat: String,
                                   typeOperation: Int) {
        val intent = Intent(activity, MovementDetailTAZActivity::class.java)
        intent.putExtra("POSITION_SELECTED", position)
        intent.putExtra("MOVEMENT_SELECTED", movementDetailTAZ)
        intent.putParcelableArrayListExtra("ALL_MOVEMENTS", alltransaction)
        intent.putExtra("CUENTA", cuenta)
        intent.putExtra("CUENTANOFORMAT", cuentaNoFormat)
        intent.putExtra("TYPE_OPERATION", typeOperation)
        startActivity(intent)
    }
    /**
     * true swaps the movement list for the empty-period panel and starts the clouds animation;
     * false shows the list and hides the panel.
     */
    fun toggleCloudsAnimation(show: Boolean) {
        if (show) {
            requireView().findViewById<LinearLayout>(ViewIds.llEmptyMovements).visibility = View.VISIBLE;
            requireView().findViewById<LinearLayout>(ViewIds.llMovements).visibility = View.GONE;
            // The animation is loaded from clouds.json, with its image assets resolved from the
            // "assets/" folder.
            requireView().findViewById<LottieAnimationView>(ViewIds.lavClouds)!!.setImageAssetsFolder("assets/")
            requireView().findViewById<LottieAnimationView>(ViewIds.lavClouds)!!.setAnimation("clouds.json")
            // A repeat count of -1 is Lottie's infinite value, so the clouds loop while the panel
            // is visible.
            requireView().findViewById<LottieAnimationView>(ViewIds.lavClouds)!!.repeatCount = -1
            requireView().findViewById<LottieAnimationView>(ViewIds.lavClouds).playAnimation()
        } 
        else {
            requireView().findViewById<LinearLayout>(ViewIds.llEmptyMovements).visibility = View.GONE;
            requireView().findViewById<LinearLayout>(ViewIds.llMovements).visibility = View.VISIBLE;
        }
    }

}
