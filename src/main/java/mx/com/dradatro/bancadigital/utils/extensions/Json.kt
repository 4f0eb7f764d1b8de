package mx.com.dradatro.bancadigital.utils.extensions

import com.google.gson.Gson
import java.io.InputStream
import mx.com.dradatro.bancadigital.application.BadApplication

/**
 * Convert a json string to an object
 * @param typeClass the object type
 * @return an object of the given type
 */
fun <T> String.convertJsonString2Object(typeClass: Class<T>): T {
    // Gson can return null for empty input even though the type says T, so callers receive that
    // null unchecked.
    return Gson().fromJson(this, typeClass)
}

/**
 * Opens and returns an input stream to a desired asset file
 * @param src The src of the asset file
 * @return an InputStream, that should be closed after finishing it's use, or null if it can't be opened
 */
fun openAssetStream(src: String): InputStream? {
    // Any failure to open, such as a missing asset, gives null instead of throwing.
    return try {
        val ins = BadApplication.getAppContext().assets.open(src)
        ins
    } catch (e: Exception) {
        null
    }
}
