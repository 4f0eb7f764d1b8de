/*
 * Shows a captured selfie and lets the user submit it or retake it. The photo, phone number,
 * camera facing and user name arrive as fragment arguments. onViewCreated decodes, rotates,
 * mirrors and shrinks the photo for display, and the continue button hands the raw Base64 photo to
 * the presenter. The presenter drives the view back through showDisplay and setLoading. A true
 * value turns the frame green and, after a short delay, passes the user name to the host activity
 * through UnlockSelfieCallback. A false value turns the frame red and offers a retake.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.exif.ExifOrientation
import ObmeVia.unlockuser.UnlockUserSelfiePresenter as SelfiePreviewPresenter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.unlockuser.view.UnlockUserSelfieActivity
import mx.com.dradatro.bancadigital.unlockuser.view.UnlockUserSelfiePreviewView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class UnlockUserSelfiePreviewFragment : TiFragment<SelfiePreviewPresenter, UnlockUserSelfiePreviewView>(),
    UnlockUserSelfiePreviewView {

    /**
     * Implemented by the host activity to receive the user name when setLoading(true) fires its
     * delayed callback.
     */
    interface UnlockSelfieCallback {
        fun onUserNameReady(userName: String)
    }

    companion object {
        val TAG: String? = UnlockUserSelfiePreviewFragment::class.java.canonicalName
        @JvmStatic
        fun newInstance() = UnlockUserSelfiePreviewFragment()
    }

    /**
     * Holds at most one loading dialog; showDisplay dismisses the previous one before showing
     * another, so none are left on screen.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Stays null when the host activity does not implement UnlockSelfieCallback, and in that case
     * the delayed callback in setLoading is skipped.
     */
    private var listener: UnlockSelfieCallback? = null

    override fun showDisplay(displayView: UnlockUserSelfiePreviewView.DisplayView) {
        when (displayView) {
            UnlockUserSelfiePreviewView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                // fragmentManager must be non-null for the !! to pass, so this works only while
                // the fragment is attached.
                loadingDialog?.show(fragmentManager!!, null)
            }
            UnlockUserSelfiePreviewView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
        }
    }

    override fun setActionEnabled(enabled: Boolean) {
        requireView().findViewById<Button>(ViewIds.btnContinue).isEnabled = enabled
    }

    /**
     * Neither branch shows a spinner: true marks the frame and icon as passed, while false applies
     * the error style and a retake button.
     */
    override fun setLoading(value: Boolean) {
        if (value) {
            val iconMask: ImageView = requireView().findViewById(ViewIds.iconMask)
            iconMask.visibility = View.VISIBLE
            val border = iconMask.background as GradientDrawable
            // The stroke width of 7 is in pixels, not dp, so its on-screen thickness varies with
            // screen density.
            border.setStroke(7, ContextCompat.getColor(context!!, R.color.bluish_green_two))

            val iconSuccess = requireView().findViewById<ImageView>(ViewIds.iconSuccess)
            iconSuccess.visibility = View.VISIBLE

            val btnContinue = requireView().findViewById<Button>(ViewIds.btnContinue)
            // Disabling continue blocks a second submit while the callback below is pending.
            btnContinue.isEnabled = false

            // Handler() binds to the looper of the calling thread, and the lambda runs 300 ms
            // later; NAME_USER must be present or the !! throws.
            val handler = Handler()
            handler.postDelayed(  {
                listener?.run {
                    val name = arguments!!.getString("NAME_USER")!!
                    onUserNameReady(name)
                }
            }, 300)
        } else {
            val iconMask: ImageView = requireView().findViewById(ViewIds.iconMask)
            iconMask.visibility = View.VISIBLE
            val border = iconMask.background as GradientDrawable
            border.setStroke(7, ContextCompat.getColor(context!!, R.color.sds_color_system_error1))

            val btnContinue = requireView().findViewById<Button>(ViewIds.btnContinue)
            // The primary button is hidden rather than disabled. The secondary one, relabelled for
            // a retake and stripped of its compound drawables, calls the activity's onBackPressed
            // through the listener set in onViewCreated.
            btnContinue.visibility = View.GONE

            val secBtnContinue = requireView().findViewById<TextView>(ViewIds.btnSecContinue)
            secBtnContinue.visibility = View.VISIBLE
            secBtnContinue.text = "TOMAR DE NUEVO"
            secBtnContinue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            val iconSuccess = requireView().findViewById<ImageView>(ViewIds.iconSuccess)
            iconSuccess.visibility = View.VISIBLE

            val tvError = requireView().findViewById<TextView>(ViewIds.tvErrorSelfie)
            tvError.visibility = View.VISIBLE

            // The same icon view used in the true branch shows the red drawable here.
            iconSuccess.setImageResource(R.drawable.ic_securitykeyred)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface throws ClassCastException here; the
            // exception is logged and listener stays null.
            listener = activity as UnlockSelfieCallback?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_unlock_selfie_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The status bar takes the same green used for the stroke in setLoading(true).
        Utils.setStatusBarColor(activity!!, R.color.bluish_green_two, 0)

        val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        tvTitleBar.text = getString(R.string.title_unlock_selfie_preview)

        val tvSubTitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        tvSubTitleBar.text = getString(R.string.subtitle_unlock_selfie_preview)

        val icBack = requireView().findViewById<AppCompatImageView>(ViewIds.icBack)
        icBack.visibility = View.VISIBLE
        val btnContinue = requireView().findViewById<Button>(ViewIds.btnContinue)
        btnContinue.text = getString(R.string.btn_continue)
        val secBtnContinue = requireView().findViewById<TextView>(ViewIds.btnSecContinue)
        secBtnContinue.visibility = View.GONE

        // Both back controls cast the host to UnlockUserSelfieActivity, so this fragment assumes
        // that host.
        icBack.setOnClickListener {
            (activity as UnlockUserSelfieActivity).onBackPressed()
        }

        // The original Base64 string is submitted, not the rotated and scaled bitmap shown below.
        btnContinue.setOnClickListener {
            getPresenter().submit(
                    this,
                    arguments!!.getString("NUMBER_MOBILE"),
                    arguments!!.getString("PHOTO"))
        }

        secBtnContinue.setOnClickListener {
            (activity as UnlockUserSelfieActivity).onBackPressed()
        }

        // Flag 0 is Base64.DEFAULT. The raw bytes are used only to read the orientation, while the
        // presenter builds the bitmap from the same string.
        val photoByte = Base64.decode(arguments!!.getString("PHOTO"), 0)

        var bitmap = getPresenter().loadPhoto(arguments!!.getString("PHOTO"), true)
        val algo = ExifOrientation.getOrientation(photoByte)
        // A nonzero orientation is passed as a float to rotateBitmap, and the source bitmap is
        // recycled once it is replaced so its pixel memory is freed early.
        if (algo != 0) {
            val rotateBitmap = AppUtils.rotateBitmap(bitmap, algo.toFloat())
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            bitmap = rotateBitmap
        }

        // Mirror the photo horizontally when FACING is 1
        if (arguments!!.getInt("FACING") == 1) {
            val matrix = Matrix()
            // preScale(-1, 1) flips the x axis, and createBitmap applies it over the full width
            // and height, e.g. a 480x640 input stays 480x640 with left and right swapped.
            matrix.preScale(-1f, 1f)
            bitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, false)
        }

        // Shrinks the bitmap to the 160 and 213 bounds. When a new object comes back, the larger
        // source is recycled; when the same one returns, it is kept because it is about to be
        // displayed.
        val scaleBitmap = AppUtils.scaleDownBitmap(bitmap, 160, 213)
        if (scaleBitmap != bitmap) {
            if (!bitmap!!.isRecycled) bitmap.recycle()
        }

        val ivSelfie = requireView().findViewById<ImageView>(ViewIds.ivSelfie)
        ivSelfie.setImageBitmap(scaleBitmap)
    }

    /**
     * ThirtyInch calls this to create the presenter, which then binds to this fragment as its
     * view.
     */
    override fun providePresenter(): SelfiePreviewPresenter {
        return SelfiePreviewPresenter(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
