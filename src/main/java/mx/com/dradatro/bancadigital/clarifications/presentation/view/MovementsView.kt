/*
 * Screen contract that either receives clarification movements to display or is told to show its
 * empty state.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.view

import java.util.ArrayList

import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification

import net.grandcentrix.thirtyinch.TiView

interface MovementsView: TiView {
    fun showMovements(movements: ArrayList<MovementClarification>)
    fun showEmptyState()
}
