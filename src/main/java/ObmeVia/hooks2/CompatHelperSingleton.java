package ObmeVia.hooks2;

final class CompatHelperSingleton extends CompatHelper {

    /**
     * Created once, eagerly, during class initialization, so every getInstance call returns this
     * same object.
     */
    private static final CompatHelperSingleton INSTANCE = new CompatHelperSingleton();

    private CompatHelperSingleton() {
        // private constructor
    }

    /**
     * Returns a singleton instance of this class.
     * 
     * @return a singleton instance of this class
     */
    public static CompatHelper getInstance() {
        // Always the same instance; callers may compare it by reference.
        return INSTANCE;
    }
}
