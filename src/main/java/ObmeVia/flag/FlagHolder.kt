/*
 * Stores a constructor-supplied boolean privately in a SettingsMarker implementation, exposing no
 * accessor.
 */
package ObmeVia.flag

import ObmeVia.settings.SettingsMarker

class FlagHolder(enabled: Boolean) : SettingsMarker {
    private val enabled: Boolean
    init {
        this.enabled = enabled
    }
}
