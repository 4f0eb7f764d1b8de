/*
 * Shows a down-payment quote passed in through the fragment arguments and lets the user share it
 * as an image. onViewCreated fills two parallel sets of views from the same arguments and quote
 * model: the regular summary and a share layout. Tapping the share button shows a loading dialog,
 * swaps in the share layout, waits 500 ms, and then buildScreenshot renders the header and share
 * content into a bitmap. saveAndShare writes that bitmap to app-specific external storage, and
 * shareFile hands it to a chooser. The regular layout is restored in onResume, when the chooser is
 * cancelled, or when saving fails, and onDestroyView drops any pending capture.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.payments3.PaymentReceiptView

import net.grandcentrix.thirtyinch.TiFragment

import mx.com.dradatro.bancadigital.atms.presentation.view.AtmActivity
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.AztecaPayAnalyticsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.NewAztecaPayTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingEKTSelected
import mx.com.dradatro.bancadigital.payments.presentation.services.presenter.DetailPaymentEktPresenter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The fragment implements the view interface itself, so providePresenter passes this as the
 * presenter's view.
 */
class EktSummaryFragment : TiFragment<DetailPaymentEktPresenter, PaymentReceiptView>(),
    PaymentReceiptView {

    companion object {
        /**
         * The fragment is created with no arguments. onViewCreated calls requireArguments, so the
         * caller must set the keys read there before the view is created, including a non-null
         * MODEL_QUOTING_EKT parcelable.
         */
        fun newInstance() = EktSummaryFragment()
    }

    // properties
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set once in onViewCreated from the arguments, and every later read uses !!, which assumes it
     * stays non-null from then on.
     */
    private var quoting: QuotingEKTSelected? = null
    private var needLogin: Boolean = false
    private var needLoginDeepLink: Boolean = false
    /**
     * getString with a default returns an empty string when the key is absent, so the input!! in
     * each analytics call doesn't throw for a missing argument.
     */
    private var input: String? = null

    /**
     * Runs the delayed screenshot capture, and its callbacks are cleared in onDestroyView.
     */
    private val handler = Handler()

    // Draws the header above the content into one bitmap, leaving 16dp of extra space at the bottom
    private fun buildScreenshot(llContent: LinearLayout, rlHeader: View): Bitmap {
        // Only measured sizes are used, so both views must already be laid out. The bitmap width
        // comes from the content alone, the header is drawn from x 0 at its own width, and
        // createBitmap throws for a width of 0.
        val width = llContent.measuredWidth
        val headerHeight = rlHeader.measuredHeight
        val contentHeight = llContent.measuredHeight
        val totalHeight = headerHeight + contentHeight
        // On a display with density 3, 16dp becomes 48px, so a 600px header and 1400px of content
        // give a bitmap 2048px tall.
        val extraSpacePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val heightWithFooter = totalHeight + extraSpacePx
        val result = Bitmap.createBitmap(width, heightWithFooter, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // The white fill keeps the bottom strip and any transparent parts of the views from coming
        // out transparent in the image.
        canvas.drawColor(Color.WHITE)

        val paint = Paint()
        var offsetY = 0
        // The drawing cache is enabled only for one capture and destroyed right after, so the
        // views don't keep holding the cache memory.
        rlHeader.isDrawingCacheEnabled = true
        rlHeader.buildDrawingCache()
        canvas.drawBitmap(rlHeader.drawingCache, 0f, offsetY.toFloat(), paint)
        rlHeader.isDrawingCacheEnabled = false
        rlHeader.destroyDrawingCache()
        offsetY += rlHeader.measuredHeight


        llContent.isDrawingCacheEnabled = true
        llContent.buildDrawingCache()
        val contentCache = llContent.drawingCache
        // buildDrawingCache can leave the cache null, for example when the view is too large for
        // it. In that case the view is drawn straight onto the canvas, shifted down by the header
        // height.
        if (contentCache != null) {
            canvas.drawBitmap(contentCache, 0f, offsetY.toFloat(), paint)
        } else {
            canvas.save()
            canvas.translate(0f, offsetY.toFloat())
            llContent.draw(canvas)
            canvas.restore()
        }
        llContent.isDrawingCacheEnabled = false
        llContent.destroyDrawingCache()
        offsetY += llContent.measuredHeight

        return result
    }

    /**
     * The same file name is written on every call, so each share replaces the previous image. Any
     * exception while writing or sharing, including one from FileProvider, dismisses the loader,
     * restores the regular layout as onResume does, and shows a toast.
     */
    private fun saveAndShare(bitmap: Bitmap) {
        try {
            // If external storage is unavailable, getExternalFilesDir returns null and the path
            // starts with "null". Opening the stream then fails, and control goes to the catch
            // branch.
            val path = "${requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/screenshot.png"
            val file = File(path)
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
            }

            shareFile(file)
        } catch (e: Exception) {
            showStatus(0)
            requireView().findViewById<RelativeLayout>(R.id.rl_header).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img_circle_share).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_success_share).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_share_bottom).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_content_view).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_content_share).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_content_share).setPadding(0, 0, 0, 0)
            Toast.makeText(requireContext(), "No es posible compartir tu enganche en este momento", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The authority must match a FileProvider registered under the package name plus
     * ".fileprovider" that covers this directory. Otherwise getUriForFile throws, and the
     * exception reaches the catch in saveAndShare.
     */
    private fun shareFile(file: File) {
        // The capture is finished by this point, so the loader is dismissed before the chooser
        // opens.
        showStatus(0)
        val uri: Uri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.fileprovider", file)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        // onActivityResult checks request code 2020 to restore the layout when the chooser is
        // cancelled.
        startActivityForResult(Intent.createChooser(shareIntent, "Compartir Pago Enganche"), 2020)
    }

    override fun providePresenter() = DetailPaymentEktPresenter(requireContext(),this, "")

    // 0 hides the loading dialog, 1 replaces it with a new one
    override fun showStatus(status: Int) {
        when (status) {
            0 -> {
                loadingDialog?.dismiss()
            }

            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                // The dialog is shown only while a fragment manager is available. Without one, the
                // new instance is still stored but never shown. Status values other than 0 and 1
                // do nothing.
                if (fragmentManager != null) {
                    loadingDialog!!.show(requireFragmentManager(), null)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Share chooser was cancelled: restore the regular summary layout
        if (requestCode == 2020 && resultCode == Activity.RESULT_CANCELED) {
            // This same visibility reset appears in onResume and in the catch branch of
            // saveAndShare, so a change to one block must be mirrored in the other two.
            requireView().findViewById<RelativeLayout>(R.id.rl_header).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img_circle_share).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_success_share).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_share_bottom).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_content_view).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_content_share).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_content_share).setPadding(0, 0, 0, 0)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it to the container, and the fragment manager
        // adds it.
        return inflater.inflate(R.layout.fragment_enganche_resumen_ekt, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Resets to the regular summary on every resume, including when returning from the share
        // chooser. The share-only header, icon, success block and share content are hidden, and
        // the share padding is cleared.
        requireView().findViewById<RelativeLayout>(R.id.rl_header).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.img_circle_share).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_success_share).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.btn_share_bottom).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_content_view).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_content_share).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_content_share).setPadding(0, 0, 0, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // COLOR_SB is read with getInt, so a missing key gives a color of 0.
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)

        needLogin = requireArguments().getBoolean("NEED_LOGIN", false)
        needLoginDeepLink = requireArguments().getBoolean("NEED_LOGIN_DEEP_LINK", false)
        input = requireArguments().getString("INPUT", "")

        // Logs tag 036 when the summary is shown. Continue logs 037 and exit logs 038, each with
        // the same input value.
        AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
            NewAztecaPayTracker.AztecaPayEvent.TAG_036,
            "",
            input!!,
            "",
            "credito_ekt.com"
        )

        requireView().findViewById<TextView>(R.id.tv_title_succes).text = requireArguments().getString("TITLE_SUCCESS")
        requireView().findViewById<TextView>(R.id.tv_subtitle_succes).text = requireArguments().getString("SUBTITLE")
        requireView().findViewById<TextView>(R.id.tv_subtitle_sendmail).text = requireArguments().getString("SUBTITLE_SEND_MAIL")
        requireView().findViewById<Button>(R.id.btn_continue).text = requireArguments().getString("TITLE_BTN")
        requireView().findViewById<TextView>(R.id.btn_exit).text = requireArguments().getString("SUB_TITLE_BTN")

        // The !! makes a missing quote model throw here, before any field is filled.
        quoting = requireArguments().getParcelable<QuotingEKTSelected>("MODEL_QUOTING_EKT")!!
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_title_bar).text = ""
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        // Each quote value is written twice, once into the visible summary and once into the share
        // layout below, so the captured image shows the same numbers as the screen.
        requireView().findViewById<MoneyEditText>(R.id.etDownPaymentAmount).setText(quoting!!.downPaymentAmount.toString())
        requireView().findViewById<TextView>(R.id.tv_title_referencia).text = "${quoting!!.downPaymentReference}"
        requireView().findViewById<MoneyEditText>(R.id.etFinancedAmount).setText(quoting!!.financedAmount.toString())
        requireView().findViewById<TextViewDecimalFormat>(R.id.tv_subtitle_plazo).text = "${quoting!!.term} semanas"
        requireView().findViewById<MoneyEditText>(R.id.etNormalPayment).setText(quoting!!.normalPayment.toString())
        requireView().findViewById<MoneyEditText>(R.id.etPunctualPayment).setText(quoting!!.punctualPayment.toString())
        // The CAT percentage shown is taken from the quote's status field.
        requireView().findViewById<TextView>(R.id.tv_title_cat).text = "CAT (Costo Anual Total) ${quoting!!.status}% SIN IVA."

        requireView().findViewById<TextView>(R.id.tv_title_succes_share).text = requireArguments().getString("TITLE_SUCCESS")
        // The share copy of the subtitle removes one fixed sentence together with its two trailing
        // line breaks. The !! means a missing SUBTITLE throws here, while the visible subtitle
        // above simply receives null.
        requireView().findViewById<TextView>(R.id.tv_subtitle_succes_share).text = requireArguments().getString("SUBTITLE")!!.replace("Por favor, reintenta para finalizar tu compra. \n\n", "")
        requireView().findViewById<TextView>(R.id.tv_subtitle_sendmail_share).text = requireArguments().getString("SUBTITLE_SEND_MAIL")
        requireView().findViewById<MoneyEditText>(R.id.etDownPaymentAmountShare).setText(quoting!!.downPaymentAmount.toString())
        requireView().findViewById<TextView>(R.id.tv_title_referencia_shared).text = "${quoting!!.downPaymentReference}"
        requireView().findViewById<MoneyEditText>(R.id.etFinancedAmountShare).setText(quoting!!.financedAmount.toString())
        requireView().findViewById<TextViewDecimalFormat>(R.id.tv_subtitle_plazo_shared).text = "${quoting!!.term} semanas"
        requireView().findViewById<MoneyEditText>(R.id.etNormalPaymentShare).setText(quoting!!.normalPayment.toString())
        requireView().findViewById<MoneyEditText>(R.id.etPunctualPaymentShare).setText(quoting!!.punctualPayment.toString())
        requireView().findViewById<TextView>(R.id.tv_title_cat_shared).text = "CAT (Costo Anual Total) ${quoting!!.status}% SIN IVA."

        requireView().findViewById<TextView>(R.id.btn_share_bottom).setOnClickListener {
            // The loader is shown and the layout swapped before the capture is scheduled, so the
            // share views are visible by the time buildScreenshot reads their measured sizes.
            showStatus(1)

            // The 47px bottom padding adds space below the captured content. It is reset to 0
            // whenever the regular layout is restored.
            requireView().findViewById<LinearLayout>(R.id.ll_content_share).setPadding(0, 0, 0, 47)
            requireView().findViewById<TextView>(R.id.btn_share_bottom).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE

            requireView().findViewById<RelativeLayout>(R.id.rl_header).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.img_circle_share).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_success_share).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_content_view).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_content_share).visibility = View.VISIBLE

            // Wait for the share layout to be laid out before capturing it
            handler.postDelayed({
                val bitmap = buildScreenshot(
                    requireView().findViewById<LinearLayout>(R.id.ll_content_share),
                    requireView().findViewById<RelativeLayout>(R.id.rl_header))
                saveAndShare(bitmap)
            }, 500)
        }

        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener {
            // Opens the ATM activity without finishing this one, then logs the continue event.
            startActivity(Intent(activity, AtmActivity::class.java))
            AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                NewAztecaPayTracker.AztecaPayEvent.TAG_037,
                "",
                input!!,
                "",
                "credito_ekt.com"
            )
        }

        requireView().findViewById<TextView>(R.id.btn_exit).setOnClickListener {
            // Finishes the host activity before logging. requireContext still works here because
            // finish doesn't detach the fragment immediately.
            requireActivity().finish()
            AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                NewAztecaPayTracker.AztecaPayEvent.TAG_038,
                "",
                input!!,
                "",
                "credito_ekt.com"
            )
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            // The close icon finishes the activity without logging any analytics event.
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        // Drops a pending capture so buildScreenshot doesn't call requireView after the view is
        // gone, which would throw.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
