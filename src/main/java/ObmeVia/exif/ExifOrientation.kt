package ObmeVia.exif

import android.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.IOException

/**
 * Reads how far a JPEG photo has to be turned to stand upright, from its EXIF orientation tag, in
 * degrees (0, 90, 180 or 270). Photos without the tag, or bytes that are not a readable image,
 * need no turn (0).
 */
object ExifOrientation {

    @JvmStatic
    fun readOrientation(jpeg: ByteArray?): Int {
        if (jpeg == null || jpeg.isEmpty()) return 0
        return try {
            val exif = ExifInterface(ByteArrayInputStream(jpeg))
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
                ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
                ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
                else -> 0
            }
        } catch (e: IOException) {
            0
        }
    }

    /** The same reading, under the name the selfie preview uses. */
    @JvmStatic
    fun getOrientation(jpeg: ByteArray?): Int = readOrientation(jpeg)
}
