/*
 * Shows a voucher as either a QR code or a CODE_128 barcode, switched by a tab bar, with a close
 * button that finishes the host activity. newInstance puts the voucher and a window mode into the
 * arguments. onViewCreated reads them, styles the tabs, and then either renders the code once
 * (mode 1) or starts a main-thread Handler loop that calls refreshVoucher every second. onStop
 * clears the handler and onStart reposts the stored loop. renderCode draws into one of two image
 * views and hides the other, and tapping the shown image opens CodeImageFragment with the code
 * type, value and save flag.
 */
package ObmeVia.reformulation

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.tabs.TabLayout
import com.google.zxing.WriterException

import java.io.IOException

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.cashout.view.CodeImageFragment
import mx.com.dradatro.bancadigital.common.util.BarcodeImageUtil
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

class BarcodeFragment : Fragment() {

    private var accountOrigin: String = ""
    var voucher: String = ""
    /**
     * Selects the branch in renderCode; it starts as QR_CODE and each tab selection flips it to
     * the other value.
     */
    var codeType = "QR_CODE"
    /**
     * Bound to the main looper, so the refresh runnable runs on the UI thread and may touch views;
     * onStop clears everything queued on it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * One dialog instance serves every tap; showDialogCodeImage replaces its arguments before each
     * show.
     */
    private val dialogFragment = CodeImageFragment()
    /**
     * Set only when TYPE_CODE_WINDOW is not 1, so onStart restarts the loop in that mode alone.
     */
    private var refreshRunnable: Runnable? = null

