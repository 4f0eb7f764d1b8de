package ObmeVia.account5;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.List;

/**
 * Statement response; every field starts null and stays null if the JSON omits that key, so
 * callers must check the getters for null.
 */
public class AccountStatementResponse extends BaseResponse {

    @SerializedName("lstPeriodos")
    @SerializationFlags
    private List<StatementPeriodDate> lstPeriodos = null;

    @SerializedName("correosElectronicos")
    @SerializationFlags
    private List<String> correosElectronicos = null;

    @SerializedName("contrato")
    @SerializationFlags
    private String contrato = null;

    public String getContrato() {
        return contrato;
    }
    public List<String> getCorreosElectronicos() {
        return correosElectronicos;
    }
    /**
     * Returns the deserialized list itself, not a copy.
     */
    public List<StatementPeriodDate> getLstPeriodos() {
        return lstPeriodos;
    }
}
