/*
 * Marker ThirtyInch view contract with no members beyond those of TiView.
 */
package ObmeVia.payments3

import net.grandcentrix.thirtyinch.TiView

interface PaymentFlowView : TiView
