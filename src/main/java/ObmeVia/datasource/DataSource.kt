/*
 * Makes DataSource a BaseResponse subtype that adds no members.
 */
package ObmeVia.datasource

import ObmeVia.model6.BaseResponse

class DataSource: BaseResponse()
