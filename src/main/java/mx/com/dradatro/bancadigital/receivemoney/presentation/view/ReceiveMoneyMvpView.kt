package mx.com.dradatro.bancadigital.receivemoney.presentation.view

import net.grandcentrix.thirtyinch.h

/**
 * Componente base para las vistas que pertenecen a receiver money.
 */
interface ReceiveMoneyMvpView : h {
}
