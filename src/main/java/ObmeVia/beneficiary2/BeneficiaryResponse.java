/*
 * Response type for beneficiary calls that adds no fields to BaseResponse.
 */
package ObmeVia.beneficiary2;

import ObmeVia.model6.BaseResponse;

public class BeneficiaryResponse extends BaseResponse {
}
