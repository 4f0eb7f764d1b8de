/*
 * Three presenter actions: load shortcuts, save a favourite, update a shortcut.
 */
package ObmeVia.shortcuts2

interface ShortcutsPresenterContract {

    fun loadShortcuts()
    fun saveFavorite(id: String, shortcut: String, shortcutType: Int)
    fun updateShortcut(id: String, isPayment: Int)

}
