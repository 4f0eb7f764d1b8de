package com.lordatra.dexpack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HTTP client configuration the sponsored-data server sends (ConfigSyncThread keeps it in
 * RoamingState.serverConfig): how requests are routed, the configuration and client endpoints
 * it names, and the configuration's version. A configuration that names nothing leaves every
 * flag off and both endpoints invalid.
 */
public final class ClientType {

    /** How the user agent names the device (UserAgentBuilder). */
    public enum ClientMode {
        DEFAULT,
        FIRST,
        SECOND
    }

    /** An endpoint the configuration names; valid when it named one. */
    public static final class Endpoint {
        private final String url;

        Endpoint(String url) {
            this.url = url;
        }

        public boolean isValid() {
            return url != null && !url.isEmpty();
        }

        public String getUrl() {
            return url;
        }
    }

    /** The client registration the configuration names: its token; valid when it named one. */
    public static final class ClientInfo {
        private final String clientToken;

        ClientInfo(String clientToken) {
            this.clientToken = clientToken;
        }

        public boolean isValid() {
            return clientToken != null && !clientToken.isEmpty();
        }

        public String getClientToken() {
            return clientToken;
        }
    }

    private boolean enabled;
    private boolean ready;
    private boolean roaming;
    private boolean sslDisabled;
    private boolean started;
    private String baseUrl = "";
    private String version = "";
    private Endpoint config = new Endpoint(null);
    private ClientInfo clientInfo = new ClientInfo(null);

    public ClientType() {
    }

    /**
     * Reads the configuration the server sent.
     *
     * @throws JSONException if a value present has the wrong type
     */
    public ClientType(JSONObject object) throws JSONException {
        if (object == null) {
            return;
        }
        enabled = readBoolean(object, "enabled");
        ready = readBoolean(object, "ready");
        roaming = readBoolean(object, "roaming");
        sslDisabled = readBoolean(object, "sslDisabled");
        baseUrl = readString(object, "baseUrl");
        version = readString(object, "version");
        config = new Endpoint(readString(object, "configUrl"));
        clientInfo = new ClientInfo(readString(object, "clientToken"));
    }

    private static boolean readBoolean(JSONObject object, String key) throws JSONException {
        return object.has(key) && !object.isNull(key) && object.getBoolean(key);
    }

    private static String readString(JSONObject object, String key) throws JSONException {
        return object.has(key) && !object.isNull(key) ? object.getString(key) : "";
    }

    /** The url to use for the given one: it stays as it is unless the configuration names a base url to go through. */
    public static String resolve(String url) {
        ClientType current = RoamingState.serverConfig;
        return current != null ? current.resolveUrl(url) : url;
    }

    /** The given url on this configuration's base url, when it names one. */
    public String resolveUrl(String url) {
        if (baseUrl == null || baseUrl.isEmpty() || url == null) {
            return url;
        }
        try {
            java.net.URL original = new java.net.URL(url);
            String file = original.getFile();
            return baseUrl.endsWith("/") && file.startsWith("/") ? baseUrl + file.substring(1) : baseUrl + file;
        } catch (java.net.MalformedURLException e) {
            return url;
        }
    }

    public Endpoint getConfig() {
        return config;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReady() {
        return ready;
    }

    /** Marks the configuration as put to use (DeviceInfoUploader does before its upload). */
    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isRoaming() {
        return roaming;
    }

    public boolean isSslDisabled() {
        return sslDisabled;
    }

    public String getVersion() {
        return version;
    }
}
