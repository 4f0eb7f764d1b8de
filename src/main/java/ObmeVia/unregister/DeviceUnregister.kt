package ObmeVia.unregister

import ObmeVia.deactivation.DeactivateRequest
import ObmeVia.deactivation.DeactivateResponse

/**
 * Unregistering the device is the CoDi deactivation; the service interface names its body and
 * answer this way.
 */
typealias DeviceUnregisterRequest = DeactivateRequest

typealias DeviceUnregisterResponse = DeactivateResponse
