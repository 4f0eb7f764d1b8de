package mx.com.dradatro.bancadigital.codi.util

/** Text helpers of the CoDi payment screens. */
object CoDiUtil {

    /** A name as the payment screens show it: hyphens, commas and slashes become spaces. */
    @JvmStatic
    fun formatName(name: String): String = name.coDiText()
}
