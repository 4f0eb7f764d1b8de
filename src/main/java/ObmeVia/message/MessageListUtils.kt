package ObmeVia.message

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Helpers for the message-center list.
 */
class MessageListUtils {

    companion object {

        /**
         * The category name shown on a message row for its type code. The codes are the category
         * ids of the message filter screen (1 configuracion, 2 operaciones, 3 beneficios,
         * 4 perfil, 5 pagos, 6 recordatorios); an unknown code shows no name.
         */
        fun getTypeName(type: Int): String {
            val label = when (type) {
                1 -> R.string.lbl_cm_configuracion
                2 -> R.string.lbl_cm_operaciones
                3 -> R.string.lbl_cm_beneficios
                4 -> R.string.lbl_cm_perfil
                5 -> R.string.lbl_cm_pagos
                6 -> R.string.lbl_cm_recordatorios
                else -> return ""
            }
            return BadApplication.appContext.getString(label)
        }
    }
}
