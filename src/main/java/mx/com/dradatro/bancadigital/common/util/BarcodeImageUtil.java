/*
 * Renders barcodes to bitmaps with ZXing. generateCode paints a styled QR code module by module
 * from the raw encoder matrix, leaves the three finder corners to drawFinderPattern and centers a
 * logo last. createBarcode takes one of two paths set by codigo: "QR_IMAGE" builds a QR with a
 * logo through QRCodeWriter, and any other name maps to a ZXing format drawn black on white. Both
 * paths then resize by capSize and size, optionally write a PNG, and return the bitmap in a
 * BitmapHolder.
 */
package mx.com.dradatro.bancadigital.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.QRCodeWriter;
import mx.com.dradatro.bazdigitalmovil.R;

public class BarcodeImageUtil {

    /**
     * Paints three passes on one canvas, each covering the one before: background and data
     * modules, then the finder patterns, then the logo. logo has no fallback here, so it must be
     * non-null.
     */
    public static Bitmap generateCode(String qrCodeText, int foregroundColor, Bitmap logo, int logoSizePixel, int tamnQR) throws WriterException {

        Bitmap bmpFinal = Bitmap.createBitmap(tamnQR, tamnQR, Bitmap.Config.ARGB_8888);
        Canvas canvasFinal = new Canvas(bmpFinal);
        final QRCodeWriter writerAux = new QRCodeWriter();

        // Level H is the highest QR error correction, which leaves room for the logo drawn over
        // the center to hide modules; the matrix has one cell per module and no quiet zone.
        ByteMatrix hash = Encoder.encode(qrCodeText, ErrorCorrectionLevel.H).getMatrix();
        int w = hash.getWidth();
        int h = hash.getHeight();

        int dpSize = 0;

        final int wI = dpSize + w;
        final int hI = dpSize + h;

        final int maxW = Math.max(tamnQR, wI);
        final int maxH = Math.max(tamnQR, hI);
        // Whole pixels per module, rounded down: a 300-pixel bitmap and a 29-module code give 300
        // / 29 = 10, and the 10 leftover pixels split into offsets of 5 on each side.
        int moduleSize = Math.min(maxW / wI, maxH / hI);
        final int offsetX = (maxW - w * moduleSize) / 2;
        final int offsetY = (maxH - h * moduleSize) / 2;

        // Squares are drawn at 70% of the module pitch plus 3.5 pixels: with a pitch of 10 that is
        // 7 + 3.5 = 10.5, so neighbors just meet.
        int modSize = (int) (moduleSize * 0.7f);

        Canvas canvas = canvasFinal;
        Paint whitePaint = new Paint();
        Rect bounds = new Rect(0, 0, tamnQR, tamnQR);
        RectF roundBounds = new RectF(bounds);
        float roundPx = 10;
        whitePaint.setColor(Color.WHITE);
        canvas.drawRoundRect(roundBounds, roundPx, roundPx, whitePaint);

        int x = offsetX;

        int y = offsetY;
        for (int j = 0; j < h; j++) {
            x = offsetX;
            for (int i = 0; i < w; i++) {
                // the three finder pattern corners are skipped here and drawn separately
                if (hash.get(i, j) == 1 && !((i <= 7 && j <= 7) || (i >= w - 7 && j <= 7) || (i <= 7 && j >= h - 7))) {
                    Paint black = new Paint();
                    black.setStyle(Paint.Style.FILL);
                    black.setColor(foregroundColor);
                    float tamn = 3.5f;
                    canvas.drawRect(x, y, x + modSize + tamn, y + modSize + tamn, black);
                }
                x += moduleSize;
            }
            y += moduleSize;
        }

        int sizeLogo = tamnQR;

        // With w = 29 and the numbers above, the top-right finder starts at x = 22 * 10 + 5 = 225,
        // and sizNaji = 70 pixels spans its 7 modules.
        x = (w - 7) * moduleSize + offsetX;
        y = offsetY;
        int sizNaji = moduleSize * 7;

        drawFinderPattern(canvas, x, y, sizNaji, 1, modSize, foregroundColor);
        drawFinderPattern(canvas, offsetX, offsetY, sizNaji, 2, modSize, foregroundColor);
        drawFinderPattern(canvas, offsetX, (h - 7) * moduleSize + offsetY, sizNaji, 3, modSize, foregroundColor);

        int tam = logoSizePixel;
        // The logo is held under 23% of the bitmap side: 100 pixels on a 300 bitmap is 0.33, so it
        // drops to 300 * 0.22 = 66, while 60 pixels (0.2) stays.
        float porc = tam / (float) sizeLogo;
        if (porc >= 0.23) {
            tam = (int) (sizeLogo * 0.22);
        }
        // Bitmap.createScaledBitmap rejects a zero width or height, so a logo size of 0 becomes 1
        // pixel.
        if (tam == 0) {
            tam = 1;
        }
        Bitmap iconBitmap = Bitmap.createScaledBitmap(logo, tam, tam, false);

        final Canvas canvas2 = canvasFinal;
        final int canvasWidth = canvas2.getWidth();
        final int canvasHeight = canvas2.getHeight();

        final int logoWidth = iconBitmap.getWidth();
        final int logoHeight = iconBitmap.getHeight();

        canvas2.drawBitmap(iconBitmap, (canvasWidth - logoWidth) / 2, (canvasHeight - logoHeight) / 2, null);
        return bmpFinal;
    }

