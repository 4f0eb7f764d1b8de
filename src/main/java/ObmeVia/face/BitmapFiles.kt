package ObmeVia.face

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/** The image stored in this file, decoded at full size; fails when the file holds no image. */
fun File.getBitmapFromFile(): Bitmap =
    BitmapFactory.decodeFile(absolutePath) ?: throw IllegalArgumentException("Not a decodable image: $path")

/**
 * This bitmap reduced by [factor] in each direction (2 gives half the width and half the height),
 * as the face detection gets it; the original is left untouched.
 */
fun Bitmap.getResizedBitmap(factor: Int): Bitmap {
    val divisor = factor.coerceAtLeast(1)
    return Bitmap.createScaledBitmap(this, (width / divisor).coerceAtLeast(1), (height / divisor).coerceAtLeast(1), true)
}
