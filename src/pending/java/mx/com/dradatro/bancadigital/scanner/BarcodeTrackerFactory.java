package mx.com.dradatro.bancadigital.scanner;

import ObmeVia.o4.e;
import ObmeVia.o4.f;

import mx.com.dradatro.bancadigital.security.facerecognition.camera.drawing.GraphicOverlay;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Factory que crea un nuevo BarcodeGraphic y su tracker para cada código de barras detectado
 */
public class BarcodeTrackerFactory implements e.b<Barcode> {
    /**
     * Passed to each graphic and tracker, so all barcodes draw on the same overlay.
     */
    private final GraphicOverlay<BarcodeGraphic> graphicOverlay;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> graphicOverlay) {
        this.graphicOverlay = graphicOverlay;
    }

    /**
     * One new graphic per detected barcode, so each barcode gets its own box color and its own
     * tracker.
     */
    @Override
    public f<Barcode> a(Barcode barcode) {
        BarcodeGraphic graphic = new BarcodeGraphic(graphicOverlay);
        return new BarcodeTracker(graphicOverlay, graphic);
    }
}
