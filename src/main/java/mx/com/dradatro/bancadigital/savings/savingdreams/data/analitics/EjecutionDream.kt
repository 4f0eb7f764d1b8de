/*
 * Pairs each execution kind with a string label; PUPUP's label is "POPUP", not its name.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics

public enum class EjecutionDream(val ejecution: String)   {
    BOTON("BOTON"),
    PANTALLA("PANTALLA"),
    MENSAJE("MENSAJE"),
    SWICH("SWICH"),
    PUPUP("POPUP");

    @JvmName("ejecutionValue")
    fun getEjecution(): String = ejecution
}
