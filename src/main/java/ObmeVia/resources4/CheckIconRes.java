package ObmeVia.resources4;

/**
 * Constant only; the id must agree with the resources packaged with the app.
 */
public final class CheckIconRes {

    // Drawable resource id
    public static final int checkIconRes = 2131230839;
}
