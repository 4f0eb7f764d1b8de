/*
 * Holds a pair of strings, set through with-methods that return this so both can be set in one
 * chained expression; getIdItem and getDescription read the same fields as getFirstValue and
 * getSecondValue.
 */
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

    /** The id part (firstValue). */
    public String getIdItem() {
        return firstValue;
    }

    /** The text shown (secondValue). */
    public String getDescription() {
        return secondValue;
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
