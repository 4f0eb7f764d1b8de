/*
 * ThirtyInch view contract for entering a NIP and its confirmation, exposing both entries and a
 * loading state.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface ConfirmNipViewV3 : TiView {

    /**
     * Success is a value of each enum, so one method reports both failure and success for its
     * field.
     */
    enum class INPUT_ERROR_V3 { NIP_ERROR_EMPTY, NIP_ERROR_SIZE, NIP_ERROR_HAS_CONSECUTIVE, NIP_ERROR_HAS_EQUIAL, NIP_SUCCESS }
    fun showNipError(error: INPUT_ERROR_V3)
    enum class CONFIRM_ERROR { CONFIRM_ERROR_NOT_MATCH, CONFIRM_ERROR_EMPTY, CONFIRM_SUCCESS }
    fun showConfirmError(error: CONFIRM_ERROR)

    val nip: String
    val confirmNip: String
    fun clearInputs()
    fun showLoading()
    fun hideLoading()
}
