package ObmeVia.promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One promotion offered for a remittance: {@code type} identifies the kind ("11" is the one the
 * charge flow applies) and {@code code} carries its amount as text ("$50.00").
 */
public class PromotionItem {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("code")
    private String code;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** Same as {@link #getType}. */
    public String getId() {
        return type;
    }

    /** Same as {@link #getCode}. */
    public String getAmount() {
        return code;
    }
}
