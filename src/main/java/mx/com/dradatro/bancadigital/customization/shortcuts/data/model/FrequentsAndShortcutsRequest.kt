package mx.com.dradatro.bancadigital.customization.shortcuts.data.model

import ObmeVia.model6.BaseRequest

/**
 * Asks for the user's shortcuts and frequents; it carries only the session token and application
 * of BaseRequest.
 */
class FrequentsAndShortcutsRequest : BaseRequest<FrequentsAndShortcutsRequest>()