    /**
     * Fills a rounded square of size + 2 pixels, squares one quadrant to give it a sharp corner,
     * then strokes a white inset square that cuts the light ring between the outer frame and the
     * center block.
     */
    private static void drawFinderPattern(Canvas canvas, int i, int j, int size, int pos, int modSize, int color) {
        Paint black = new Paint();
        black.setStyle(Paint.Style.FILL);
        black.setColor(color);
        Paint whitePaint2 = new Paint();
        whitePaint2.setStyle(Paint.Style.STROKE);
        whitePaint2.setStrokeWidth(modSize + 1);
        whitePaint2.setColor(Color.WHITE);
        int roundPx = 10;
        canvas.drawRoundRect(new RectF(i, j, i + size + 2, j + size + 2),
                roundPx, roundPx, black);
        // squares off the corner that faces the inside of the code
        switch (pos) {
            // pos 1, the top-right finder, fills its lower-left quadrant; pos 2, top-left, its
            // lower-right; pos 3, bottom-left, its upper-right; any other pos keeps all corners
            // round.
            case 1:
                canvas.drawRect(new Rect(i, j + (size + 2) / 2, i + (size + 2) / 2, j + (size + 2)), black);
                break;
            case 2:
                canvas.drawRect(new Rect(i + (size + 2) / 2, j + (size + 2) / 2, i + (size + 2), j + (size + 2)), black);
                break;
            case 3:
                canvas.drawRect(new Rect(i + (size + 2) / 2, j, i + (size + 2), j + (size + 2) / 2), black);
                break;
        }

        // The stroke is centered on a square inset by v: with modSize 7 and size 70, v = 13 and
        // the stroke is 8 wide, so pixels 9 to 17 and 55 to 63 turn white, leaving a 9-pixel frame
        // and a 38-pixel center.
        float v = modSize + 6;
        canvas.drawRect(i + v, j + v, i + (size + 2) - v, j + (size + 2) - v, whitePaint2);
    }

