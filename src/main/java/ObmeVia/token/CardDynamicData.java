package ObmeVia.token;

/**
 * Card data built on the device from the card key: the dynamic CVV, the expiry date ("MM/YY") and
 * the dynamic code. It is a TokenizedCard whose CVV value is the dynamic CVV; it is built in memory
 * and not stored.
 */
public class CardDynamicData extends TokenizedCard {

    private String cvv;

    private String expiration;

    private String dynamicCode;

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
        setCvvValue(cvv);
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getDynamicCode() {
        return dynamicCode;
    }

    public void setDynamicCode(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }
}
