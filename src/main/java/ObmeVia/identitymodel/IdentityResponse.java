package ObmeVia.identitymodel;

import ObmeVia.model6.BaseResponse;

/**
 * Reply to an identity request: the operation code, description and folio of the base response.
 */
public class IdentityResponse extends BaseResponse {
}
