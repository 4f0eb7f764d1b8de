/*
 * Declares an empty interface that AdnTriggerPresenter implements and that requires no methods.
 */
package ObmeVia.lenddo;

public interface AdnRepository {
}
