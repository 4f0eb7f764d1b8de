/*
 * Request type that adds a single private enabled flag, fixed at true.
 */
package ObmeVia.qr

import ObmeVia.model6.BaseRequest

class QrSettings : BaseRequest<QrSettings>() {
    private val enabled = true
}
