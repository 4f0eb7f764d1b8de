package ObmeVia.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in user's session as RealmSessionStore keeps it: a single row (id 0) holding the
 * user's identity, the tokens and the device it was opened on. Setters return this so a new row
 * can be built in one expression.
 */
public class SessionEntity extends RealmObject {

    @PrimaryKey
    private long id;

    private String userId;
    private String userName;
    private String accessToken;
    private String refreshToken;
    private String deviceId;
    private String phoneNumber;
    private String email;
    private String address;

    public SessionEntity() {
    }

    public long getId() {
        return id;
    }

    public SessionEntity setId(long id) {
        this.id = id;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public SessionEntity setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public SessionEntity setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public SessionEntity setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public SessionEntity setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public SessionEntity setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public SessionEntity setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public SessionEntity setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public SessionEntity setAddress(String address) {
        this.address = address;
        return this;
    }
}
