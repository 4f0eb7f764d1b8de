package mx.com.dradatro.bancadigital.codi.codibase.logic

/** The CoDi entries of the messages inbox. */
class CoDiLogic {

    /**
     * A timestamp in the inbox's date form, "05/03/2024 04:30:00 PM", the form the inbox parses
     * back with "dd/MM/yyyy HH:mm:ss a".
     */
    fun formatDate(millis: Long): String = CodiFormatUtils().formatLongDateAmPm(millis)
}
