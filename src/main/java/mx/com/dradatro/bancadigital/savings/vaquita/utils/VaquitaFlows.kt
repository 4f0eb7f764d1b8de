/*
 * Lists the cases the vaquita code switches on; VaquitaViewModel2 keeps one in flow, which is null
 * until set, and one in errorFlow, which starts as ERROR_CLOSE.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.utils

enum class VaquitaFlows {
    FICHA_PRODUCTO_FLOW,
    DASHBOARD_FLOW,
    NEW_VAQUITA_FLOW,
    DELETE_FLOW,
    RESUMEN_VAQUITA_EXP,
    VALIDATE_CODI,
    ENROLL_CODI,
    VAQUITA_QR,
    VAQUITA_QR_SHARE,
    VAQUITA_DETALLE,
    RETIRAR_FLOW,
    DEPOSITAR_FLOW,
    VAQUITA_FONDEO,
    CONSULTAR_VAQ,
    VAQUITA_AMOUNT,
    OP_ALTA,
    OP_ELIMINAR,
    ERROR_CLOSE,
    ERROR_FINISH,
    FONDEO_CODI,
    FONDEO_TRANSFER,
    FONDEO_CODI_NEED,
    FONDEO_CODI_NOT_FOUND,
    FONDEO_CODI_CHANGE,
    FONDEO_CLOSE
}
