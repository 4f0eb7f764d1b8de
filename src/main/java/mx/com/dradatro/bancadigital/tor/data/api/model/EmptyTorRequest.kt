/*
 * Declares no fields of its own; its JSON holds only what BaseRequest declares.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model

import ObmeVia.model6.BaseRequest

class EmptyTorRequest : BaseRequest<EmptyTorRequest>()
