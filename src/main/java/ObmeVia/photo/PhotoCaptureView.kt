package ObmeVia.photo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import mx.com.dradatro.bancadigital.common.util.AppUtils
import java.io.File

/**
 * Photo helpers shared by the screens that take or preview a picture: read a captured file back
 * at a reduced size and turn a bitmap into the Base64 text the services receive.
 */
interface PhotoCaptureView {

    /**
     * Decode an imageFile and apply the given scale: [scale] is the sample size, so 2 reads every
     * second pixel in each direction; 0 or 1 reads the full image.
     */
    fun decodeScaledBitmap(imageFile: File, scale: Int): Bitmap {
        val options = BitmapFactory.Options().apply { inSampleSize = scale }
        return BitmapFactory.decodeFile(imageFile.absolutePath, options)
            ?: throw IllegalArgumentException("Not a decodable image: ${imageFile.path}")
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("decodeScaledFile")
    fun File.decodeScaledBitmap(scale: Int): Bitmap = decodeScaledBitmap(this, scale)

    fun File.getBitmapScaled(scale: Int): Bitmap = decodeScaledBitmap(this, scale)

    /** The bitmap scaled to exactly width x height pixels (filtered). */
    fun Bitmap.getResizedBitmap(width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(this, width, height, true)
    /** The whole picture in this file, at full size. */
    fun File.getBitmapFromFile(): Bitmap = decodeScaledBitmap(this, 1)

    /** A copy of this bitmap with both sides divided by [divisor] (2 gives half the width and height). */
    fun Bitmap.getResizedBitmap(divisor: Int): Bitmap =
        Bitmap.createScaledBitmap(this, maxOf(1, width / divisor), maxOf(1, height / divisor), true)

    /** Base64 text (no line breaks) of the bitmap as a JPEG, as AppUtils.bitmapToBase64 makes it. */
    fun Bitmap.bitmapToBase64(): String = AppUtils.bitmapToBase64(this, null)
}
