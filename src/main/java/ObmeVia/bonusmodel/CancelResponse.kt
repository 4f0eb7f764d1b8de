/*
 * Cancel response that adds no members, so everything comes from BaseResponse.
 */
package ObmeVia.bonusmodel

import ObmeVia.model6.BaseResponse

class CancelResponse : BaseResponse(){
}
