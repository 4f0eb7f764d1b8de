/*
 * ThirtyInch view contract that adds no members to TiView.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface SendPhoneView: TiView{
}
