/*
 * Holds three lists from one frequent-cards response, each parsed by Gson: the frequent cards, the
 * user's own cards, and the strings under binesTAZ.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class FrequentCardsResponse extends BaseResponse {

    @Expose
    @SerializedName("frecuentesTDC")
    private List<FrecuentesTDC> frequentCards;

    @Expose
    @SerializedName("binesTAZ")
    private List<String> binRanges;

    @Expose
    @SerializedName("tarjetasPropias")
    private List<FrecuentesTDC> ownCards;

    /**
     * Creates all three lists empty, so the getters return an empty list instead of null when the
     * JSON omits a key. An explicit JSON null still replaces a list with null.
     */
    public FrequentCardsResponse(){
        frequentCards = new ArrayList<>();
        binRanges = new ArrayList<>();
        ownCards = new ArrayList<>();
    }

    public List<String> getBinRanges() { return binRanges; }

    /**
     * The getters return the held lists themselves, not copies.
     */
    public List<FrecuentesTDC> getFrequentCards() { return frequentCards; }

    public List<FrecuentesTDC> getOwnCards() { return ownCards; }
}
