/*
 * Exposes a read-only application name through a companion getter over a private backing field.
 */
package ObmeVia.util

class AppConfig {
    companion object {
        private var _appName: String = "AirBaz"
        val appName: String
            get() {
                return _appName
            }
    }
}
