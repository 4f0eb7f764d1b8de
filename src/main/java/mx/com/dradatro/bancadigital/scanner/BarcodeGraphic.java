package mx.com.dradatro.bancadigital.scanner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

import ObmeVia.camera.GraphicOverlay;

/**
 * Graphic instance para un código de barras dentro de un GraphicOverlay.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {
  // Color para el recuadro alrededor del código de barras
  private static final int[] COLORS = new int[]{
          Color.BLUE,
          Color.CYAN,
          Color.GREEN
  };
  /**
   * Shared by every instance, so each new graphic takes the next color in turn: with three colors
   * the first graphic gets CYAN, then GREEN, then BLUE, then CYAN again.
   */
  private static int colorIndex = 0;

  /**
   * Volatile because setBarcode and draw can run on different threads; draw reads it once into a
   * local so one frame uses a single snapshot.
   */
  private volatile Barcode barcode;
  private int trackingId;
  private Paint rectPaint;
  private Paint textPaint;

  /**
   * Constructor que recibe un overlay
   *
   * @param overlay GraphicOverlay instance
   */
  BarcodeGraphic(GraphicOverlay overlay) {
    super(overlay);

    // Cambiar los colores automáticamente
    colorIndex = (colorIndex + 1) % COLORS.length;
    // Read after the index advances, so the first graphic never gets COLORS[0].
    final int borderColor = COLORS[colorIndex];

    // Paint para el recuadro
    rectPaint = new Paint();
    rectPaint.setColor(borderColor);
    rectPaint.setStyle(Paint.Style.STROKE);
    rectPaint.setStrokeWidth(4.0f);

    // Pain para el texto
    textPaint = new Paint();
    textPaint.setColor(borderColor);
    textPaint.setTextSize(36.0f);
  }

  /**
   * Asigna el ID de tracking del código
   *
   * @param id ID del código
   */
  public void setTrackingId(int id) {
    this.trackingId = id;
  }

  /**
   * Calcula el bounding box en coordenadas del canvas
   *
   * @param canvas Canvas del overlay
   */
  @Override
  public void draw(Canvas canvas) {
    // Take a local copy so a concurrent setBarcode cannot swap the value between the null check
    // and its use.
    Barcode barcode = this.barcode;
    // Nothing is drawn until setBarcode has supplied a barcode.
    if (barcode == null) {
      return;
    }

    // Transición entre el tamaño del canvas y la imagen
    RectF rect = new RectF(barcode.getBoundingBox());

    // Recuadro esperado para el bounding box
    rect.left = translateX(rect.left);
    // The box is mapped from image coordinates to canvas coordinates one edge at a time.
    rect.top = translateY(rect.top);
    rect.right = translateX(rect.right);
    rect.bottom = translateY(rect.bottom);
    canvas.drawRect(rect, rectPaint);

    // Valor del código debajo del recuadro
    canvas.drawText(barcode.rawValue, rect.left, rect.bottom, textPaint);
  }

  /**
   * Actualiza el código de barras que tienen el tracker asociado
   *
   * @param barcode Código actualizado
   */
  void setBarcode(Barcode barcode) {
    // The reference is assigned before update() so the redraw that follows sees the new barcode.
    this.barcode = barcode;
    update();
  }

  /** The barcode last given by the tracker, or null before the first one. */
  public Barcode getBarcode() {
    return barcode;
  }

}
