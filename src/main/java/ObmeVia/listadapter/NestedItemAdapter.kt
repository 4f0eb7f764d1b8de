/*
 * Declares an empty subclass of BaseRequest that adds no members.
 */
package ObmeVia.listadapter

import ObmeVia.model6.BaseRequest

class NestedItemAdapter: BaseRequest<BaseRequest<*>>() {}
