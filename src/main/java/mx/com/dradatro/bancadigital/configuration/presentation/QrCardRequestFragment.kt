/*
 * Shows a QR code for an account and lets the user leave the screen. onCreateView reads
 * "NUM_ACCOUNT" from the arguments, opens a loading dialog and asks QrPresenter to generate the
 * code. The presenter then answers through the ImageCaptureView methods: showPhoto puts the bitmap
 * in ivQr, dismiss closes the dialog, and showImageError shows a toast and finishes the activity.
 * onViewCreated sets fixed texts and wires both close controls to finish the activity.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.QrPresenter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.view8.ImageCaptureView
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class QrCardRequestFragment : TiFragment<QrPresenter, ImageCaptureView>(), ImageCaptureView {
    private var accountNumber = ""
    override fun getActivity2(): Activity {
        return activity!!
    }

    override fun showImageError(descripcion: String) {
        Toast.makeText(activity!!, descripcion, Toast.LENGTH_SHORT).show()
        // After the toast, the host activity is finished, so a failed generation leaves the
        // screen.
        activity!!.finish()
    }

    override fun dismiss() {
        loadingDialog?.dismiss()
    }

    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Any open dialog is dismissed before a new one replaces it. show commits asynchronously,
     * unlike showNow in the orders card.
     */
    fun showLoading() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(fragmentManager!!, null)
    }

    override fun getRequestCode(): Int {
        return ContextCompat.getColor(context!!, R.color.black_semi_transparent)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_qrcard_request, container, false)
        // Falls back to an empty string when the key is missing.
        accountNumber = arguments!!.getString("NUM_ACCOUNT", "")
        // The dialog opens before generation starts, so the presenter's later dismiss call has a
        // dialog to close.
        showLoading()
        getPresenter().generateQr(accountNumber)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility =
            View.GONE
        requireView().findViewById<Button>(ViewIds.btnContinue).text = "RECOGER DESPUÉS"
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Recoger targeta"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text =
            "Presenta este código a un ejecutivo para que te identifique."
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE
        // The close icon and the continue button both just finish the host activity.
        requireView().findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.finish()
        }

        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            activity!!.finish()
        }
    }

    override fun showPhoto(bitmap: Bitmap) {
        // Needs the view to exist, so the presenter should deliver the bitmap only after
        // onCreateView has returned.
        requireView().findViewById<ImageView>(ViewIds.ivQr).setImageBitmap(bitmap)
    }

    override fun getPhoto(): Bitmap {
        // A new bitmap is decoded from the drawable resource on every call.
        return BitmapFactory.decodeResource(resources, R.drawable.ic_icon_baz_black)
    }
    override fun providePresenter(): QrPresenter {
        return QrPresenter(activity)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        val TAG = QrCardRequestFragment::class.java.canonicalName
        /**
         * Returns a fragment with no arguments. onCreateView dereferences arguments, so the caller
         * must set a bundle before the fragment is shown.
         */
        fun newInstance(): QrCardRequestFragment {
            return QrCardRequestFragment()
        }
    }
}
