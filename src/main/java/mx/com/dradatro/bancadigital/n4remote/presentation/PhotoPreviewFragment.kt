/*
 * Shows a captured photo for review, then either stores it or sends it through the presenter while
 * a loading dialog is shown. onViewCreated reads a title, subtitle, image type and image Uri from
 * the arguments. It picks one of four layouts by substring match on the type and sets photoType,
 * which later decides what the continue button does. The image of type "0" is kept as Base64 in
 * default shared preferences, and the type "1" step reads it back and uploads both images
 * together. The MenuView and PhotoCaptureView callbacks are routed to the activity listener or to
 * the loading dialog.
 */
package mx.com.dradatro.bancadigital.n4remote.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Base64
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.File

import net.grandcentrix.thirtyinch.TiFragment

import ObmeVia.photo.PhotoCaptureView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.views2.MenuView
import ObmeVia.n4remote.RequestPresenter2

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bazdigitalmovil.R

class PhotoPreviewFragment : TiFragment<RequestPresenter2, MenuView>(), MenuView, PhotoCaptureView {

    /**
     * Callbacks for the hosting activity; every call goes through the nullable listener, so none
     * fire if the activity does not implement this interface.
     */
    interface PhotoPreviewListener {
        fun onPhotoConfirmed()
        fun onRetake()
        fun onClosePreview()
        fun onPhotoRejected()
    }

    companion object {
        private val TAG: String = PhotoPreviewFragment::class.java.canonicalName
        fun getLogTag(): String = TAG
        fun newInstance() = PhotoPreviewFragment()
    }

    /**
     * Set in onAttach from the activity; it stays null if the cast fails, which makes every
     * listener?. call below a no-op.
     */
    private var listener: PhotoPreviewListener? = null
    /**
     * Only one loading dialog is tracked: clearMenu dismisses the previous one before showing a
     * new one, and refreshMenu dismisses it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Assigned in onViewCreated; showHeader, the click handlers and uploadFacePhoto read it, and
     * reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var imageUri: Uri
    /**
     * Chooses between the two paths of the continue button.
     */
    private var isReady = false
    /**
     * Stays empty if no branch in onViewCreated matches, and is then passed unchanged to
     * retryOperation.
     */
    private var photoType = ""

    override fun providePresenter(): RequestPresenter2 {
        return RequestPresenter2(requireContext())
    }

    /**
     * Closing the preview is handed to the listener.
     */
    override fun showMenu() {
        listener?.onClosePreview()
    }

    /**
     * For "934", set by the SELFIE branch, confirmation goes through onPhotoConfirmed; other types
     * call the listener directly. Both paths end in listener?.onPhotoConfirmed.
     */
    override fun hideMenu() {
        if (photoType == "934") {
            onPhotoConfirmed()
        } else {
            listener?.onPhotoConfirmed()
        }
    }

    /**
     * Shows the loading dialog first, then decodes the image file and sends it as Base64 with
     * photoType through retryOperation. The dialog stays until refreshMenu or another clearMenu
     * dismisses it.
     */
    override fun showHeader() {
        clearMenu()
        val presenter = getPresenter()
        val file = File(imageUri.path)
        val bitmap = file.decodeScaledBitmap(2)
        presenter.retryOperation(
            bitmap.bitmapToBase64(),
            photoType
        )
    }

    override fun refreshMenu() {
        loadingDialog?.dismiss()
    }

