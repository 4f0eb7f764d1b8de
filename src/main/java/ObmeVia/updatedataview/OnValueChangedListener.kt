/*
 * Callback receiving an integer value before and after it changed.
 */
package ObmeVia.updatedataview

interface OnValueChangedListener {
    fun onValueChanged(oldValue: Int, newValue: Int)
}
