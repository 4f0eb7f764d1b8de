/*
 * Reply to the message-trigger call; adds no fields to BaseResponse.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model;

import ObmeVia.model6.BaseResponse;

public class AdnTriggerServiceResponse extends BaseResponse {

}
