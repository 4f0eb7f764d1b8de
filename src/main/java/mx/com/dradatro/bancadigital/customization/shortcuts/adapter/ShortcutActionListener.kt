package mx.com.dradatro.bancadigital.customization.shortcuts.adapter

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ClsShortcutsList

/**
 * What a shortcuts list reports: taps on a row, its edit and detail actions, the popup menu's
 * "create home-screen shortcut" and "delete", and adding a suggestion. A screen overrides the
 * events it handles; the others are ignored.
 */
interface ShortcutActionListener {
    fun onShortcutClick(item: ClsShortcutsList, origin: String) {}

    fun onShortcutEdit(shortCut: ClsShortcutsList) {}

    fun onShortcutDetail(shortCut: ClsShortcutsList) {}

    /** A row was tapped; [alias] is the decrypted account or value shown on it. */
    fun onShortcutSelected(shortCut: ClsShortcutsList, alias: String) {}

    fun onCreateAccessShortcut(shortCut: ClsShortcutsList) {}

    fun onDeleteShortcut(shortCut: ClsShortcutsList) {}

    fun onSuggestionSelected(shortCut: ClsShortcutsList) {}

    /** A frequent operation was picked from the list. */
    fun onFrequentSelected(item: ClsShortcutsList) {}
}