    /**
     * Replaces any current loading dialog with a new one; fragmentManager!! throws if the fragment
     * is not attached.
     */
    override fun clearMenu() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog?.show(fragmentManager!!, null)
    }

    override fun showFooter() {
        listener?.onPhotoRejected()
    }

    override fun hideFooter() {
        listener?.onRetake()
    }

    /**
     * The nullable cast accepts a null activity. An activity that does not implement the listener
     * raises ClassCastException, which is logged and leaves listener null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as PhotoPreviewListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_preview_photography_n4_remote, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TITLE_BAR, SUBTITLE_BAR, IMAGE_TYPE and URI_IMAGE are read here. requireArguments throws
        // without a bundle, and the !! throws if URI_IMAGE is absent.
        val tiBar = requireArguments().getString("TITLE_BAR")
        val suBar = requireArguments().getString("SUBTITLE_BAR")
        val imageType = requireArguments().getString("IMAGE_TYPE")
        imageUri = requireArguments().getParcelable("URI_IMAGE")!!

        // Branches are tested in order with contains, so the first match wins; for example, a type
        // containing both SELFIE and INE_FRONT gets the selfie layout. A null IMAGE_TYPE throws
        // here.
        if (imageType!!.contains("PROOFADRESS")){

            // The layout holds two presentations, linUno/linDos for documents and linUnoSelfie for
            // the selfie; each branch shows one and hides the other.
            val linUnoSelfie = requireView().findViewById<LinearLayout>(ViewIds.linUnoSelfie)
            linUnoSelfie.visibility = View.GONE
            val linDos = requireView().findViewById<LinearLayout>(ViewIds.linDos)
            linDos.visibility = View.VISIBLE
            val linUno = requireView().findViewById<LinearLayout>(ViewIds.linUno)
            linUno.visibility = View.VISIBLE

            val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
            tvTitleBar.text = tiBar
            val tvSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
            tvSubtitleBar.text = suBar

            val ivGlideBackID = requireView().findViewById<ImageView>(ViewIds.ivPhotoPreview)
            // This type decodes the file into a bitmap directly, while the two later types load
            // the Uri with Glide.
            val bitmapFrontID = File(imageUri.path!!).decodeScaledBitmap(0)
            ivGlideBackID.setImageBitmap(bitmapFrontID)

            photoType = "2"

        }else if (imageType!!.contains("SELFIE")){

            val linUnoSelfie = requireView().findViewById<LinearLayout>(ViewIds.linUnoSelfie)
            linUnoSelfie.visibility = View.VISIBLE
            val linDos = requireView().findViewById<LinearLayout>(ViewIds.linDos)
            linDos.visibility = View.GONE
            val linUno = requireView().findViewById<LinearLayout>(ViewIds.linUno)
            linUno.visibility = View.GONE

            val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitlePreviewSelfie)
            tvTitleBar.text = tiBar
            val tvSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitlePreviewSelfie)
            tvSubtitleBar.text = suBar

            val ivGlideFrontID = requireView().findViewById<ImageView>(ViewIds.ivSelfiePreview)
            val bitmapBackID = File(imageUri.path).decodeScaledBitmap(2)
            // The selfie preview is drawn as a circle with a border.
            ivGlideFrontID.setImageBitmap(AppUtils.makeCircularWithBorder(bitmapBackID))

            photoType = "934"

        }else if (imageType?.contains("INE_FRONT") == true) {
            val linUnoSelfie = requireView().findViewById<LinearLayout>(ViewIds.linUnoSelfie)
            linUnoSelfie.visibility = View.GONE
            val linDos = requireView().findViewById<LinearLayout>(ViewIds.linDos)
            linDos.visibility = View.VISIBLE
            val linUno = requireView().findViewById<LinearLayout>(ViewIds.linUno)
            linUno.visibility = View.VISIBLE

            val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
            tvTitleBar.text = tiBar
            val tvSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
            tvSubtitleBar.text = suBar

            val ivGlideBackID = requireView().findViewById<ImageView>(ViewIds.ivPhotoPreview)
            // Both Glide caches are skipped, so a retaken photo at the same Uri is not served from
            // an earlier load.
            Glide.with(requireContext())
                .load(imageUri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivGlideBackID)

            photoType = "0"
        } else if (imageType?.contains("INE_BACK") == true) {

            val linUnoSelfie = requireView().findViewById<LinearLayout>(ViewIds.linUnoSelfie)
            linUnoSelfie.visibility = View.GONE
            val linDos = requireView().findViewById<LinearLayout>(ViewIds.linDos)
            linDos.visibility = View.VISIBLE
            val linUno = requireView().findViewById<LinearLayout>(ViewIds.linUno)
            linUno.visibility = View.VISIBLE

            val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
            tvTitleBar.text = tiBar
            val tvSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
            tvSubtitleBar.text = suBar

            val ivGlideFrontID = requireView().findViewById<ImageView>(ViewIds.ivPhotoPreview)
            Glide.with(requireContext())
                .load(imageUri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivGlideFrontID)

            photoType = "1"
        }

        val btSiguiente = requireView().findViewById<Button>(ViewIds.btnContinue)
        btSiguiente.text = "CONTINUAR"

        val tvVolverAtomar = requireView().findViewById<TextView>(ViewIds.btnSecContinue)
        tvVolverAtomar.text = "VOLVER A TOMAR "

        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)

        // When isReady is true, the action depends on photoType. Otherwise type "0" uploads
        // facePhoto.jpg and every other type goes through showHeader.
        btSiguiente.setOnClickListener {
            if (isReady) {
                when (photoType) {
                    "0" -> {
                        // Type "0" stores the front image as Base64 and its file size in KB. The
                        // size has two decimals in the default locale, e.g. 153600 bytes gives
                        // "150.00". The step then confirms without contacting the presenter.
                        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                        val editor = preferences.edit()
                        val bitmapFrontID = File(imageUri.path).decodeScaledBitmap(2)
                        val fileFront = File(imageUri.path)
                        val fileFile = String.format("%.2f", fileFront.length().toDouble()/1024)
                        editor.putString("FOTO_INE_FRONT", bitmapFrontID.bitmapToBase64())
                        editor.putString("FOTO_INE_FRONT_SIZE", fileFile)
                        editor.apply()
                        editor.commit()
                        listener?.onPhotoConfirmed()
                    }

                    "1" -> {

                        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                        // Reads back the front image and size stored by the "0" step.
                        val selectedBackID = preferences.getString("FOTO_INE_FRONT", "")
                        val selectedFrontIDSize = preferences.getString("FOTO_INE_FRONT_SIZE", "")

                        val decodedSelectedFrontID = Base64.decode(selectedBackID, Base64.DEFAULT)
                        val bitmapSelectedFrontID = BitmapFactory.decodeByteArray(decodedSelectedFrontID, 0, decodedSelectedFrontID.size)

                        // The upload runs only when a front image was stored and decodes. Otherwise nothing
                        // happens, and no loading dialog is shown.
                        if (!selectedBackID.isNullOrEmpty() && bitmapSelectedFrontID != null) {
                            clearMenu()
                            //Limpiando sharedpreferences
                            val editor = preferences.edit()
                            // The stored front image is cleared before the upload. After that, a
                            // further tap does nothing until a new front image is stored, because
                            // the check above fails.
                            editor.putString("FOTO_INE_FRONT", "")
                            editor.putString("FOTO_INE_FRONT_SIZE", "")
                            editor.apply()
                            editor.commit()

                            val bitmapBackID = File(imageUri.path).decodeScaledBitmap(2)
                            val fileBack = File(imageUri.path)
                            // Size of the current back file in KB, formatted like the front size.
                            val fileBackIniciador = String.format("%.2f", fileBack.length().toDouble()/1024)

                            // Screen size is sent as height x width in pixels, e.g. "2340x1080".
                            val metrics = DisplayMetrics()
                            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
                            val resolution = metrics.heightPixels.toString() + "x" + metrics.widthPixels.toString()

                            // The width and height sent are those of the stored front bitmap, not
                            // of the current image.
                            getPresenter().uploadDocument(
                                bitmapSelectedFrontID.bitmapToBase64(),
                                bitmapBackID.bitmapToBase64(),
                                bitmapSelectedFrontID.width.toString(),
                                bitmapSelectedFrontID.height.toString(),
                                resolution,
                                selectedFrontIDSize,
                                fileBackIniciador
                            )
                        }
                    }
                    else -> {
                        // Any other type, including "2", "934" and an unmatched empty type, sends
                        // the current image through retryOperation after showing the loading
                        // dialog.
                        clearMenu()
                        val presenter = getPresenter()
                        val file = File(imageUri.path)
                        val bitmap = file.decodeScaledBitmap(2)
                        presenter.retryOperation(
                            bitmap.bitmapToBase64(),
                            photoType
                        )
                    }

                }
            } else {
                if (photoType == "0") {
                    clearMenu()
                    uploadFacePhoto()
                } else {
                    showHeader()
                }
            }
        }
        // Both the retake text and the close icon only ask the listener to close the preview.
        tvVolverAtomar.setOnClickListener {
            listener?.onClosePreview()
        }
        ivClose.setOnClickListener {
            listener?.onClosePreview()
        }
    }

    fun onPhotoConfirmed() {
        listener?.onPhotoConfirmed()
    }

    /**
     * Reads facePhoto.jpg from the same folder as the previewed image, not the previewed file
     * itself, and sends it through requestOperation with code "1053".
     */
    fun uploadFacePhoto () {
        clearMenu()
        val myFolder = File(imageUri.path).parentFile
        val facePhoto = File(myFolder, "facePhoto.jpg")
        val bitmap = facePhoto.decodeScaledBitmap(2)
        val presenter = getPresenter()
        presenter.requestOperation(
            bitmap.bitmapToBase64(),
            "1053"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