    /**
     * Returns a new BitmapHolder; with saveToFile the same image is also written as a PNG. With
     * capSize the result is enlarged to at least 200 pixels.
     */
    public static BitmapHolder createBarcode(Context context, String data, String codigo, int textColor, Bitmap logo, int logoSizePixels, int size, boolean capSize, boolean saveToFile, String outputPath) throws IOException, WriterException, IllegalArgumentException, OutOfMemoryError {
        BitmapHolder bitmapHolder = new BitmapHolder();
        boolean imageEncode;
        // Only the exact name "QR_IMAGE" takes the logo path; a null codigo skips it and then
        // fails at the switch below with a NullPointerException.
        if ("QR_IMAGE".equals(codigo)) {
            imageEncode = true;
        } else {
            imageEncode = false;
        }
        if (imageEncode) {
            File png = null;
            if (saveToFile) {
                png = new File(outputPath + File.separator + data + "_QR_IMAGE.png");
            }
            final Writer writerAux = new QRCodeWriter();
            String uri = data;
            // The QR carries the percent-encoded form of data from Uri.encode, while the file name
            // above uses the raw data.
            uri = Uri.encode(uri, "ISO-8859-1");
            if (saveToFile && png.exists()) {
                png.delete();
            }

            final int QR_SIZE;

            // With capSize the QR is encoded at no more than 350 pixels and enlarged afterwards;
            // otherwise a size of 0 becomes 1 so the bitmaps below get a valid side.
            if (capSize && size > 350) {
                QR_SIZE = 350;
            } else {
                if (size == 0) {
                    size = 1;
                }
                QR_SIZE = size;
            }

            int tam = logoSizePixels;
            float porc;

            // Logo caps differ by branch: capped with size at least 350 measures against 350 and
            // caps at 77 pixels; capped and smaller caps at 20% once the ratio reaches 21%;
            // uncapped caps at 22%. A 70-pixel logo at size 300 gives 60 capped and 66 uncapped.
            if (capSize) {
                if (size >= 350) {
                    porc = ((float) logoSizePixels / (float) 350);
                    if (porc >= 0.23f) {
                        porc = 0.22f;
                        final float iconBitmapWidth = porc * 350;
                        tam = (int) iconBitmapWidth;
                    }
                } else {
                    porc = ((float) logoSizePixels / (float) size);
                    if (porc >= 0.21) {
                        porc = 0.20f;
                        final float iconBitmapWidth = (porc * size);
                        tam = (int) iconBitmapWidth;
                    }
                }
            } else {
                porc = ((float) tam / (float) size);
                if (porc >= 0.23f) {
                    porc = 0.22f;
                    final float iconBitmapWidth = porc * size;
                    tam = (int) iconBitmapWidth;
                }
            }

            if (tam == 0) {
                tam = 1;
            }

            Map hintMap = new HashMap();
            ErrorCorrectionLevel el = null;
            el = ErrorCorrectionLevel.H;
            hintMap.put(EncodeHintType.ERROR_CORRECTION, el);
            // Level H goes in as a hint, and QRCodeWriter fits the modules plus its quiet-zone
            // margin into QR_SIZE by QR_SIZE.
            final BitMatrix matrixAux = writerAux.encode(uri, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hintMap);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                int offset = y * QR_SIZE;
                for (int x = 0; x < QR_SIZE; x++) {
                    boolean isTrue = matrixAux.get(x, y);
                    // Light pixels get 0, fully transparent in ARGB_8888, so this code has no
                    // background of its own, unlike the white one in the other branch.
                    pixels[offset + x] = isTrue ? textColor : 0;
                }
            }

            Bitmap ttr = Bitmap.createBitmap(QR_SIZE, QR_SIZE,
                    Bitmap.Config.ARGB_8888);
            ttr.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);

