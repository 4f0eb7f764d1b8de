/*
 * Declares no members; being final, it cannot be subclassed.
 */
package ObmeVia.binding;

public final class BindingConstants {}
