package mx.com.dradatro.bancadigital.receivemoney.presentation.view

import net.grandcentrix.thirtyinch.TiView

/**
 * Componente base para las vistas que pertenecen a receiver money.
 */
interface ReceiveMoneyMvpView : TiView {
}
