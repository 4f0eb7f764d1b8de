/*
 * Method-less binder interface that marks objects bound to the phenotype service.
 */
package ObmeVia.phenotype;

import android.os.IInterface;

public interface IPhenotypeService extends IInterface {}
