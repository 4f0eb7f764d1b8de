/*
 * Renders a string as a square QR code bitmap, bitmapSize pixels per side, with high error
 * correction. Dark modules take qrColor and the rest are opaque white. When bitmapAdd is given, it
 * is scaled to addSize square, capped near 22% of the side, and drawn centered over the code.
 */
package ObmeVia.qrcode;

import com.google.zxing.qrcode.QRCodeWriter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeEncoder {

    public static Bitmap encodeQrBitmap(String str,int qrColor,Bitmap bitmapAdd, int addSize,int bitmapSize) throws WriterException {
        Writer multiFormatWriter = new QRCodeWriter();
        // Zero becomes 1 so the ratio below never divides by zero and createBitmap gets a positive
        // size.
        if (bitmapSize == 0) {
            bitmapSize = 1;
        }

        // Keep the centered image small enough for the code to stay readable
        if (addSize / (float)bitmapSize >= 0.23) {
            // Example: bitmapSize 500 with addSize 120 gives 0.24, so addSize becomes (int) 110.0
            // = 110.
            addSize = (int) (bitmapSize * 0.22);
        }

        // Tiny sizes can truncate to 0, e.g. bitmapSize 4 and addSize 1 give (int) 0.88 = 0, and
        // createScaledBitmap needs a positive size.
        if (addSize == 0) {
            addSize = 1;
        }
        Map hashMap = new HashMap();
        // Level H gives the most redundancy, so the code can still be read with its center
        // covered.
        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix = multiFormatWriter.encode(str, BarcodeFormat.QR_CODE,bitmapSize, bitmapSize, hashMap);
        int[] pixels = new int[(bitmapSize * bitmapSize)];
        for (int y = 0; y < bitmapSize; y++) {
            for (int x = 0; x < bitmapSize; x++) {
                // BitMatrix is read as (x, y) while pixels is row-major, hence index y *
                // bitmapSize + x.
                if (matrix.get(x, y)) {
                    pixels[(y * bitmapSize) + x] = qrColor;
                } else {
                    // -1 is 0xFFFFFFFF, opaque white in ARGB.
                    pixels[(y * bitmapSize) + x] = -1;
                }
            }
        }
        Bitmap qrBitmap;
        Bitmap resultBitmap;
        qrBitmap =  Bitmap.createBitmap(bitmapSize,bitmapSize, Bitmap.Config.ARGB_8888);
        qrBitmap.setPixels(pixels, 0,bitmapSize, 0, 0, bitmapSize,bitmapSize);
        resultBitmap = Bitmap.createBitmap( bitmapSize,  bitmapSize, qrBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        canvas.drawBitmap(qrBitmap, new Matrix(), null);
        if (bitmapAdd != null) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapAdd, addSize, addSize, false);
            // Integer halves of the leftover space center the image; with 500 and 110 it lands at
            // 195, and an odd leftover puts the extra pixel on the right and bottom.
            canvas.drawBitmap(scaledBitmap, (canvasWidth - scaledBitmap.getWidth()) / 2, (canvasHeight - scaledBitmap.getHeight()) / 2,null);
        }
        return Bitmap.createBitmap(resultBitmap);
    }
}