            // logo centered over the code, the app icon when none is given
            Bitmap qrWithLogo = Bitmap.createBitmap(QR_SIZE, QR_SIZE, ttr.getConfig());
            Canvas canvas = new Canvas(qrWithLogo);
            final int canvasWidth = canvas.getWidth();
            final int canvasHeight = canvas.getHeight();
            canvas.drawBitmap(ttr, new Matrix(), null);
            Bitmap iconBitmap = Bitmap.createScaledBitmap(logo != null ? Bitmap.createBitmap(logo)
                    : BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_icon_baz_push), tam, tam, false);
            canvas.drawBitmap(iconBitmap, (canvasWidth - iconBitmap.getWidth()) / 2, (canvasHeight - iconBitmap.getHeight()) / 2, null);
            ttr = qrWithLogo;

            // With capSize and size above 350, the 350-pixel image is enlarged by size / 350, so
            // 700 gives a factor of 2; from 200 to 350 it is kept; below 200 it is stretched to
            // 200, so 150 ends as 200.
            if (capSize) {
                if (size > 350) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(((float) size / 350f), ((float) size / 350f));
                    final Bitmap newOne = Bitmap.createBitmap(ttr, 0, 0, 350, 350, matrix, false);
                    ttr = newOne;
                } else {
                    if (size >= 200) {
                        ttr = Bitmap.createBitmap(ttr);
                    } else {
                        ttr = Bitmap.createScaledBitmap(ttr, 200, 200, false);
                    }
                }
            } else {
                ttr = Bitmap.createBitmap(ttr);
            }

            if (saveToFile) {
                if (ttr != null) {
                    FileOutputStream fout = new FileOutputStream(png);
                    // The quality argument does not change PNG output, which is lossless.
                    ttr.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                    fout.close();
                    bitmapHolder.bitmap = Bitmap.createBitmap(ttr);
                }
            } else {
                if (ttr != null) {
                    bitmapHolder.bitmap = Bitmap.createBitmap(ttr);
                }
            }
        } else {
            BarcodeFormat format = null;
            int sizeX = 0;
            int sizeY = 0;

            // Only CODABAR and CODE_128 (1200 by 260) and QR_CODE (400 square) ask for a size; the
            // others pass 0 by 0 and keep whatever size the writer returns.
            switch (codigo) {
                case "AZTEC":
                    format = BarcodeFormat.AZTEC;
                    break;
                case "CODABAR":
                    format = BarcodeFormat.CODABAR;
                    sizeX = 1200;
                    sizeY = 260;
                    break;
                case "CODE_39":
                    format = BarcodeFormat.CODE_39;
                    break;
                case "CODE_93":
                    format = BarcodeFormat.CODE_93;
                    break;
                case "CODE_128":
                    format = BarcodeFormat.CODE_128;
                    sizeX = 1200;
                    sizeY = 260;
                    break;
                case "DATA_MATRIX":
                    format = BarcodeFormat.DATA_MATRIX;
                    break;
                case "EAN_8":
                    format = BarcodeFormat.EAN_8;
                    break;
                case "EAN_13":
                    format = BarcodeFormat.EAN_13;
                    break;
                case "ITF":
                    format = BarcodeFormat.ITF;
                    break;
                case "MAXICODE":
                    format = BarcodeFormat.MAXICODE;
                    break;
                case "PDF_417":
                    format = BarcodeFormat.PDF_417;
                    break;
                case "QR_CODE":
                    format = BarcodeFormat.QR_CODE;
                    sizeX = 400;
                    sizeY = 400;
                    break;
                case "RSS_14":
                    format = BarcodeFormat.RSS_14;
                    break;
                case "RSS_EXPANDED":
                    format = BarcodeFormat.RSS_EXPANDED;
                    break;
                case "UPC_A":
                    format = BarcodeFormat.UPC_A;
                    break;
                case "UPC_E":
                    format = BarcodeFormat.UPC_E;
                    break;
                case "UPC_EAN_EXTENSION":
                    format = BarcodeFormat.UPC_EAN_EXTENSION;
                    break;
                // An unknown name falls back to QR_CODE but, unlike the explicit case, keeps sizes
                // of 0.
                default:
                    format = BarcodeFormat.QR_CODE;
                    break;
            }

            File png = null;
            if (saveToFile) {
                // Saving in this branch uses one fixed file at the root of external storage, not
                // outputPath, and removes any earlier copy first.
                png = new File(Environment.getExternalStorageDirectory() + File.separator + "baz_bar_code.png");
                if (png.exists()) {
                    png.delete();
                }
            }

            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // the UTF-8 hint is only set when the text has characters outside Latin-1
            boolean containsNonLatinCodepageChars = false;
            for (int i = 0; i < data.length(); i++) {
                if (data.charAt(i) > 0xFF) {
                    containsNonLatinCodepageChars = true;
                    break;
                }
            }
            // Without such characters the hint map stays null and the writer keeps its default
            // encoding: "Año" (ñ is 0xF1) gets no hint, while "10 €" (0x20AC) gets UTF-8.
            Map hintMap = null;
            if (containsNonLatinCodepageChars) {
                hintMap = new EnumMap(EncodeHintType.class);
                hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            }

            final BitMatrix bytesAux = multiFormatWriter.encode(data, format, sizeX, sizeY, hintMap);
            // The real dimensions come from the matrix, since the requested ones may be 0.
            sizeX = bytesAux.getWidth();
            sizeY = bytesAux.getHeight();
            int[] pixels2 = new int[sizeX * sizeY];
            for (int y = 0; y < sizeY; y++) {
                int offset = y * sizeX;
                for (int x = 0; x < sizeX; x++) {
                    boolean isTrue = bytesAux.get(x, y);

                    // These codes are black on opaque white; textColor and logo play no part in
                    // this branch.
                    pixels2[offset + x] = isTrue ? Color.BLACK : Color.WHITE;
                }
            }

            Bitmap ttr = Bitmap.createBitmap(sizeX, sizeY,
                    Bitmap.Config.ARGB_8888);
            ttr.setPixels(pixels2, 0, sizeX, 0, 0, sizeX, sizeY);

            // size only matters with capSize here: above 350 the whole image is scaled by size /
            // 350, so a 1200 by 260 Code 128 at size 700 becomes 2400 by 520; below 200 it is
            // forced to 200 by 200 whatever its aspect ratio.
            if (capSize) {
                if (size > 350) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(((float) size / 350f), ((float) size / 350f));
                    // The whole image is scaled, so a code smaller or wider than 350 pixels is
                    // neither cut nor read out of bounds.
                    final Bitmap newOne = Bitmap.createBitmap(ttr, 0, 0, ttr.getWidth(), ttr.getHeight(), matrix, false);
                    ttr = newOne;
                } else if (size < 200) {
                    ttr = Bitmap.createScaledBitmap(ttr, 200, 200, false);
                }
            }

            if (saveToFile) {
                if (ttr != null) {
                    FileOutputStream fout = new FileOutputStream(png);
                    ttr.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                    fout.close();
                    bitmapHolder.bitmap = Bitmap.createBitmap(ttr);
                }
            } else {
                if (ttr != null) {
                    bitmapHolder.bitmap = Bitmap.createBitmap(ttr);
                }
            }
        }
        return bitmapHolder;
    }
}
