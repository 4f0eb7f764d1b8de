/*
 * Converts numbers between text bases with BigInteger: decimal strings to lowercase hex, and
 * base-62 strings over a custom alphabet to integers.
 */
package ObmeVia.totp;

import java.math.BigInteger;

public class Base62Codec {
    public static String decimalToHex(String decimal){
        return new BigInteger(decimal).toString(16);
    }

    public static BigInteger base62Decode(StringBuilder input) {
        // reverse() also reverses the caller's builder in place. Afterwards position i carries
        // weight 62^i, so for "xy" the sum is index('y') + 62 * index('x').
        StringBuilder reversed = input.reverse();
        BigInteger result = new BigInteger("0");
        String charSet = "YWUSQOMKIGECAZXVTRPNLJHFDB1029384756ywusqomkigecazxvtrpnljhfdb";

        for (int i = 0; i < reversed.length(); i++) {
            int alphabetIndex = charSet.indexOf(reversed.charAt(i));
            BigInteger number = new BigInteger(Double.valueOf(StrictMath.pow(62d, i)).longValue()+"");
            result = result.add(new BigInteger(number.multiply(new BigInteger((alphabetIndex  )+ "")) + ""));
        }
        return result;
    }
}
