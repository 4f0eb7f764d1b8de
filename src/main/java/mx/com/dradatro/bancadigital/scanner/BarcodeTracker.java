package mx.com.dradatro.bancadigital.scanner;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;

import ObmeVia.camera.GraphicOverlay;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Tracker class que se encarga de validar como se ha movido el código y que acciones tomar
 * dependiendo del estado
 */
class BarcodeTracker extends Tracker<Barcode> {
    /**
     * The overlay is shared with every other tracker made by the same factory; this tracker adds
     * and removes only its own graphic.
     */
    private final GraphicOverlay<BarcodeGraphic> graphicOverlay;
    private final BarcodeGraphic graphic;

    /**
     * Constructor necesario para este tracker
     *
     * @param graphicOverlay GraphicOverlay Object para este tracker
     * @param graphic Barcode graphic para ver (atach/de)tach
     */
    BarcodeTracker(GraphicOverlay<BarcodeGraphic> graphicOverlay, BarcodeGraphic graphic) {
        this.graphicOverlay = graphicOverlay;
        this.graphic = graphic;
    }

    /**
     * Empezar a rastrear el BarcodeGraphic
     */
    @Override
    public void onNewItem(int id, Barcode item) {
        // The id is stored on the graphic at the start of tracking, before any update attaches the
        // graphic to the overlay.
        graphic.setTrackingId(id);
    }

    /**
     * Actualizar info de la posición y de cómo se ve el código de barras
     */
    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode item) {
        // Called on every update, so add is repeated for a graphic that may already be on the
        // overlay; the graphic only appears once an update arrives.
        graphicOverlay.add(graphic);
        graphic.setBarcode(item);

    }

    /**
     * Ocultar el graphic cuando se pierde el registro del gráfico
     */
    @Override
    public void onMissing(Detector.Detections<Barcode> detectionResults) {
        // Missing detections only take the graphic off the overlay; it keeps its last barcode and
        // can be added again by a later update.
        graphicOverlay.remove(graphic);
    }

    /**
     * Terminar el tracking de la detección
     */
    @Override
    public void onDone() {
        // Final removal when tracking ends; this tracker does not add the graphic again
        // afterwards.
        graphicOverlay.remove(graphic);
    }
}
