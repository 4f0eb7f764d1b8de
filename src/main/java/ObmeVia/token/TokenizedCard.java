/*
 * Realm model that stores a card number with its seed CVV value. The value-named methods call the
 * plain getters and setters instead of the fields, so on a managed instance, reads and writes go
 * through Realm's generated accessors.
 */
package ObmeVia.token;

import io.realm.RealmObject;

public class TokenizedCard extends RealmObject {

    private Long cardNumber;

    private String mSeedCvv;

    public long getCardNumberValue() {
        // Unboxes the stored Long, so calling this on a card without a number throws
        // NullPointerException.
        return getCardNumber();
    }

    public String getCvvValue() {
        return getMSeedCvv();
    }


    public void setCvvValue(String value) {
        setMSeedCvv(value);
    }


    public TokenizedCard withCardNumber(long cardNumber) {
        setCardNumber(cardNumber);
        return this;
    }


    @Override
    public String toString() {
        return "TokenizedCard{" + "cardNumber=" + getCardNumber() +
                ", mSeedCvv='" + getMSeedCvv() + '\'' + '}';
    }

//NUMERO DE TARJETA
    public void setCardNumber(Long cardNumber) {
        this.cardNumber = cardNumber;
    }

    public Long getCardNumber() {
        return cardNumber;
    }

    public void setMSeedCvv(String mSeedCvv) {
        this.mSeedCvv = mSeedCvv;
    }
    public String getMSeedCvv() {
        return mSeedCvv;
    }
}
