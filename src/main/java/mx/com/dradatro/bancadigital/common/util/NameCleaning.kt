package mx.com.dradatro.bancadigital.common.util

import java.text.Normalizer

/**
 * A name reduced to the characters an RFC (tax id) name carries: accents removed, anything other
 * than letters, digits and single spaces dropped, trimmed. Null gives "".
 */
fun Utils.Companion.cleanRFC(name: String?): String {
    if (name == null) return ""
    val withoutAccents = Normalizer.normalize(name, Normalizer.Form.NFD).replace("\\p{M}+".toRegex(), "")
    return withoutAccents.replace("[^A-Za-z0-9 ]".toRegex(), "").replace(" +".toRegex(), " ").trim()
}
