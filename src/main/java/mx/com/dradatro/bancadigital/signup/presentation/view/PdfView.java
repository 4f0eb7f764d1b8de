/*
 * View contract a ThirtyInch presenter calls to toggle loading and display a rendered PDF.
 */
package mx.com.dradatro.bancadigital.signup.presentation.view;

import android.graphics.pdf.PdfRenderer;
import net.grandcentrix.thirtyinch.TiView;

public interface PdfView extends TiView {

    void showLoading();
    void hideLoading();

    void showPdf(PdfRenderer pdf);

}
