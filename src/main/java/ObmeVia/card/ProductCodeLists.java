package ObmeVia.card;

/**
 * Fixed lists of short product codes; the arrays are public and mutable, so any caller that writes
 * into one changes it for every other reader.
 */
public class ProductCodeLists {

    public static final String[] codeSetA = {"1", "3", "6", "7", "9"};
    public static final String[] codeSetB = {"1", "3", "6"};
    public static final String[] codeSetC = {"1", "3"};
    public static final String[] codeSetD = {"1", "3", "7", "9"};
    public static final String[] codeSetE = {"1"};
    public static final String[] codeSetF = {"1"};
    public static final String[] codeSetG = {"1", "3"};
    public static final String[] codeSetH = {"1"};
    /**
     * Only this set contains "2", and it is a superset of codeSetA.
     */
    public static final String[] codeSetI = {"1", "2", "3", "6", "7", "9"};
    /**
     * From here on the sets hold letters or a multi-letter code rather than digits.
     */
    public static final String[] codeSetJ = {"B", "C"};
    public static final String[] codeSetK = {"A", "C", "D"};
    public static final String[] codeSetL = {"D", "S", "C"};
    public static final String[] codeSetM = {"C"};
    public static final String[] codeSetN = {"MDA"};
    public static final String[] codeSetO = {"1"};
    /**
     * The accounts offered in the cash dollar flow: the ordinary origin accounts (codeSetB), the
     * same arrays, not copies.
     */
    public static final String[] accountProductCodes = codeSetB;
    public static final String[] cashDollarQualifiers = codeSetB;
    /**
     * The accounts offered for a cash deposit: the ordinary accounts that receive money elsewhere
     * (codeSetB, as the remittance and charge flows use), the same array.
     */
    public static final String[] depositQualifiers = codeSetB;

}
