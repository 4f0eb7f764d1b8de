/*
 * Binds a plain TiView to a presenter that adds no behavior.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.presentation

import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.TiView

class EmptyPresenter : TiPresenter<TiView>()
