package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseResponse;

/**
 * Frequent cards, BIN list and own cards returned by one call.
 */
public class FrequentCardsResponse extends BaseResponse {

    @SerializationFlags
    @SerializedName("frecuentesTDC")
    private List<FrecuentesTDC> frequentCards;

    @SerializationFlags
    @SerializedName("binesTAZ")
    private List<String> binRanges;

    @SerializationFlags
    @SerializedName("tarjetasPropias")
    private List<FrecuentesTDC> ownCards;

    /**
     * All three lists start empty so the getters return a list even when a key is missing from the
     * response.
     */
    public FrequentCardsResponse(){
        frequentCards = new ArrayList<>();
        binRanges = new ArrayList<>();
        ownCards = new ArrayList<>();
    }

    public List<String> getBinRanges() { return binRanges; }

    public List<FrecuentesTDC> getFrequentCards() { return frequentCards; }

    public List<FrecuentesTDC> getOwnCards() { return ownCards; }
}
