package ObmeVia.capture

import android.graphics.Bitmap
import android.graphics.Rect
import java.io.File
import java.io.FileOutputStream

/**
 * Cuts the face out of [originalBitmap]: [boundingBox] was found on this (scaled) bitmap, so it is
 * scaled to the original's size first and kept inside its edges.
 */
fun Bitmap.cropBoundingBox(originalBitmap: Bitmap, boundingBox: Rect): Bitmap {
    val scaleX = originalBitmap.width.toFloat() / width
    val scaleY = originalBitmap.height.toFloat() / height
    val left = (boundingBox.left * scaleX).toInt().coerceIn(0, originalBitmap.width - 1)
    val top = (boundingBox.top * scaleY).toInt().coerceIn(0, originalBitmap.height - 1)
    val right = (boundingBox.right * scaleX).toInt().coerceIn(left + 1, originalBitmap.width)
    val bottom = (boundingBox.bottom * scaleY).toInt().coerceIn(top + 1, originalBitmap.height)
    return Bitmap.createBitmap(originalBitmap, left, top, right - left, bottom - top)
}

/** Writes this bitmap as a JPEG file [fileName] in [directory], replacing one of that name. */
fun Bitmap.saveToInternalStorage(directory: File, fileName: String): File {
    if (!directory.exists()) {
        directory.mkdirs()
    }
    val file = File(directory, fileName)
    FileOutputStream(file).use { output ->
        compress(Bitmap.CompressFormat.JPEG, 100, output)
        output.flush()
    }
    return file
}
