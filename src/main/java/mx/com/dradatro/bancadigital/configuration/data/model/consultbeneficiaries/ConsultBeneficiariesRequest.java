package mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries;

import ObmeVia.base.BaseRequest;
import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * Request body for looking up beneficiaries. Fields are set only through the chained with*
 * methods, and none has a getter.
 */
public class ConsultBeneficiariesRequest extends BaseRequest {
    @c("account")
    @a_2
    private String account;
    @c("brnacc")
    @a_2
    private String branchAccount;
    @c("option")
    @a_2
    private String option;

    public ConsultBeneficiariesRequest withAccount(String account) {
        this.account = account;
        return this;
    }

    /**
     * The value is stored in branchAccount, which goes out under "brnacc".
     */
    public ConsultBeneficiariesRequest withBranchAccount(String sucCuenta) {
        this.branchAccount = sucCuenta;
        return this;
    }

    public ConsultBeneficiariesRequest withOption(String solicitud) {
        this.option = solicitud;
        return this;
    }
}
