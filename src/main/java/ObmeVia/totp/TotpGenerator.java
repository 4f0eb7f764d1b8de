/*
 * Makes 8-digit HMAC one-time codes from a base-62 key and a millisecond time counted in
 * 180-second steps.
 */
package ObmeVia.totp;

import java.math.BigInteger;

public class TotpGenerator {

    static public String expandSecret(String secret){
        while (secret.length() < 10){
            secret = "0" + secret;
        }
        return secret + secret + secret + secret;
    }

    private String decodeKey(String code){
        BigInteger codeB62 = Base62Codec.base62Decode(new StringBuilder(code));
        code = codeB62.toString();
        code = code.substring(0, code.length() - 2);
        code = Base62Codec.decimalToHex(code);
        code = expandSecret(code);

        return code;
    }

    public String generateCode(long epoch, String clave){
        int t = (int) (epoch/1000);
        // Example: epoch 360000 ms gives t = 360, then (360 - 180) / 180 = 1, padded to
        // "0000000000000001".
        t = (int) ((t - 180L) / 180L);
        String T = Integer.toHexString(t).toUpperCase();
        while (T.length() < 16 ){
            T = "0" + T;
        }

        String skey = decodeKey(clave);

        return HmacOtp.generate(skey, T, 8);
    }

    public int getRemainingSeconds(long epoch){
        epoch = (int) (epoch/1000);
        // Example: 360 s gives (360 - 180) % 180 = 0, so 179 seconds remain.
        return ((int) (180 - ((epoch - 180)% 180))) -1;
    }

}
