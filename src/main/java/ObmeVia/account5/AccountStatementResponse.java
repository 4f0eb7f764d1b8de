/*
 * Holds the parsed answer to a statement request: a list of StatementPeriodDate periods, a list of
 * e-mail addresses and a contract string. Gson fills each one from its @SerializedName key, and a
 * plain getter exposes it.
 */
package ObmeVia.account5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.List;

public class AccountStatementResponse extends BaseResponse {

    @SerializedName("lstPeriodos")
    @Expose
    private List<StatementPeriodDate> lstPeriodos = null;

    @SerializedName("correosElectronicos")
    @Expose
    private List<String> correosElectronicos = null;

    @SerializedName("contrato")
    @Expose
    private String contrato = null;

    public String getContrato() {
        return contrato;
    }
    public List<String> getCorreosElectronicos() {
        return correosElectronicos;
    }
    public List<StatementPeriodDate> getLstPeriodos() {
        return lstPeriodos;
    }
}
