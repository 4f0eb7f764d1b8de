/*
 * Empty final class with no members, state or behavior.
 */
package ObmeVia.phenotype;

public final class PhenotypeHelper {
}
