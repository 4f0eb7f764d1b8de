/*
 * Declares the two calls a cash-out code screen makes on its presenter.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.presenter.cashoutremesaspresenter

interface CashOutCodePresenter {
    fun detach()

    fun releaseRetention(account:String,numberRetention:String,mtcn:String)

}
