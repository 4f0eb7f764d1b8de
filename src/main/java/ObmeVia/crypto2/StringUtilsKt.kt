package ObmeVia.crypto2

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

fun String.validateEmptyOrNull(default: String = ""): String{
    if(this.isEmpty())return default
    return this
}

fun String.emptyOrDefault(default: String = ""): String = validateEmptyOrNull(default)

/** The text, or "" when it is null or empty. */
@JvmName("emptyOrDefaultOf")
fun emptyOrDefault(value: String?): String = value?.validateEmptyOrNull() ?: ""

fun <T> Array<T>.getData(i:Int): String {
    return if(i>=this.size)""
    else this[i].toString()
}

// The key bytes serve as both the AES key and the IV; the input is returned unchanged on failure.
fun String.encryptAES128B64(key: String): String{
    try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val skeySpec = SecretKeySpec(key.toByteArray(), "AES")
        val iv = IvParameterSpec(key.toByteArray())
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
        val encrypted = cipher.doFinal(this.toByteArray())
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    } catch (ex: Exception) {
        ex.message.toString()
    }
    return this
}

/** encryptAES128B64 called with the text as its first argument. */
fun encryptAesBase64(text: String, key: String): String = text.encryptAES128B64(key)

fun getProductKey(productId: Int): String {
    return when(productId){
        0 -> "boletos_electronicos"
        1 -> "monedero_neto"
        2 -> "seguro_covid"
        3 -> "elektra_vales"
        4 -> "monedero_chedrahui"
        6 -> "descuento_vips"
        7 -> "descuento_kfc"
        8 -> "descuento_kfc"
        10 -> "descuento_kfc"
        11 -> "descuento_kfc"
        else -> ""
    }
}
