package ObmeVia.view

import ObmeVia.dto.Setting

/**
 * Represents a view that lists settings and can select one of them
 */
interface ItemsView {

    fun getItems(): List<Setting>

    /**
     * Position selects an entry of getItems; animate and autoPlay are handed through to the
     * implementation.
     */
    fun setSelection(position: Int, animate: Boolean, autoPlay: Boolean)

}
