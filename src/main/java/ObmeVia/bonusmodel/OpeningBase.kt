/*
 * Empty request type, used only as the type argument of BaseRequest for OpeningRequest.
 */
package ObmeVia.bonusmodel

import ObmeVia.model6.BaseRequest

class OpeningBase : BaseRequest<OpeningBase>(){
}
