package mx.com.dradatro.bancadigital.unlockuser.data.analitycs;

/**
 * Each constant maps to one analytics action in UnlockUserEventTracker; a new constant sends
 * nothing until it gets a case there.
 */
public interface UnlockUserTracker {
    enum UnlockUserEvent {
    ON_UNLOCKUSER_TAG,
    ON_UNLOCKUSER_TAG_1,
    ON_UNLOCKUSER_TAG_2,
    ON_UNLOCKUSER_TAG_3,
    ON_UNLOCKUSER_TAG_4,
    ON_UNLOCKUSER_TAG_5,
    ON_UNLOCKUSER_TAG_6,
    ON_UNLOCKUSER_TAG_7,
    ON_UNLOCKUSER_TAG_8,
    ON_UNLOCKUSER_TAG_9
}
}
