package ObmeVia.promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ObmeVia.model6.BaseResponse;

/** The promotions that apply to a remittance. */
public class PromotionQueryResponse extends BaseResponse {

    @Expose
    @SerializedName("promotions")
    private List<PromotionItem> promotions;

    public List<PromotionItem> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<PromotionItem> promotions) {
        this.promotions = promotions;
    }
}
