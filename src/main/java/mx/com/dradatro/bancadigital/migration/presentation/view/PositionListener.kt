/*
 * Reports a new position together with the total item count.
 */
package mx.com.dradatro.bancadigital.migration.presentation.view

interface PositionListener {
    fun onPositionChanged(position: Int, itemCount: Int)
}
