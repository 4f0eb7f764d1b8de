/*
 * Accounts request that adds nothing to BaseRequest, typed with itself.
 */
package ObmeVia.payroll10

import ObmeVia.model6.BaseRequest

class AccountsRequest : BaseRequest<AccountsRequest>()
