package mx.com.dradatro.bancadigital.common.util

/** Person names as the screens show them. */
object NameUtils {

    /** Name and both surnames joined by single spaces, skipping the blank parts. */
    @JvmStatic
    fun buildFullName(name: String?, lastName: String?, mothersLastName: String?): String =
        listOf(name, lastName, mothersLastName)
            .mapNotNull { it?.trim() }
            .filter { it.isNotEmpty() }
            .joinToString(" ")
}
