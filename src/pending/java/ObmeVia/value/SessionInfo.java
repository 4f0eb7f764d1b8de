/*
 * Carries one set of session details as public final fields, all set once by the constructor and
 * never changed afterwards.
 */
package ObmeVia.value;

import com.google.firebase.crashlytics.internal.common.InstallIdProvider;

/**
 * Immutable bundle of app, build and device session details, together with a report status and a
 * sample rate.
 */
public class SessionInfo {
    public final String appId;
    public final String version;
    public final String buildId;
    public final String deviceName;
    /**
     * Holds an InstallIdProvider instance, not a status value, despite the field name.
     */
    public final InstallIdProvider reportStatus;
    public final String locale;
    public final String inspectionId;
    public final String appVersion;
    public final int sampleRate;

    /**
     * Stores each argument exactly as given, with no checks, so null strings and any int sample
     * rate pass through unchanged.
     */
    public SessionInfo(String appId, String version, String buildId, String deviceName, InstallIdProvider reportStatus, String locale, String inspectionId, String appVersion, int sampleRate) {
        this.appId = appId;
        this.version = version;
        this.buildId = buildId;
        this.deviceName = deviceName;
        this.reportStatus = reportStatus;
        this.locale = locale;
        this.inspectionId = inspectionId;
        this.appVersion = appVersion;
        this.sampleRate = sampleRate;
    }
}
