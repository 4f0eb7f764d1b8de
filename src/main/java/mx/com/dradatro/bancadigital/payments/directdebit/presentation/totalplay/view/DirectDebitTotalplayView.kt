/*
 * Presenter-facing view contract: setProgressState shows (1) or hides (0) the loading dialog.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.presentation.totalplay.view

import net.grandcentrix.thirtyinch.TiView

interface DirectDebitTotalplayView: TiView {

    fun setProgressState(flag: Int)
}
