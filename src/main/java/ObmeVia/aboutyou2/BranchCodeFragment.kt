/*
 * Shows a branch code as a CODE_128 barcode image with the code as text beneath it, lets the user
 * ask the presenter for a new code, and leaves for the login screen when back is tapped. The
 * presenter from providePresenter drives the screen through the MigrationView2 callbacks.
 * validateCode draws the code, showProgress and hideLoader manage a single loading dialog, and
 * showTitle raises an alert. getMigrationState builds a fresh chain from the API to the token
 * renewal source. The callbacks that touch views use requireView, so they only work between
 * onViewCreated and onDestroyView.
 */
package ObmeVia.aboutyou2

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.migration.MigrationApi
import ObmeVia.presenter11.MigrationCodePresenter
import ObmeVia.repository9.ReceiptRepository
import ObmeVia.session3.TokenRenewalSource
import ObmeVia.session3.TokenRenewalSourceImpl
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.util.EnumMap
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.migration.presentation.view.MigrationView2
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class BranchCodeFragment  : TiFragment<MigrationCodePresenter, MigrationView2>(), MigrationView2 {
    private var listener: Listener? = null
    /**
     * Holds at most one loading dialog: showProgress dismisses any previous one before replacing
     * it, and hideLoader dismisses it but keeps the reference.
     */
    private var dialog: LoadingDialogFragment? = null

    interface Listener {}

    companion object {
        private val TAG: String = BranchCodeFragment::class.java.canonicalName

        fun getTag(): String {
            return TAG
        }

        fun newInstance(): BranchCodeFragment {
            return BranchCodeFragment()
        }
    }

    override fun providePresenter(): MigrationCodePresenter {
        return MigrationCodePresenter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A null activity casts to null; a host that is not a Listener throws, is logged, and
            // leaves listener null.
            listener = activity as Listener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_branch_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The activity!! calls here and below require the fragment to still be attached when they
        // run.
        Utils.setStatusBarColor(activity!!, R.color.green_statusbar, 0)
        requireView()?.findViewById<Button>(ViewIds.btn_continue)?.text = "NUEVO CÓDIGO"
        // Only delegates to the presenter; the screen is updated later, when the presenter calls
        // back through validateCode or showTitle.
        requireView()?.findViewById<Button>(ViewIds.btn_continue)?.setOnClickListener { presenter.requestCode() }
        requireView()?.findViewById<ImageView>(ViewIds.img_back)?.setOnClickListener {
            startActivity(Intent(activity!!, LoginActivity::class.java))
            // Finishing the host removes it from the back stack, so back from login does not
            // return here.
            activity!!.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Throws(WriterException::class)
    private fun createQrBitmap(contents: String?, format: BarcodeFormat, width: Int, height: Int): Bitmap? {
        // Returns null for null contents or when the writer rejects its arguments, while a
        // WriterException propagates to the caller.
        if (contents == null) return null

        // Hints stay null for Latin-1-only content, so the writer falls back to its default
        // charset.
        val hints: EnumMap<EncodeHintType, String>? = getCharsetHint(contents)?.let { charset ->
            EnumMap<EncodeHintType, String>(EncodeHintType::class.java).apply {
                this[EncodeHintType.CHARACTER_SET] = charset
            }
        }

        val result = try {
            MultiFormatWriter().encode(contents, format, width, height, hints)
        } catch (iae: IllegalArgumentException) {
            return null
        }

        val bmWidth: Int = result.width
        val bmHeight: Int = result.height
        // Row-major buffer: module (x, y) goes to y * width + x. With a width of 1000, (5, 2)
        // lands at index 2005.
        val pixels = IntArray(bmWidth * bmHeight)

        for (y in 0 until bmHeight) {
            val offset = y * bmWidth
            for (x in 0 until bmWidth) {
                pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888)
        // The stride equals bmWidth so each row lines up with the layout filled above.
        bitmap.setPixels(pixels, 0, bmWidth, 0, 0, bmWidth, bmHeight)

        return bitmap
    }

    // UTF-8 is only requested when a character falls outside the Latin-1 range
    private fun getCharsetHint(contents: CharSequence): String? {
        val length: Int = contents.length
        for (i in 0 until length) {
            // For example, 'Ñ' (0xD1) stays below the limit and adds no hint, but '€' (0x20AC)
            // exceeds it and returns UTF-8.
            if (contents[i].toInt() > 0xff) {
                return "UTF-8"
            }
        }
        return null
    }

    override fun validateCode(code: String) {
        try {
            // The 1000×300 size suits a wide linear barcode; a null bitmap clears the ImageView.
            val bitmap: Bitmap? = createQrBitmap(code, BarcodeFormat.CODE_128, 1000, 300)
            requireView()?.findViewById<ImageView>(ViewIds.img_barcode)?.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            AppLogger.logException(BranchCodeFragment::class.java.canonicalName, e.message, e.cause)
        }

        // Set outside the try so the text still shows even when encoding failed.
        requireView()?.findViewById<TextView>(ViewIds.txt_code)?.text = code
    }

    override fun showProgress() {
        if (dialog != null) dialog!!.dismiss()
        dialog = LoadingDialogFragment()
        // The fragmentManager!! call requires the fragment to be attached; the dialog is shown
        // with no tag.
        dialog!!.show(fragmentManager!!, null)
    }

    override fun hideLoader() {
        if (dialog != null) dialog!!.dismiss()
    }

    override fun getMigrationState(): TokenRenewalSource {
        val userAgentProvider = DefaultUserAgentProvider()
        val sessionDataRepository = SessionDataRepositoryImpl()
        // The same session repository feeds both the API factory and the token source, so they
        // share session state.
        val apiService = MigrationApi.ServiceFactory(sessionDataRepository).build()
        val repository = ReceiptRepository(apiService)
        return TokenRenewalSourceImpl(repository, sessionDataRepository, userAgentProvider)
    }

    override fun showTitle(message: String) {
        // Shows an empty title and only an accept button with no action.
        Utils.showAlertDialog(context!!, "", message, getString(R.string.btn_accept), null,
                "", null, null)
    }

    override fun goNext() {
        TODO("not implemented")
    }

    override fun showSummary() {}
}
