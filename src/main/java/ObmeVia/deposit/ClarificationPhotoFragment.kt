/*
 * Previews a captured photo and lets the user continue or retake it. The image Uri and decode
 * scale come from the fragment arguments. The file is decoded at that scale by PhotoCaptureView's
 * default decodeScaledBitmap and shown with Glide. Both buttons request a pop of this fragment
 * from the parent back stack, then report the choice to the host through ClarificationListener.
 */
package ObmeVia.deposit

import ObmeVia.photo.PhotoCaptureView
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R
import java.io.File

class ClarificationPhotoFragment : Fragment(), PhotoCaptureView {

    private var listener: ClarificationListener? = null

    private var imageUri: Uri? = null

    private var bitmapScale: Int? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the host does not implement ClarificationListener, the cast fails and listener
            // stays null, so the buttons only pop the back stack.
            listener = context as ClarificationListener
        } catch (e: ClassCastException) {
            // The host does not implement the listener
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_preview_clarification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageUri = arguments?.getParcelable("URI_IMAGE")
        // If arguments exist but lack BITMAP_SCALE, getInt yields 0. If arguments are null, both
        // fields stay null and the preview block below is skipped, so the !! on the scale is never
        // reached.
        bitmapScale = arguments?.getInt("BITMAP_SCALE")

        view.findViewById<TextView>(ViewIds.tvTitleBar).text = context?.getString(R.string.txt_clarification_voucher)
        view.findViewById<TextView>(ViewIds.tvSubtitleBar).text = context?.getString(R.string.txt_clarification_subtitle_info)

        view.findViewById<AppCompatImageView>(ViewIds.ivClose)
                .setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.sds_icons_cerrar))

        imageUri?.let {
            // The Uri's path is used directly as a filesystem path.
            val imageFile = File(it.path!!)
            val bitmapImage = decodeScaledBitmap(imageFile, bitmapScale!!)

            // Memory and disk caching are both off, so each preview shows the bitmap just decoded.
            Glide.with(requireContext())
                    .load(bitmapImage)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .into(view.findViewById<ImageView>(ViewIds.ivPhoto))

        }

        view.findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            // popBackStack is asynchronous, so the listener runs before the pop is actually
            // carried out.
            parentFragmentManager.popBackStack()
            listener?.onPrimaryAction()
        }
        view.findViewById<TextView>(ViewIds.tvRetake).setOnClickListener {
            parentFragmentManager.popBackStack()
            listener?.onSecondaryAction()
        }
    }

    /**
     * Decode an imageFile and apply the given scale
     */
    override fun decodeScaledBitmap(imageFile: File, scale: Int): Bitmap {
        return super.decodeScaledBitmap(imageFile, scale)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    interface ClarificationListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }

    companion object {
        private val TAG: String = ClarificationPhotoFragment::class.java.canonicalName!!

        val tag: String
            get() = TAG
    }
}
