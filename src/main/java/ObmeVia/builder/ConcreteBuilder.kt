/*
 * Subclasses BaseRequest with itself as the type argument and adds no members.
 */
package ObmeVia.builder

import ObmeVia.model6.BaseRequest

class ConcreteBuilder : BaseRequest<ConcreteBuilder>()
