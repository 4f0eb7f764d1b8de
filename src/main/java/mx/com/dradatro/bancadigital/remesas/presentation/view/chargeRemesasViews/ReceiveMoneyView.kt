package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews

/**
 * The remittance code step as its presenter answers it: renderState with the remittance found,
 * persistState with the server's message under "DESCRIPTION" when the code was not accepted.
 */
interface ReceiveMoneyView : StateCallback
