package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.google.zxing.WriterException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The QR of a CoDi collection message (argument QR_STRING), with the button that opens the
 * collection request; the host's share button calls [refreshQr].
 */
class ConsultQRFragment : Fragment() {

    interface ConsultQRListener {
        /** "Request payment": the host opens the collection request for the message. */
        fun openReceiveMoney()
    }

    private var listener: ConsultQRListener? = null
    private var qrBitmap: Bitmap? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ConsultQRListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.codi_consult_qr_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showQr()
        view.findViewById<Button>(R.id.btn_continue).setOnClickListener { listener?.openReceiveMoney() }
    }

    /** Draws the QR of QR_STRING at 250 by 250 pixels; a text that can't be encoded leaves it blank. */
    private fun showQr() {
        val qrString = arguments?.getString("QR_STRING").orEmpty()
        qrBitmap = try {
            if (qrString.isEmpty()) null else CoDiUtils().buildQrBitmap(qrString, 250, 250)
        } catch (e: WriterException) {
            AppLogger.error(TAG, e.message, e)
            null
        }
        view?.findViewById<ImageView>(R.id.imv_qr)?.setImageBitmap(qrBitmap)
    }

    /** Draws the QR again and shares it as an image. */
    fun refreshQr() {
        showQr()
        val bitmap = qrBitmap ?: return
        val context = context ?: return
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "codiQR.png")
        try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            val share = Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(share, "Compartir QR"))
        } catch (e: IOException) {
            AppLogger.error(TAG, e.message, e)
        } catch (e: IllegalArgumentException) {
            AppLogger.error(TAG, e.message, e)
        }
    }

    private companion object {
        val TAG: String = ConsultQRFragment::class.java.simpleName
    }
}
