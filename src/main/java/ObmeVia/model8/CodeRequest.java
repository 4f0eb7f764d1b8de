/*
 * Response-derived type with one Gson-exposed string, code, carried as "codigo".
 */
package ObmeVia.model8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class CodeRequest extends BaseResponse {
    @Expose
    @SerializedName("codigo")
    private String code;
}
