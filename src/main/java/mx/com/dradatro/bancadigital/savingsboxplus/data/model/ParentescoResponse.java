/*
 * Response read from JSON holding relationship options under "parentescos"; the getter returns
 * null when the key is missing.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.List;

public class ParentescoResponse extends BaseResponse {

    @Expose
    @SerializedName("parentescos")
    private List<Parentesco> parentescos = null;


    public List<Parentesco> getParentescos() {
        return parentescos;
    }
}
