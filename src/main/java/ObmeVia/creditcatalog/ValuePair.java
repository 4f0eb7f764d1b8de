package ObmeVia.creditcatalog;

public class ValuePair {

    private String firstValue;
    private String secondValue;

    public String getSecondValue() {
        return secondValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public ValuePair withSecondValue(String value) {
        secondValue = value;
        return this;
    }

    public ValuePair withFirstValue(String value) {
        firstValue = value;
        return this;
    }


}
