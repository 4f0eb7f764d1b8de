package mx.com.dradatro.bancadigital.signup.presentation.presenter

import ObmeVia.remote2.RetrofitClient
import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.signup.presentation.view.PdfView
import net.grandcentrix.thirtyinch.TiPresenter
import java.io.File
import java.io.IOException

/**
 * Downloads the PDF at a URL (through the app's download client) into the cache and hands the
 * view an open PdfRenderer for it. When the document cannot be had, the view closes its loading
 * dialog and shows its "document not available" message (PdfView.showLoading on this screen).
 */
class PDFRenderedPresenter(private val context: Context) : TiPresenter<PdfView>() {

    private val tag = PDFRenderedPresenter::class.java.canonicalName
    private var download: Disposable? = null

    fun loadPdf(url: String, name: String) {
        download?.dispose()
        if (url.isEmpty()) {
            onDocumentMissing(IOException("No document URL"))
            return
        }
        download = RetrofitClient.download(url, emptyMap())
            .map { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    throw IOException("Document download failed: HTTP ${response.code()}")
                }
                val file = File(context.cacheDir, fileName(name))
                body.byteStream().use { input -> file.outputStream().use { output -> input.copyTo(output) } }
                file
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file ->
                try {
                    val renderer = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
                    view?.showPdf(renderer)
                } catch (e: IOException) {
                    onDocumentMissing(e)
                }
            }, { error -> onDocumentMissing(error) })
    }

    private fun onDocumentMissing(error: Throwable) {
        AppLogger.logException(tag, error.message, error)
        view?.hideLoading()
        view?.showLoading()
    }

    /** The cache file for the document: its name with any path characters removed, as a .pdf. */
    private fun fileName(name: String): String {
        val base = name.replace(Regex("[^A-Za-z0-9._-]"), "_").ifEmpty { "document" }
        return if (base.endsWith(".pdf", ignoreCase = true)) base else "$base.pdf"
    }

    override fun onDestroy() {
        download?.dispose()
        super.onDestroy()
    }
}
