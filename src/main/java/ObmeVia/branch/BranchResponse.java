package ObmeVia.branch;

import ObmeVia.model6.BaseResponse;

/**
 * Answer of the sign-up's code verification (ApiService.verifyBranch): only the operation code and
 * its description. RegistrationPresenter reads 0, -5254 and 2 as the outcomes it tells apart.
 */
public class BranchResponse extends BaseResponse {
}
