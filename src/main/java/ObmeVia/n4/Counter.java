package ObmeVia.n4;

final class Counter {

    /**
     * Mutable and unsynchronized; starts at zero and has no bounds check.
     */
    int count;

    // region Constructors
    private Counter(){
        // empty
    }
    // endregion
}
