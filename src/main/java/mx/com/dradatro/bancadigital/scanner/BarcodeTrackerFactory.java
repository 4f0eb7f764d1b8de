package mx.com.dradatro.bancadigital.scanner;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;

import ObmeVia.camera.GraphicOverlay;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Factory que crea un nuevo BarcodeGraphic y su tracker para cada código de barras detectado
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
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
    public Tracker<Barcode> create(Barcode barcode) {
        BarcodeGraphic graphic = new BarcodeGraphic(graphicOverlay);
        return new BarcodeTracker(graphicOverlay, graphic);
    }
}
