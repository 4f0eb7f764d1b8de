/*
 * Shows a PDF one page at a time. The URL and name are read from the fragment arguments and handed
 * to the presenter, and the fragment shows a loading dialog until showPdf receives a PdfRenderer.
 * renderer and currentPage are shared by rendering, navigation and cleanup: a page must be closed
 * before another is opened, and both are released in onDestroyView. Each page is drawn into a
 * bitmap on an ImageView, and the previous and next buttons move by one page. showLoading shows an
 * error dialog that closes the host activity.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.signup.presentation.presenter.PDFRenderedPresenter
import mx.com.dradatro.bancadigital.signup.presentation.view.PdfView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * This fragment shows a document using an [PdfRenderer].
 */
class PdfViewerFragment : TiFragment<PDFRenderedPresenter, PdfView>(), PdfView {
    /**
     * Held by this fragment from showPdf onward and released in closeRenderer.
     */
    private var renderer: PdfRenderer? = null
    /**
     * PdfRenderer allows only one open page at a time, so this page is closed before the next
     * openPage.
     */
    private var currentPage: PdfRenderer.Page? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var pdfUrl = ""
    private var pdfName = ""
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pdf_rendered, container, false)
        // requireArguments throws if no arguments were set; a missing key gives an empty string.
        pdfUrl = requireArguments().getString("URL_PDF", "")
        pdfName = requireArguments().getString("NOMBRE_PDF", "")
        // The dialog goes up before loading starts, and showPdf hides it after the first page is
        // drawn.
        showLoading12()
        getPresenter().loadPdf(pdfUrl, pdfName)
        return view
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.previous).setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Needs a page to be open; the previous button is disabled on page 0 by
                // updateNavButtons, so the index never drops below zero from here.
                renderPage(currentPage!!.index - 1)
            }
        }
        requireView().findViewById<Button>(ViewIds.next).setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                renderPage(currentPage!!.index + 1)
            }
        }
    }

    override fun onDestroyView() {
        // Native page and renderer resources are released before the view is torn down.
        closeRenderer()
        super.onDestroyView()
    }

    private fun closeRenderer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The page is closed first because PdfRenderer refuses to close while a page is still
            // open.
            currentPage?.close()
            renderer?.close()
        }
        currentPage = null
        renderer = null
    }

    override fun showLoading() {
        // Shows an error dialog; both of its callbacks dismiss it and finish the host activity.
        Utils.showServiceErrorFragment(
            requireActivity().supportFragmentManager,
            "Lo sentimos",
            "El documento que desea consultar no se encuentra disponible en este momento, favor de intentar más tarde.",
            "",
            true,
            "CERRAR",
            false,
            "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    requireActivity().finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    requireActivity().finish()
                }
            }
        )
    }

    /**
     * Replaces any existing dialog so only one is showing; it is called from onCreateView, when
     * requireFragmentManager has a manager.
     */
    fun showLoading12() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(requireFragmentManager(), null)
    }

    override fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    override fun providePresenter(): PDFRenderedPresenter {
        return PDFRenderedPresenter(requireActivity())
    }

    override fun showPdf(renderer: PdfRenderer) {
        // Compared by identity: getting the same renderer again keeps it open, while a different
        // one closes the old page and renderer first.
        if (this.renderer !== renderer) {
            closeRenderer()
        }
        this.renderer = renderer
        renderPage(0)
        updateNavButtons()
        hideLoading()
    }

    private fun renderPage(pageIndex: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An index at or past pageCount is ignored, so next on the last page does nothing;
            // there is no lower-bound check.
            if (renderer!!.pageCount <= pageIndex) {
                return
            }
        }
        if (currentPage != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                currentPage!!.close()
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The bitmap is sized in page points, so a 612 by 792 page gives a 612 by 792
            // ARGB_8888 bitmap of about 1.9 MB.
            currentPage = renderer!!.openPage(pageIndex)
        }
        val bitmap: Bitmap?
        bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap.createBitmap(
                currentPage!!.width, currentPage!!.height, Bitmap.Config.ARGB_8888
            )
        } else {
            null
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null clip and a null transform scale the page to fill the whole bitmap.
            currentPage!!.render(bitmap!!, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            currentPage!!.render(bitmap!!, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
        }
        // Below Lollipop the bitmap is null, which clears the image.
        requireView().findViewById<android.widget.ImageView>(ViewIds.pdf_image).setImageBitmap(bitmap)
        updateNavButtons()
    }

    /**
     * Example: with 3 pages on index 2, previous is enabled and next is disabled because 2 + 1 < 3
     * is false; below Lollipop both values are 0, so both buttons are disabled.
     */
    private fun updateNavButtons() {
        val pageIndex: Int
        val pageCount: Int
        pageIndex = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            currentPage!!.index
        } else {
            0
        }
        pageCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            renderer!!.pageCount
        } else {
            0
        }
        requireView().findViewById<Button>(ViewIds.previous).isEnabled = 0 != pageIndex
        requireView().findViewById<Button>(ViewIds.next).isEnabled = pageIndex + 1 < pageCount
    }

    companion object {
        val TAG =
            PdfViewerFragment::class.java.canonicalName

        /**
         * Sets no arguments, so callers must add URL_PDF and NOMBRE_PDF before the fragment is
         * shown; otherwise requireArguments throws in onCreateView.
         */
        fun newInstance(): PdfViewerFragment {
            return PdfViewerFragment()
        }
    }
}
