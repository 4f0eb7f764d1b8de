/*
 * Shows the result of an ATM withdrawal: the amount, a validity date, the decrypted withdrawal
 * code split across four boxes, and the NIP, with actions to close, share, open a detailed ticket
 * or cancel. One of two newInstance factories fills the arguments. The second sets
 * IS_MESSAGE_CENTER and passes a raw amount instead of the ticket list and source account, and
 * onViewCreated branches on that flag. Both share actions may recolor the code panel through
 * applyTextState, stack three views into one bitmap with captureBitmap, and hand it to
 * saveAndShare, which writes it to app storage and opens a share chooser. The nip and cardCode
 * fields hold the decrypted values that the cancel dialog passes back to the hosting
 * CashOutActivity.
 */
package mx.com.dradatro.bancadigital.cashout.view

import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsTracker as AccountsAnalyticsTracker
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsTracker
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class AtmTicketFragment : Fragment() {
    /**
     * Replaced in onViewCreated by the decrypted ATM_NIP argument; it is readable from outside,
     * but only this class assigns it.
     */
    var nip = ""
        private set
    /**
     * Holds ATM_CODE first in its encrypted form, then in its decrypted and trimmed form, all
     * within onViewCreated.
     */
    var cardCode = ""
        private set
    /**
     * Set only outside message-center mode; showTicketFragment dereferences it with !!, so it must
     * be present whenever that method runs.
     */
    private var sourceAccount: AccountProduct? = null
    private var listener: TicketHostListener? = null
    private var enabled: Boolean? = false
    /**
     * Filled from LIST_TICKET outside message-center mode: item 0 supplies the amount, and item 1
     * supplies the concept used by showTicketFragment.
     */
    private var ticketItems: ArrayList<ClsItemsResume> = ArrayList()

    /**
     * Marker interface for the host activity; it declares no members.
     */
    interface TicketHostListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The nullable cast still throws ClassCastException when the activity does not
            // implement TicketHostListener; that exception is caught and logged, and listener
            // stays null.
            listener = activity as TicketHostListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mView = inflater.inflate(R.layout.fragment_ticket_atm, container, false)

        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records TAG17 each time the view is created, including recreation after returning from
        // the back stack.
        val tracker = AccountsAnalyticsTracker(requireContext())
        tracker.trackEvent(AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG17)
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_primary_statusbar1,
            0
        )
        requireView().findViewById<ImageButton>(ViewIds.btn_close)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val shareBtn = requireView().findViewById<ImageButton>(ViewIds.btn_share)
                    // The share button's background must be a GradientDrawable or this cast
                    // throws. Its fill is reset to secondary4 before the activity finishes with
                    // RESULT_OK.
                    val backCircle = shareBtn.background as GradientDrawable
                    backCircle.setColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.sds_color_secondary4
                        )
                    )

                    val activity = requireActivity()
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            })
        // The same TITLE argument fills both the toolbar title and the ticket title.
        requireView().findViewById<TextView>(ViewIds.tv_title).text =
            requireArguments().getString("TITLE")

        requireView().findViewById<TextView>(ViewIds.txt_v_title_ticket).text =
            requireArguments().getString("TITLE")

        // currentDateText returns an empty string on failure, so these labels can show only the
        // prefix.
        requireView().findViewById<TextView>(ViewIds.tv_date).text = "Vigente solo el " + currentDateText()

        requireView().findViewById<TextView>(ViewIds.tv_v_date).text = "Vigente solo el " + currentDateText()

        requireView().findViewById<LinearLayout>(ViewIds.ll_share)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // While themePosition is nonzero the code panel is recolored before the capture
                    // and restored right after, so the saved image differs from the screen only
                    // for that capture.
                    if(BadApplication.themePosition!=0){
                        applyTextState(true)
                    }
                    // Captures ll_body with the reminder block drawn above it and bottom_container
                    // below it.
                    val bitmap = captureBitmap(requireView().findViewById<LinearLayout>(ViewIds.ll_body),
                        requireView().findViewById<ConstraintLayout>(ViewIds.cl_reminder_ticket),
                        requireView().findViewById<LinearLayout>(ViewIds.bottom_container))
                    saveAndShare(bitmap)
                    if(BadApplication.themePosition!=0){
                        applyTextState(false)
                    }
                }
            })

        // getBoolean defaults to false when the key is absent, which is the case for the first
        // newInstance factory.
        val isMessageCenter = requireArguments().getBoolean("IS_MESSAGE_CENTER")

        if (!isMessageCenter) {
            ticketItems =
                requireArguments().getParcelableArrayList<ClsItemsResume>("LIST_TICKET")!!
            // An amount is shown only when the first item's titleGroup contains "$". Then ".00" is
            // appended before span formatting, so "$500" becomes "$500.00". The list must be
            // non-empty and titleGroup non-null.
            requireView().findViewById<TextViewDecimalFormat>(ViewIds.tv_amount).text =
                if (ticketItems!![0].titleGroup!!.contains("$"))
                    Utils.formatAmountSpans(ticketItems!![0].titleGroup + ".00")
                else
                    ""

            requireView().findViewById<TextView>(ViewIds.txt_v_amount_ticket).text =
                if (ticketItems!![0].titleGroup!!.contains("$"))
                    Utils.formatAmountSpans(ticketItems!![0].titleGroup + ".00")
                else
                    ""
        }
        else {
            // In message-center mode the amount comes raw from ATM_AMOUNT and passes through
            // Utils.formatAmount before span formatting. A missing ATM_AMOUNT throws at !!.
            requireView().findViewById<TextView>(ViewIds.txt_v_amount_ticket).text = Utils.formatAmountSpans(
                Utils.formatAmount(requireArguments().getString("ATM_AMOUNT")!!)
            )

            requireView().findViewById<TextViewDecimalFormat>(ViewIds.tv_amount).text =
                Utils.formatAmountSpans(
                    Utils.formatAmount(requireArguments().getString("ATM_AMOUNT")!!)
                )
        }


        val mLayoutManager = LinearLayoutManager(context)

        // The share button's circle starts green; the close handler switches it to secondary4.
        var circle = requireView().findViewById<ImageButton>(ViewIds.btn_share).background as GradientDrawable
        circle.setColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.green_statusbar
            )
        )

        // Both ATM_NIP and ATM_CODE must be present (!!) even though the factories accept null.
        // Decryption replaces the values in place, and only the code is trimmed afterwards.
        nip = requireArguments().getString("ATM_NIP")!!
        cardCode = requireArguments().getString("ATM_CODE")!!
        // ATM_IDMENSAJE is optional: if it is absent the result is null, and a non-numeric value
        // throws NumberFormatException here.
        val messageId = requireArguments().getString("ATM_IDMENSAJE")?.toInt()
        cardCode = EncryptWS.decryptSafeUrl(cardCode)
        nip = EncryptWS.decryptSafeUrl(nip)
        cardCode = cardCode.trim()
        // The withdrawal code is shown in four groups of four characters
        val chunks = cardCode.chunked(4)
        // chunked(4) leaves a shorter last chunk, so chunks[3] needs at least 13 characters. A
        // 14-character code shows as 4, 4, 4 and 2 characters, and anything under 13 throws.
        requireView().findViewById<TextView>(ViewIds.txv_code_1)
            .setText(chunks[0])
        requireView().findViewById<TextView>(ViewIds.txv_code_2)
            .setText(chunks[1])
        requireView().findViewById<TextView>(ViewIds.txv_code_3)
            .setText(chunks[2])
        requireView().findViewById<TextView>(ViewIds.txv_code_4)
            .setText(chunks[3])
        requireView().findViewById<TextView>(ViewIds.txv_nip).text = nip

        // The source account is read only in the normal flow, matching the first newInstance
        // factory, which is the one that stores it.
        if (!requireArguments().getBoolean("IS_MESSAGE_CENTER"))
            sourceAccount =
                requireArguments().getParcelable<AccountProduct>("accountOrigen")

        requireView().findViewById<ImageButton>(ViewIds.btn_share)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if(BadApplication.themePosition!=0){
                        applyTextState(true)
                    }
                    // This button captures ll_ticket between the reminder block and
                    // ll_note_bottom, a different set of views from the ll_share action.
                    val bitmap = captureBitmap(requireView().findViewById<LinearLayout>(ViewIds.ll_ticket),
                        requireView().findViewById<ConstraintLayout>(ViewIds.cl_reminder_ticket),
                        requireView().findViewById<LinearLayout>(ViewIds.ll_note_bottom))
                    saveAndShare(bitmap)
                    if(BadApplication.themePosition!=0){
                        applyTextState(false)
                    }
                }
            })

        requireView().findViewById<Button>(ViewIds.txv_see_ticket)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    showTicketFragment()
                }
            })

        // Hidden in message-center mode because showTicketFragment needs ticketItems[1] and
        // sourceAccount, which that mode does not supply.
        if (requireArguments().getBoolean("IS_MESSAGE_CENTER"))
            requireView().findViewById<Button>(ViewIds.txv_see_ticket).visibility = View.GONE

        requireView().findViewById<TextView>(ViewIds.tv_cancel).setOnClickListener {
            // The host must be CashOutActivity or this cast throws when tapped. On "Aceptar", the
            // decrypted code, the NIP and the message id go to showAuthenticateForConcept; a null
            // messageId is passed as the text "null". On "Cancelar", DismissClickListener closes
            // the dialog, and cancelling the dialog runs no extra action.
            val activity = requireActivity() as CashOutActivity
            Utils.showAlertDialog(requireActivity(),
                "Cancelar retiro",
                "¿Estás seguro que quieres cancelar este retiro?",
                "Aceptar",
                { dialog: DialogInterface?, which: Int ->
                    activity.showAuthenticateForConcept(
                        cardCode,
                        nip,
                        messageId.toString()
                    )
                },
                "Cancelar",
                DismissClickListener,
                NoOpCancelListener)
        }
    }

    // Stacks the three views into one bitmap: mainContent on top, then mainView, then mainCard
    private fun captureBitmap(mainView: View, mainContent: View, mainCard: View): Bitmap{
        // Width comes from mainView alone, and height is the sum of the three measured heights.
        // For example, heights of 300, 800 and 200 for the reminder, body and bottom views give a
        // 1300-pixel-tall bitmap drawn at y 0, 300 and 1100. Any part of a view wider than
        // mainView is cut off.
        val bitmap = Bitmap.createBitmap(mainView.measuredWidth, mainView.measuredHeight + mainContent.measuredHeight + mainCard.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The white fill shows through transparent parts of the views, and the JPEG written later
        // has no alpha channel.
        canvas.drawColor(Color.WHITE)
        val paint = Paint()
        var heightCount = 0

        // For each view the cache is enabled, built, drawn at the running offset, then disabled
        // and destroyed. heightCount then advances by that view's measured height, so the views
        // stack without overlap.
        mainContent.isDrawingCacheEnabled = true
        mainContent.buildDrawingCache()
        canvas.drawBitmap(mainContent.drawingCache, 0F, heightCount.toFloat(), paint)
        mainContent.isDrawingCacheEnabled = false
        mainContent.destroyDrawingCache()
        heightCount += mainContent.measuredHeight

        mainView.isDrawingCacheEnabled = true
        mainView.buildDrawingCache()
        canvas.drawBitmap(mainView.drawingCache, 0F, heightCount.toFloat(), paint)
        mainView.isDrawingCacheEnabled = false
        mainView.destroyDrawingCache()
        heightCount += mainView.measuredHeight

        mainCard.isDrawingCacheEnabled = true
        mainCard.buildDrawingCache()
        canvas.drawBitmap(mainCard.drawingCache, 0F, heightCount.toFloat(), paint)
        mainCard.isDrawingCacheEnabled = false
        mainCard.destroyDrawingCache()
        heightCount += mainCard.measuredHeight

        return bitmap
    }

    private fun shareFile(file: File) {
        // The authority, package name plus ".fileprovider", must match a FileProvider declared by
        // the app with a path covering this file. Otherwise getUriForFile throws
        // IllegalArgumentException, which reaches the catch in saveAndShare.
        val uri = FileProvider.getUriForFile(
            requireContext(),
                requireContext().getPackageName() +".fileprovider", file)
        val sdrucaoIntent = Intent(Intent.ACTION_SEND)
        sdrucaoIntent.type = "image/jpeg"
        sdrucaoIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // The chooser lets the user pick the receiving app; the content URI in EXTRA_STREAM is
        // what gives that app access to the file.
        startActivity(Intent.createChooser(sdrucaoIntent, "Compartir Ticket"))
    }

    private fun saveAndShare(bitmap: Bitmap) {
        try {
            // Every share overwrites the same file in the app-specific external pictures
            // directory.
            val path =
                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() +
                        "/screenshot.png"

            val file = File(path)
            val out = FileOutputStream(file)

            // The content is always JPEG at quality 100, matching the image/jpeg type that
            // shareFile sets.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()

            shareFile(file)

        } catch (e: java.lang.Exception) {
            // Any exception from writing or sharing ends here with a short toast, and nothing is
            // retried.
            Toast.makeText(requireContext(), "No es posible compartir tu ticket en este momento", Toast.LENGTH_SHORT).show()
        }
    }

    private fun currentDateText(): String {
        return try {
            // Month abbreviations that carry a period in the default locale lose it before
            // TextFormatter.formatDateText; for example, "ene." becomes "ene". Any failure is
            // logged and yields an empty string.
            var date =
                SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault()).format(Date())
            date = date.replace(".", "")
            TextFormatter.formatDateText(date)
        } catch (ex: java.lang.Exception) {
            AppLogger.logException(
                AtmTicketFragment::class.java.canonicalName,
                ex.message, ex.cause
            )

            ""
        }
    }

    /**
     * Builds a two-item summary and opens TicketFragment in R.id.root_layout. The transaction is
     * added to the back stack, so Back returns here. It relies on ticketItems having at least two
     * entries and on sourceAccount being set, which holds only outside message-center mode.
     */
    fun showTicketFragment() {
        val tracker = AccountsAnalyticsTracker(requireContext())
        tracker.trackEvent(AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG20)

        val folio =
            requireArguments().getString("ATM_FOLIO")
        val items = ArrayList(
            listOf(
                ClsItemsResume()
                    .setTitleItem("Retiro en cajero")
                    .setSubtitleOneConcept(
                        "Para otra persona"
                    )
                    .setSubtitleOneDescription(
                        "Concepto "+ticketItems!![1].subtitleOneDescription
                    ),
                ClsItemsResume()
                    .setTitleItem("Cuenta origen")
                    .setSubtitleOneDescription(
                        (if (
                            !TextUtils.isEmpty(
                                sourceAccount!!.alias
                            )
                        )
                            sourceAccount!!.alias
                        else
                            sourceAccount!!.description) + " " + StringFormatter.maskAccountLast4(
                            EncryptWS.decryptSafeUrl(
                                sourceAccount!!
                                    .accountNumber
                            )
                        )
                    )
                    .setSubtitleTwoConcept(
                        "Folio $folio"
                    )
            ),
        )

        val bundle = Bundle()
        bundle.putString("TITLE", "Envío para retirar sin tarjeta")
        // Copies tv_amount's current text, so the detailed ticket shows the same formatted amount
        // as this screen.
        bundle.putString("AMOUNT", requireView().findViewById<TextViewDecimalFormat>(ViewIds.tv_amount).text.toString())
        // Uses the same period removal as currentDateText, with the time of day added.
        bundle.putString(
            "DATE",
            TextFormatter.formatDateText(
                SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(
                    Date()
                ).replace(".", "")
            )
        )
        bundle.putInt("ID_IMAGE_FLOW", R.drawable.ic_cashout_other)
        bundle.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary4)
        bundle.putParcelableArrayList("LIST_TICKET", items)
        bundle.putString("DESC_BTN", "LISTO")
        bundle.putBoolean("SHOW_LINEAR_REMINDER", false)
        bundle.putBoolean("HIDE_SHARE_BUTTON", true);
        val fragment = TicketFragment()
        fragment.setArguments(
            bundle
        )
        // replace removes this fragment's view, and addToBackStack lets Back restore it, which
        // runs onViewCreated again.
        requireFragmentManager().beginTransaction().replace(
            R.id.root_layout, fragment, TicketFragment.TAG
        ).addToBackStack(
            TicketFragment.TAG
        ).commit()
    }

    /**
     * true selects text1/text2 text on flash_white boxes, the colors used while capturing when
     * themePosition is nonzero. false restores background3 text on navbar_dark boxes. The same
     * mapping covers the titles, the four code boxes and the NIP box.
     */
    fun applyTextState(isChecked: Boolean){
        requireView().findViewById<TextView>(ViewIds.tv_code_title).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isChecked) R.color.sds_color_text1 else R.color.sds_color_background3
            )
        )
        requireView().findViewById<TextView>(ViewIds.tv_code_subtitle).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isChecked) R.color.sds_color_text2 else R.color.sds_color_background3
            )
        )
        val panelText = requireView().findViewById<TextView>(ViewIds.txv_code_1)
        panelText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isChecked) R.color.sds_color_text1 else R.color.sds_color_background3
            )
        )
        val panelText2 = requireView().findViewById<TextView>(ViewIds.txv_code_2)
        panelText2.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isChecked) R.color.sds_color_text1 else R.color.sds_color_background3
            )
        )
        val panelText3 = requireView().findViewById<TextView>(ViewIds.txv_code_3)
        panelText3.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isChecked) R.color.sds_color_text1 else R.color.sds_color_background3
            )
        )
        val panelText4 = requireView().findViewById<TextView>(ViewIds.txv_code_4)
        panelText4.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isChecked) R.color.sds_color_text1 else R.color.sds_color_background3
            )
        )
        // backgroundTintList requires API 21. Older versions tint the background drawable itself
        // with a SRC_ATOP color filter, which keeps its shape and replaces its colors.
        if (Build.VERSION.SDK_INT >= 21) {
            panelText.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        if (isChecked) R.color.flash_white else R.color.sds_color_navbar_dark
                    )
                )
            panelText2.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        if (isChecked) R.color.flash_white else R.color.sds_color_navbar_dark
                    )
                )
            panelText3.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        if (isChecked) R.color.flash_white else R.color.sds_color_navbar_dark
                    )
                )
            panelText4.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        if (isChecked) R.color.flash_white else R.color.sds_color_navbar_dark
                    )
                )
        } else {
            panelText.background.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    if (isChecked) R.color.flash_white else R.color.sds_color_navbar_dark
                ), PorterDuff.Mode.SRC_ATOP
            )
            panelText2.background.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    if (isChecked) R.color.flash_white else R.color.sds_color_navbar_dark
                ), PorterDuff.Mode.SRC_ATOP
            )
            panelText3.background.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    if (isChecked) R.color.flash_white else R.color.sds_color_navbar_dark
                ), PorterDuff.Mode.SRC_ATOP
            )
            panelText4.background.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    if (isChecked) R.color.flash_white else R.color.sds_color_navbar_dark
                ), PorterDuff.Mode.SRC_ATOP
            )
        }

        // The condition is written inverted but gives the same mapping: text2 when true and
        // background3 when false.
        requireView().findViewById<TextView>(ViewIds.tv_nip_title).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (!isChecked) R.color.sds_color_background3 else R.color.sds_color_text2
            )
        )
        val nipText = requireView().findViewById<TextView>(ViewIds.txv_nip)
        nipText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isChecked) R.color.sds_color_text1 else R.color.sds_color_background3
            )
        )
        // The NIP box follows the same flash_white and navbar_dark switch as the code boxes,
        // including the API 21 split.
        if (Build.VERSION.SDK_INT >= 21) nipText.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    if (!isChecked) R.color.sds_color_navbar_dark else R.color.flash_white
                )
            ) else nipText.background.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                if (!isChecked) R.color.sds_color_navbar_dark else R.color.flash_white
            ), PorterDuff.Mode.SRC_ATOP
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Both TAG and tag return the canonical class name.
         */
        val TAG: String = AtmTicketFragment::class.java.canonicalName

        val tag: String
            get() = TAG

        /**
         * Factory for the normal flow. It leaves IS_MESSAGE_CENTER unset, so the flag reads false,
         * and it stores the ticket list and source account that onViewCreated and
         * showTicketFragment require. code and nip must be non-null despite their types, because
         * onViewCreated reads them with !!.
         */
        fun newInstance(
            titleToolbar: String,
            descBtnResume: String,
            lstTicket: ArrayList<ClsItemsResume>,
            showLinearReminder: Boolean,
            idImageSuccess: Int,
            code: String?,
            nip: String?,
            folio: String?,
            messageId: String?,
            accountProduct: AccountProduct,
        ): AtmTicketFragment {
            val ticketFragment = AtmTicketFragment()
            val args = Bundle()
            args.putString("TITLE", titleToolbar)
            args.putString("DESC_BTN_TICKET", descBtnResume)
            args.putString("ATM_CODE", code)
            args.putString("ATM_NIP", nip)
            args.putString("ATM_FOLIO", folio)
            args.putString("ATM_IDMENSAJE", messageId)
            args.putParcelable("accountOrigen", accountProduct)
            args.putParcelableArrayList(
                "LIST_TICKET",
                lstTicket
            )
            args.putBoolean("SHOW_LINEAR_REMINDER", showLinearReminder)
            args.putInt("ID_IMAGE_SUCCESS", idImageSuccess)
            ticketFragment.setArguments(args)
            return ticketFragment
        }

        /**
         * Factory for message-center mode. It stores a raw amount instead of the ticket list and
         * source account, so the see-ticket button is hidden. Like the other factory, it needs
         * non-null code and nip, and amount must be non-null too.
         */
        fun newInstance(
            titleToolbar: String,
            descBtnResume: String,
            showLinearReminder: Boolean,
            idImageSuccess: Int,
            code: String?,
            nip: String?,
            folio: String?,
            messageId: String?,
            amount: String?,
        ): AtmTicketFragment {
            val ticketFragment = AtmTicketFragment()
            val args = Bundle()
            args.putBoolean("IS_MESSAGE_CENTER", true)
            args.putString("TITLE", titleToolbar)
            args.putString("DESC_BTN_TICKET", descBtnResume)
            args.putString("ATM_CODE", code)
            args.putString("ATM_NIP", nip)
            args.putString("ATM_FOLIO", folio)
            args.putString("ATM_IDMENSAJE", messageId)
            args.putBoolean("SHOW_LINEAR_REMINDER", showLinearReminder)
            args.putInt("ID_IMAGE_SUCCESS", idImageSuccess)
            args.putString("ATM_AMOUNT", amount)
            ticketFragment.setArguments(args)
            return ticketFragment
        }
    }
}
