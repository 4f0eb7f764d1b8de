package ObmeVia.beneficiary

import ObmeVia.statusvalidation.StatusValidationRequest
import ObmeVia.statusvalidation.StatusValidationResponse

/**
 * The validation state of the beneficiary account is the CoDi account status validation; the
 * service interface names its body and answer this way.
 */
typealias BeneficiaryValidationRequest = StatusValidationRequest

typealias BeneficiaryValidationResponse = StatusValidationResponse
