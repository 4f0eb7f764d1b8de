/*
 * Profile reply that adds nothing to BaseResponse and carries only its fields.
 */
package ObmeVia.profile3;

import ObmeVia.model6.BaseResponse;

public class ProfileResponse extends BaseResponse {
}
