package ObmeVia.provider;

/**
 * The id of the signed-up client's account that a transfer query sends as its provider id
 * (SendAccountsPresenter2's commission request).
 */
public interface IdProvider {

    /** The stored account id, or null when none is stored. */
    String getId();
}
