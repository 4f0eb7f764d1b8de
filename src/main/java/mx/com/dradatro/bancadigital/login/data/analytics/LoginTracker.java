package mx.com.dradatro.bancadigital.login.data.analytics;

/**
 * Each constant selects one fixed (category, action, label) triple in LoginEventTracker; adding a
 * constant without a matching case sends nothing.
 */
public interface LoginTracker {
    enum LoginEvent {
    LOGIN_TAG,
    LOGIN_TAG_1,
    LOGIN_TAG_2,
    LOGIN_TAG_3,
    LOGIN_TAG_4,
    LOGIN_TAG_5,
    LOGIN_TAG_6,
    LOGIN_TAG_7,
    LOGIN_TAG_8,
    LOGIN_TAG_9,
    LOGIN_TAG_10,
    LOGIN_TAG_11,
    LOGIN_TAG_12,
    LOGIN_TAG_13,
    LOGIN_TAG_14,
    LOGIN_TAG_15,
    LOGIN_TAG_16,
    LOGIN_TAG_17,
    LOGIN_TAG_18
}
}
