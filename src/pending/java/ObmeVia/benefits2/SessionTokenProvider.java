/*
 * Returns what ke() yields on the current login, or an empty string when any step throws.
 */
package ObmeVia.benefits2;

import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;

public class SessionTokenProvider {

    public static String getSessionToken(){
        try {
            return new LogInGatewayImpl().getCurrentLogIn().ke();
        } catch (Exception e) {
            return "";
        }

    }

}
