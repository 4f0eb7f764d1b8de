/*
 * Request type extending BaseRequest that adds no fields of its own.
 */
package mx.com.dradatro.bancadigital.common.base

import ObmeVia.model6.BaseRequest

class BaseSessionSynchronousRequest : BaseRequest<BaseRequest<*>>()
