/*
 * Empty ThirtyInch view contract; it adds nothing to what TiView declares.
 */
package ObmeVia.payments3

import net.grandcentrix.thirtyinch.TiView

interface PaymentStepView: TiView
