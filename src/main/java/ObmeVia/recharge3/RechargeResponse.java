package ObmeVia.recharge3;

import ObmeVia.model6.BaseResponse;

/**
 * Reply to an air time recharge: the operation code, its description and the folio of the
 * recharge, as every service reply carries them.
 */
public class RechargeResponse extends BaseResponse {
}
