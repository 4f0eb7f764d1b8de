package ObmeVia.config;

import android.os.Build;

public class DefaultUserAgentProvider implements UserAgentProvider{

    /**
     * Built once per process from the Android release, for example "Android-14-2417".
     */
    private static final String USER_AGENT = "Android-" + Build.VERSION.RELEASE + "-2417";

    @Override
    public String getUserAgent() {
        return USER_AGENT;
    }

    /** The application id the requests send as "aplicacion": the same text as the user agent. */
    public String getApplicationName() {
        return getUserAgent();
    }

}
