/*
 * Gives the campaign-save response its own type with nothing added to BaseResponse.
 */
package ObmeVia.campaign

import ObmeVia.model6.BaseResponse

internal class SaveCampaignPayload : BaseResponse()
