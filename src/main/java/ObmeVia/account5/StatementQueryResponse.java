/*
 * Parses a statement query answer into a list of StatementPeriod entries from "consultaBeanTOs"
 * and a list of e-mail addresses. Either list stays null when its key is missing from the JSON.
 */
package ObmeVia.account5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.List;

public class StatementQueryResponse extends BaseResponse {

    @SerializedName("consultaBeanTOs")
    @Expose
    private List<StatementPeriod> consultaBeanTOs = null;

    @SerializedName("correosElectronicos")
    @Expose
    private List<String> correosElectronicos = null;

    public List<StatementPeriod> getConsultaBeanTOs() {
        return consultaBeanTOs;
    }

    public List<String> getCorreosElectronicos() {
        return correosElectronicos;
    }
}
