/*
 * Maps each piggy bank outcome to the string type it is tracked under; DreamTracker defaults to
 * GENERAL_AL.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics

public enum class TypeOperation(val type: String)   {
    GENERAL_AL("alcancia"),
    ABONO_EXITO("exito_dep_alcancia"),
    RETIRO_EXITO("exito_ret_alcancia"),
    CANCELAR_EXITO("exito_can_alcancia"),
    ERROR_AL("errores_alcancia"),
    PAUSAR_EXITO("exito_pau_alcancia"),
    ACTIVAR_EXITO("exito_act_alcancia")
}
