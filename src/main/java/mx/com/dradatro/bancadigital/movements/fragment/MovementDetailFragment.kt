/*
 * Shows the detail of one account movement: a header with the selected movement's amount, concept
 * and date sits above a ViewPager that pages through the movements whose isCredit is false. The
 * arguments packed by newInstance are read in onViewCreated. It builds movementsWithoutHeader,
 * picks the start page, attaches the pager adapter and then runs onPageSelected for that page. For
 * operations 212, 213, 217 and 214, onPageSelected asks the presenter for transfer details;
 * showMovement takes such details with their page position, logs analytics, stores them into the
 * list and refreshes the pages. The share action draws the header and the current page's list rows
 * into one bitmap, saves it as a file and offers it through a share chooser.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.io.File
import java.io.FileOutputStream
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.CirclePageIndicator
import mx.com.dradatro.bancadigital.configuration.data.analitics.FundraisingMovementsTracker as FundraisingMovementsAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.FundraisingMovementsTracker
import mx.com.dradatro.bancadigital.movements.adapter.MovementsPagerAdapter
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.movements.model.TransferDetails
import mx.com.dradatro.bancadigital.movements.model.analitics.MovementsAnalytics
import mx.com.dradatro.bancadigital.movements.model.analitics.MovementsTracker
import mx.com.dradatro.bancadigital.movements.presenter.MovementsDetailPresenter
import mx.com.dradatro.bancadigital.movements.presenter.MovementsDetailView
import mx.com.dradatro.bazdigitalmovil.R

class MovementDetailFragment : net.grandcentrix.thirtyinch.TiFragment<MovementsDetailPresenter, MovementsDetailView>(),
    MovementsDetailView, ViewPager.OnPageChangeListener {

    /**
     * Movement passed in as MOV_SELECTED; it decides the start page and every analytics event in
     * showMovement, whichever page is showing.
     */
    private var selectedMovement: Movement? = null
    /**
     * Index into movementsWithoutHeader of the page shown first; the header texts are filled from
     * this entry.
     */
    private var selectedPosition: Int = 0
    /**
     * Loading dialog currently tracked; switchView dismisses it before showing a new one, so at
     * most one is referenced.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var amountCodi: Double = 0.0
    /**
     * Row position from the calling list, used as the start page only for credit accounts.
     */
    private var rvPosition: Int = 0
    private var accountType: Int? = null
    private var isSocioPlus: Boolean = false
    /**
     * Views looked up by id, created on first use and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns the cached view for id, or looks it up in the fragment's view and caches it; returns
     * null without caching while the fragment has no view.
     */
    open fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache[id]
            ?: (view ?: return null).findViewById<View>(id).also { cache[id] = it }
    }

    private var movements: ArrayList<Movement> = ArrayList()
    /**
     * Pager data: only the movements whose isCredit is false, in the order of movements; page
     * positions index into this list.
     */
    private val movementsWithoutHeader: ArrayList<Movement> = ArrayList()
    private var clabe = ""
    private var numCard: String? = ""

    companion object {

        /**
         * Returns the fully qualified class name, for use as a log tag.
         */
        fun getLogTag() = className

        private val className = MovementDetailFragment::class.java.canonicalName

        /**
         * Packs all inputs into the arguments bundle under the keys read back in onViewCreated and
         * onPageSelected; the fragment reads no other source for them.
         */
        fun newInstance(movementSelected: Movement, allMovements: java.util.ArrayList<Movement>, cuenta:String, cuentaNoFormat:String, amountCodi:Double, clabe:String, accountType: Int, isSocioPlus: Boolean, positionRv:Int, numCard: String) : MovementDetailFragment{
            val mdf = MovementDetailFragment()
            val args = Bundle()
            args.run {
                putParcelableArrayList("MOVEMENTS", allMovements)
                putParcelable("MOV_SELECTED", movementSelected)
                putString("CUENTA",cuenta)
                putString("CUENTANOFORMAT",cuentaNoFormat)
                putDouble("AMOUNT_CODI", amountCodi)
                putString("ACCOUNT_CLABE", clabe)
                putInt("ACCOUNT_TYPE", accountType)
                putBoolean("IS_SOCIO_PLUS", isSocioPlus)
                putInt("POSITION_RV",positionRv)
                putString("NUM_CARD",numCard)
            }
            mdf.arguments = args
            return mdf
        }
    }

    override fun providePresenter(): MovementsDetailPresenter {
        // The presenter gets the current context and this fragment as its view; context must
        // already be attached when this runs.
        return MovementsDetailPresenter(context!!, this)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Chooses one analytics event. Accounts that are not ACCOUNTS_CAPTACION log tag 1. For
     * captacion, a confirmed selected movement logs tag 6, otherwise amount above 0 logs tag 8 and
     * below 0 logs tag 7; an amount of exactly 0 logs nothing.
     */
    override fun showMovement(movement: TransferDetails?, position: Int) {
        if(accountType != TypeAccount.ACCOUNTS_CAPTACION.value) {
            MovementsAnalytics(requireContext()).trackMovementsEvent(MovementsTracker.MovementsEvent.ON_MOVEMENT_TAG_1)
        } else {
            if(selectedMovement!!.isConfirmed) {
                FundraisingMovementsAnalytics(context!!).trackEvent(FundraisingMovementsTracker.FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_6,
                    accountType.toString()
                )
            } else {
                if (selectedMovement!!.amount > 0) {
                    FundraisingMovementsAnalytics(context!!).trackEvent(
                        FundraisingMovementsTracker.FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_8,
                        accountType.toString()
                    )
                } else if (selectedMovement!!.amount < 0) {
                    FundraisingMovementsAnalytics(context!!).trackEvent(
                        FundraisingMovementsTracker.FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_7,
                        accountType.toString()
                    )
                }
            }
        }
        // With details, the movement at position takes them as its type and its note becomes their
        // reference, or empty text when the reference is null; the adapter notification then
        // redraws the pages with the new data.
        if (movement != null) {
            movementsWithoutHeader[position].type = movement
            movementsWithoutHeader[position].note = movement.reference ?: ""
        }

        (findCachedView(ViewIds.viewPager) as ViewPager).adapter!!.notifyDataSetChanged()
    }

    /**
     * Shows msg in a one-button accept dialog with an empty title; msg must not be null.
     */
    override fun showMessage(msg: String?) {
        Utils.showAlertDialog(context!!
            , "", msg!!, getString(R.string.btn_accept)
            , null, "", null, null)
    }

    override fun switchView(displayView: MovementsDetailView.DisplayView) {
        when (displayView) {
            // Any earlier dialog is dismissed first, so repeated loading calls never stack
            // dialogs.
            MovementsDetailView.DisplayView.LOADING_VIEW -> {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                loadingDialog =  LoadingDialogFragment()
                loadingDialog!!.show(fragmentManager!!, null)
            }
            // Dismisses the dialog but keeps the reference, so a later dismiss may target an
            // already dismissed dialog.
            MovementsDetailView.DisplayView.FORM_VIEW -> {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Maps the operation code of the page's movement to a fetch type: 212 gives 1, 213 gives 2,
     * 217 gives 3 and 214 gives 4. Each call passes the decrypted CUENTANOFORMAT account and the
     * movement's account field. Code 213 sends movementId as text where the others send reason;
     * any other code refreshes the pages through showMovement(null, 0) without fetching.
     */
    override fun onPageSelected(position: Int) {
        when {
            movementsWithoutHeader[position].operation == "212" ->{
                presenter!!.fetchSpeiInfo(AesBase64Cipher.decryptTrimmed(arguments!!.getString("CUENTANOFORMAT")!!), movementsWithoutHeader[position].reason, movementsWithoutHeader[position].account, 1, position)
            }
            movementsWithoutHeader[position].operation == "213" ->{
                presenter!!.fetchSpeiInfo(AesBase64Cipher.decryptTrimmed(arguments!!.getString("CUENTANOFORMAT")!!), movementsWithoutHeader[position].movementId.toString(), movementsWithoutHeader[position].account, 2, position)
            }
            movementsWithoutHeader[position].operation == "217" ->{
                presenter!!.fetchSpeiInfo(AesBase64Cipher.decryptTrimmed(arguments!!.getString("CUENTANOFORMAT"))!!, movementsWithoutHeader[position].reason, movementsWithoutHeader[position].account, 3, position)
            }
            movementsWithoutHeader[position].operation == "214" ->{
                presenter!!.fetchSpeiInfo(AesBase64Cipher.decryptTrimmed(arguments!!.getString("CUENTANOFORMAT"))!!, movementsWithoutHeader[position].reason, movementsWithoutHeader[position].account, 4, position)
            }
            else -> showMovement(null, 0)
        }
    }

    /**
     * Adds the share menu; it is only requested because onCreateView calls
     * setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_share, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View? = inflater.inflate(R.layout.fragment_movement_viewpager, container, false)

        // Without this call onCreateOptionsMenu is never invoked and the share button never
        // appears.
        setHasOptionsMenu(true)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; clearing keeps findCachedView from
        // returning them after the view is recreated.
        clearViewCache()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.btn_share -> {
                // Gets the page fragment for the pager's current item from the adapter, so the
                // capture uses the list_detail list of the page on screen.
                val fmDetails =  (findCachedView(ViewIds.viewPager) as ViewPager).adapter!!.instantiateItem(
                    (findCachedView(ViewIds.viewPager) as ViewPager), (findCachedView(ViewIds.viewPager) as ViewPager).currentItem) as Fragment
                shareBitmap(buildTicketBitmap(fmDetails.view!!.findViewById<RecyclerView>(R.id.list_detail), findCachedView(ViewIds.headerFinaleTicket) as LinearLayout))

                // Logs the share event after the share intent has been started, or after the
                // failure toast.
                MovementsAnalytics(requireContext()).trackMovementsEvent(MovementsTracker.MovementsEvent.ON_MOVEMENT_TAG_2)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a bitmap with the header on top and the list rows stacked below it. Only rows that
     * currently have a view holder are measured and drawn, so rows scrolled out of view are left
     * out.
     */
    private fun buildTicketBitmap(movementDetails: RecyclerView, headerDetails: View): Bitmap {
        var yMovementDetails = 0
        val adapter: RecyclerView.Adapter<*> = movementDetails.adapter!!
        var totalHeight = 0
        for (i in 0 until adapter.itemCount) {
            val holder = movementDetails.findViewHolderForAdapterPosition(i)
            if (holder != null) {
                // Each row is measured at the list's exact width with unbounded height, so
                // measuredHeight is the full height of its content.
                holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        movementDetails.width,
                        View.MeasureSpec.EXACTLY
                    ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                totalHeight += holder.itemView.measuredHeight
            }
        }
        // Height is the sum of the row heights, plus the header height, plus 16dp of padding. For
        // example, 3 rows of 120px and a 300px header at density 2 give 360 + 300 + 32 = 692px.
        var bigBitmap = Bitmap.createBitmap(
            movementDetails.measuredWidth,
            totalHeight + headerDetails.measuredHeight + TypedValue
                .applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16F, resources
                        .displayMetrics
                ).toInt(), Bitmap.Config.ARGB_8888
        )
        val bigCanvas = Canvas(bigBitmap)

        // The background depends on themePosition: zero gives the flash white color, any other value
        // black.
        if (BadApplication.themePosition == 0) {
            val paint = resources.getColor(R.color.flash_white)
            bigCanvas.drawColor(paint)
        } else {
            val paint = resources.getColor(R.color.color_black)
            bigCanvas.drawColor(paint)
        }

        val paint = Paint()
        headerDetails.isDrawingCacheEnabled = true
        headerDetails.buildDrawingCache()
        // The header goes at the top, y = 0, from a temporary drawing cache that is released right
        // after.
        bigCanvas.drawBitmap(headerDetails.drawingCache, 0f, 0f, paint)
        headerDetails.isDrawingCacheEnabled = false
        headerDetails.destroyDrawingCache()
        // Rows start directly under the header.
        yMovementDetails =  headerDetails.measuredHeight + yMovementDetails

        val fmDetails =  (findCachedView(ViewIds.viewPager) as ViewPager).adapter!!.instantiateItem(
            (findCachedView(ViewIds.viewPager) as ViewPager), (findCachedView(ViewIds.viewPager) as ViewPager).currentItem) as Fragment
        // For operations "212" and "213" the clarification text is hidden on the page view. Its
        // visibility is kept so that it is restored after the capture; a page without it is skipped.
        val tvAclaracion: TextView? = fmDetails.view?.findViewById(R.id.tv_aclaracion)
        // Remembered before hiding so it can be restored after the capture; it stays null when the
        // page has no tv_aclaracion.
        val aclaracionVisibility = tvAclaracion?.visibility
        if(movementsWithoutHeader[(findCachedView(ViewIds.viewPager) as ViewPager).currentItem].operation == "212"
            || movementsWithoutHeader[(findCachedView(ViewIds.viewPager) as ViewPager).currentItem].operation == "213"){
            tvAclaracion?.visibility = View.GONE
        }
        // Rows are drawn in adapter order. A row whose drawing cache is null is skipped and does
        // not advance y, so the next row takes its place.
        for (i in 0 until movementDetails.adapter!!.itemCount) {
            val holder = movementDetails.findViewHolderForAdapterPosition(i)

            if (holder != null) {
                holder.itemView.isDrawingCacheEnabled = true
                holder.itemView.buildDrawingCache()
                val drawingCache = holder.itemView.drawingCache
                if (drawingCache != null) {
                    bigCanvas.drawBitmap(drawingCache, 0f, yMovementDetails.toFloat(), paint)
                    yMovementDetails += holder.itemView.measuredHeight
                }
                holder.itemView.isDrawingCacheEnabled = false
                holder.itemView.destroyDrawingCache()
            }
        }

        if (tvAclaracion != null && aclaracionVisibility != null) {
            tvAclaracion.visibility = aclaracionVisibility
        }

        return bigBitmap
    }

    /**
     * The authority must match a FileProvider declared for packageName + ".fileprovider";
     * otherwise getUriForFile throws. The content URI is sent as EXTRA_STREAM of an ACTION_SEND
     * chooser.
     */
    private fun shareFile(file: File) {
        val uri = FileProvider.getUriForFile(
            context!!
            , context!!.packageName + ".fileprovider"
            , file
        )

        val intentShare = Intent(Intent.ACTION_SEND)
        intentShare.type = "image/jpeg"
        intentShare.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(intentShare, "Compartir Ticket"))
    }

    private fun shareBitmap(bitmap: Bitmap) {
        try {
            // The image goes to the app's external pictures directory under one fixed name, so
            // each share overwrites the previous file.
            val file = File("${context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/screenshot.png")

            val fileOutputStream: FileOutputStream? = FileOutputStream(file)

            // The bitmap is compressed as JPEG at quality 100, which matches the image/jpeg type
            // set in shareFile.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)

            fileOutputStream!!.flush()
            fileOutputStream.close()

            shareFile(file)
        } catch (e: Exception) {
            // Any failure while writing the file or starting the share shows a short toast instead
            // of crashing.
            Toast.makeText(context!!, "No es posible compartir tu ticket en este momento", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arg = arguments!!
        arg.run {
            // MOVEMENTS must be present; a missing list throws here.
            movements = getParcelableArrayList("MOVEMENTS")!!
            selectedMovement = getParcelable("MOV_SELECTED")
            accountType = getInt("ACCOUNT_TYPE")
            isSocioPlus = getBoolean("IS_SOCIO_PLUS", false)
            rvPosition = getInt("POSITION_RV")
            numCard = getString("NUM_CARD")
        }

        // Filling the pager list must come before selectedPosition is computed and before the
        // adapter is built, since both index into it.
        movements.forEachIndexed { _, movement ->
            if (!movement.isCredit) {
                movementsWithoutHeader.add(movement)
            }
        }

        (findCachedView(ViewIds.ivClose) as ImageView).setOnClickListener {
            // The close button finishes the whole host activity, not just this fragment.
            activity!!.finish()
        }
        amountCodi = arg.getDouble("AMOUNT_CODI", 0.0)
        // Through toString, a missing ACCOUNT_CLABE becomes the text "null".
        clabe = arg.getString("ACCOUNT_CLABE").toString()


        // The host must be an AppCompatActivity; the toolbar becomes its action bar and the title
        // is cleared.
        with (activity as AppCompatActivity) {
            setSupportActionBar(findCachedView(ViewIds.toolbar) as Toolbar?)
            supportActionBar!!.setTitle(null)
        }

        // indexOf locates the selected movement using Movement's equality.
        selectedPosition = movementsWithoutHeader.indexOf(selectedMovement!!)

        // For credit accounts, the start page is taken from the row position passed in, not from
        // the list lookup.
        if(accountType == TypeAccount.ACCOUNTS_CREDITO.value){
            selectedPosition = rvPosition
        }

        // The amount is formatted as currency before display.
        findCachedView(ViewIds.tvdAmount)!!
            .apply {
                (this  as TextViewDecimalFormat).setText(
                        StringFormatter.formatUsdCurrency(movementsWithoutHeader[selectedPosition].amount)
                )
            }

        findCachedView(ViewIds.tvMovConcept)!!
            .apply {
                (this as TextView)
                    .text =
                        // The reference is shown when present, otherwise the concept
                        when {
                            (movementsWithoutHeader[selectedPosition].reference != null
                                    && movementsWithoutHeader[selectedPosition].reference != "") -> {
                                movementsWithoutHeader[selectedPosition].reference
                            }
                            else -> if (movementsWithoutHeader[selectedPosition].detail == "SocioPlus") {
                                movementsWithoutHeader[selectedPosition].concept + " " + movementsWithoutHeader[selectedPosition].branchCode
                            } else {
                                movementsWithoutHeader[selectedPosition].concept
                            }
                        }
            }

        // The date text is formatted from the movement's account field.
        findCachedView(ViewIds.tvMovDate)!!
            .apply {
                (this  as TextView)
                    .text =
                        StringFormatter.formatDayMonthYearUpper(movementsWithoutHeader[selectedPosition].account)
            }

        // The adapter uses the child fragment manager, so the page fragments are owned by this
        // fragment and live and die with it.
        childFragmentManager
            .let { fragmentManager ->
                val pagerAdapter = MovementsPagerAdapter(
                    fragmentManager,
                    movementsWithoutHeader,
                    arguments!!.getString("CUENTA")!!,
                    arguments!!.getString("CUENTANOFORMAT")!!,
                    amountCodi,
                    clabe,
                    accountType!!,
                    isSocioPlus,
                    numCard!!)
                (findCachedView(ViewIds.viewPager) as ViewPager).adapter = pagerAdapter
            }

        (findCachedView(ViewIds.viewPager) as ViewPager).apply {
            (findCachedView(ViewIds.viewPager) as ViewPager).setCurrentItem(selectedPosition)
        }

        (findCachedView(ViewIds.circlePageIndicator) as CirclePageIndicator).run {
            // Page changes reach onPageSelected through the indicator, which is bound to the pager
            // here.
            setOnPageChangeListener(this@MovementDetailFragment)
            setViewPager((findCachedView(ViewIds.viewPager) as ViewPager))
        }

        // Called directly so the start page also fetches its details, since the listener was
        // attached only after setCurrentItem.
        onPageSelected((findCachedView(ViewIds.viewPager) as ViewPager).currentItem)
    }

    /**
     * Moves the pager one page left through arrowScroll; on the first page there is no page to
     * move to.
     */
    fun showPreviousPage() {
        (findCachedView(ViewIds.viewPager) as ViewPager).arrowScroll(View.FOCUS_LEFT)
    }

    /**
     * Moves the pager one page right through arrowScroll; on the last page there is no page to
     * move to.
     */
    fun showNextPage() {
        (findCachedView(ViewIds.viewPager) as ViewPager).arrowScroll(View.FOCUS_RIGHT)
    }
}
