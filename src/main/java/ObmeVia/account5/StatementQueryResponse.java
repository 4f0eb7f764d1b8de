package ObmeVia.account5;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.List;

/**
 * Both lists start null and remain so when the response omits them.
 */
public class StatementQueryResponse extends BaseResponse {

    @SerializedName("consultaBeanTOs")
    @SerializationFlags
    private List<StatementPeriod> consultaBeanTOs = null;

    @SerializedName("correosElectronicos")
    @SerializationFlags
    private List<String> correosElectronicos = null;

    public List<StatementPeriod> getConsultaBeanTOs() {
        return consultaBeanTOs;
    }

    public List<String> getCorreosElectronicos() {
        return correosElectronicos;
    }
}