    /**
     * Rotating through a Matrix in createBitmap yields a new bitmap; at 90 degrees width and
     * height swap, e.g. 600x200 becomes 200x600, and filter true smooths the resampled pixels.
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)

        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width,
            bitmap.height, matrix, true
        )
    }

    private fun showDialogCodeImage(typeCode: String, dataValue: String, isSavePhotoClient: Boolean) {
        // The transaction is only begun here; DialogFragment.show adds the dialog under the given
        // tag and commits it.
        val ft: FragmentTransaction = childFragmentManager.beginTransaction().apply {
            val bundle = Bundle().apply {
                putString("key_code_type", typeCode)
                putString("key_data_value", dataValue)
                putBoolean("key_save_value", isSavePhotoClient)
            }
            dialogFragment.arguments = bundle
        }
        dialogFragment.show(ft, CodeImageFragment.TAG)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_barcode_qr_lend_pledge,
            container,
            false
        )
    }

    /**
     * Removing all callbacks and messages stops the once-per-second refresh while the fragment is
     * not started.
     */
    override fun onStop() {
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // removeCallbacks first keeps a single copy of the loop queued, since onViewCreated has
        // already posted it before the first onStart.
        refreshRunnable?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, 1000)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.finish()
        }

        val title = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        val subtitle = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        val close = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        title.text = "Presta Prenda"
        title.setTextColor(
                ContextCompat.getColor(
                        context!!,
                        R.color.sds_color_background3
                )
        )
        subtitle.text = "Muestra tu código al ejecutivo en ventanilla para depositar tu dinero."
        close.setImageResource(R.drawable.sds_icons_cerrar)
        // arguments!! throws if the fragment has no Bundle; newInstance always sets one.
        accountOrigin = arguments!!.getString("accountOrigin", "")
        voucher = arguments!!.getString("voucher", "")
        // TRACK ACTION TAGS ANALYTICS
        LendPledgeTrackerImpl(context!!).trackLendPledgeEvent(LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_SCREEN_CODE_QR_BARS, "CR")

        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.tabLayout)
        // The casts read the tab strip as child 0 of the TabLayout, each tab as a LinearLayout
        // inside it, and its label as that layout's child 1; any other hierarchy throws
        // ClassCastException.
        val vg = tabLayout.getChildAt(0) as ViewGroup
        val tab = vg.getChildAt(0) as LinearLayout
        val tabTextView = (tab.getChildAt(1)) as TextView
        tabTextView.setTypeface(tabTextView.typeface, Typeface.BOLD)
        // Styles the first tab as selected at start: bold, with charcoal_grey under theme 0 and
        // sds_color_background3 otherwise, the same colors onTabSelected gives a selected tab.
        val color = if (BadApplication.themePosition == 0) {
            R.color.charcoal_grey
        } else {
            R.color.sds_color_background3
        }
        tabTextView.setTextColor(ContextCompat.getColor(context!!, color))

        // Only onTabSelected does work; unselect and reselect are empty, so tapping the current
        // tab changes nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SuppressLint("RestrictedApi")
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabsContainer =
                        requireView().findViewById<TabLayout>(ViewIds.tabLayout).getChildAt(0) as ViewGroup
                val tabsCount = tabsContainer.childCount
                // Every tab is restyled on each selection: the selected index goes bold in the
                // selected color, and the rest get the default typeface and the muted theme color.
                for (i in 0 until tabsCount) {
                    val tabContainer =
                            (requireView().findViewById<TabLayout>(ViewIds.tabLayout)
                                    .getChildAt(0) as ViewGroup)
                                    .getChildAt(i) as LinearLayout
                    val tabTitle = tabContainer.getChildAt(1) as TextView
                    if (i == tab.position) {
                        tabTitle.setTypeface(tabTitle.typeface, Typeface.BOLD)
                        val colorSelected = if (BadApplication.themePosition == 0) {
                            R.color.charcoal_grey
                        } else {
                            R.color.sds_color_background3
                        }
                        tabTitle.setTextColor(ContextCompat.getColor(context!!, colorSelected))
                    } else {
                        tabTitle.setTypeface(null)
                        val colorDefault = if (BadApplication.themePosition == 0) {
                            R.color.sds_color_text2
                        } else {
                            R.color.baby_seal
                        }
                        tabTitle.setTextColor(ContextCompat.getColor(context!!, colorDefault))
                    }
                }

                // Each selection flips codeType, so from the initial QR_CODE the first selection
                // gives CODE_128 and the next QR_CODE. In window mode 1 the code is redrawn at
                // once; otherwise the refresh loop redraws it within a second.
                if ("CODE_128" == codeType) {
                    codeType = "QR_CODE"
                    if (arguments!!.getInt("TYPE_CODE_WINDOW", 0) == 1) {
                        renderCode(voucher, false)
                    }
                } else {
                    codeType = "CODE_128"
                    if (arguments!!.getInt("TYPE_CODE_WINDOW", 0) == 1) {
                        renderCode(voucher, false)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // newInstance stores its value under "TYPE_CODE_WINDOW", the key read here.
        if (arguments!!.getInt("TYPE_CODE_WINDOW", 0) == 1) {
            // Window mode 1 renders the code once and shows the voucher text; any other value
            // starts the refresh loop instead.
            renderCode(value = voucher, false)
            requireView().findViewById<TextView>(ViewIds.tvWindowCode2)
                    .text = voucher
        } else {
            // Refresh the voucher and its code every second
            val runnable: Runnable = object : Runnable {
                // Each run re-posts itself, so the loop continues every 1000 ms until onStop
                // removes it.
                override fun run() {
                    refreshVoucher()
                    handler.postDelayed(this, 1000)
                }
            }

            refreshRunnable = runnable
            handler.postDelayed(runnable, 1000) // initial delay 1 second.
        }
    }

    /**
     * Builds the image with BarcodeImageUtil.createBarcode at 600 by 600 in charcoal_grey; only an
     * exact QR_CODE takes the QR branch, and any other codeType takes the barcode branch.
     */
    fun renderCode(value: String, save: Boolean) {
        // If createBarcode throws IOException or WriterException, the catch blocks return without
        // touching the views, so the previous image stays on screen.
        try {
            if (codeType.contentEquals("QR_CODE")) {
                // The QR carries a logo bitmap decoded from logo_baz_qr; the barcode branch passes
                // null there instead.
                val resultBitmap = BarcodeImageUtil.createBarcode(
                        context,
                        value,
                        codeType,
                        ContextCompat.getColor(context!!, R.color.charcoal_grey),
                        BitmapFactory.decodeResource(resources, R.drawable.logo_baz_qr),
                        600,
                        600,
                        false,
                        save,
                        null
                )
                requireView().findViewById<ImageView>(ViewIds.ivQrCode)
                        .setImageBitmap(resultBitmap.bitmap)
                // Only one of the two image views is visible at a time; this branch shows the QR
                // view and hides the barcode view.
                requireView().findViewById<ImageView>(ViewIds.ivBarCodeBarcode).visibility = View.GONE
                requireView().findViewById<ImageView>(ViewIds.ivQrCode).visibility = View.VISIBLE

                // The listener captures this call's codeType, value and save, so the dialog shows
                // the code as last rendered.
                requireView().findViewById<ImageView>(ViewIds.ivQrCode).setOnClickListener {
                    showDialogCodeImage(codeType, value, save)
                }
            } else {
                val barcode = requireView().findViewById<ImageView>(ViewIds.ivBarCodeBarcode)
                val resultBitmap = BarcodeImageUtil.createBarcode(
                        context,
                        value,
                        codeType,
                        ContextCompat.getColor(context!!, R.color.charcoal_grey),
                        null,
                        600,
                        600,
                        false,
                        save,
                        null
                )
                // The barcode is turned 90 degrees by rotateBitmap before it is displayed.
                barcode.setImageBitmap(rotateBitmap(resultBitmap.bitmap, 90F))
                barcode.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.ivQrCode).visibility = View.GONE
                barcode.setOnClickListener {
                    showDialogCodeImage(codeType, value, save)
                }
            }
        } catch (ie: IOException) {
        } catch (we: WriterException) {
        }
    }

    /**
     * Called by the refresh loop; rewrites tvWindowCode2 and redraws the code from the current
     * voucher and codeType.
     */
    fun refreshVoucher() {
        requireView().findViewById<TextView>(ViewIds.tvWindowCode2).text = voucher
        renderCode(voucher, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Canonical class name, returned by getLogTag.
         */
        private val LOG_TAG = BarcodeFragment::class.java.canonicalName

        fun getLogTag(): String {
            return LOG_TAG
        }

        /**
         * typeCodeWindow is stored under "TYPE_CODE_WINDOW", the key onViewCreated reads.
         */
        fun newInstance(voucher: String, typeCodeWindow: Int): BarcodeFragment {
            // Packs the voucher and window mode into the arguments that onViewCreated reads with
            // !!, so creating the fragment here guarantees they exist.
            val fragment = BarcodeFragment()
            val args = Bundle()
            args.putInt("TYPE_CODE_WINDOW", typeCodeWindow)
            args.putString("voucher", voucher)
            fragment.arguments = args
            return fragment
        }
    }
}
