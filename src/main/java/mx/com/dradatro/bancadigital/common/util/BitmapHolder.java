/*
 * Mutable holder through which createBarcode returns its finished bitmap.
 */
package mx.com.dradatro.bancadigital.common.util;

import android.graphics.Bitmap;

public class BitmapHolder {
    public Bitmap bitmap;
}
