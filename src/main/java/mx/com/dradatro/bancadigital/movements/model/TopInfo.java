/*
 * Serializable holder of nine private fields such as title, cardNum, amount and limitDate. It
 * declares no constructor or accessors.
 */
package mx.com.dradatro.bancadigital.movements.model;

import java.io.Serializable;

public class TopInfo implements Serializable {
        private  String  title;
        private String   cardNum;
        private  Double amount;
        private  String divisa;
        private String description;
        private  String   limitDate;
        private String cuentaClabe;
        private int sectionManager;
        private   int firstPosition;


}
