/*
 * Resolves a card code to the name of an image resource. A fixed table of eight-digit code strings
 * fills a HashMap when the object is built, and getImage looks codes up there. When a code is
 * missing, getImage falls back to one of two generic entries from the same table. Many codes share
 * one image name, so the map cannot be inverted to get a code back from an image.
 */
package ObmeVia.card;

import java.util.HashMap;
import java.util.Map;

public class CardImageMap {
    /**
     * Keys are compared as exact strings, so a code with spaces, another length or a dropped
     * leading character finds nothing and takes the fallback. The field is package-private and not
     * final, so code in this package can change entries after construction.
     */
    Map<String, String> imageByCode = new HashMap<>();

    /**
     * Fills the table at once, so getImage works on a new instance with no further setup call.
     */
    public CardImageMap() {
        loadImages();
    }


    /**
     * Each put adds or replaces one entry. If a code were put twice, the later image would win.
     * HashMap keeps no order, so the order of the puts has no other effect.
     */
    void loadImages() {
        // These two entries are the fallback targets read by getImage. Removing or renaming either
        // one makes unknown codes resolve to null.
        imageByCode.put("99999800","img_generica_visa");
        imageByCode.put("99999900","img_generica_mastercard");

        // Names are returned as they are, and nothing here checks that a resource with that name
        // exists.
        imageByCode.put("45738701","img_future_credito");
        imageByCode.put("41982301","img_italika");
        imageByCode.put("40276631","img_guardadito_visa");
        imageByCode.put("40276602","img_nomina_verde");
        imageByCode.put("40276650","img_nomina_verde");
        imageByCode.put("40276640","img_nomina_verde");
        imageByCode.put("40276655","img_nomina_verde");
        imageByCode.put("40276639","img_inversion");
        imageByCode.put("42136464","img_taz_visa");
        imageByCode.put("42136400","img_tarjetas");
        imageByCode.put("55123808","img_socio_mastercard");
        imageByCode.put("55123804","img_guardadito_mastercard");
        imageByCode.put("52954500","img_oro_baz");
        imageByCode.put("47620303","img_infinite_baz");
        imageByCode.put("47620403","img_infinite_baz");
        imageByCode.put("40276642","img_acertum_debito");
        imageByCode.put("45738601","img_acertum_debito");
        imageByCode.put("47783102","img_acertum_credito");
        imageByCode.put("47783103","img_acertum_credito");
        imageByCode.put("47620203","img_acertum_gold");
        imageByCode.put("47620304","img_acertum_infinite");
        imageByCode.put("47620305","img_acertum_platinum");
        imageByCode.put("40019503","img_guardadito_visa");
        imageByCode.put("40276601","img_taz");
        imageByCode.put("40276604","img_nomina_verde");
        imageByCode.put("40276605","img_guardadito_visa");
        imageByCode.put("40276608","img_nomina_plata");
        imageByCode.put("40276609","img_debito_verde");
        imageByCode.put("40276615","img_guardadito_visa");
        imageByCode.put("40276618","img_nomina_plata");
        imageByCode.put("40276626","img_guardadito_visa");
        imageByCode.put("40276632","img_guardadito_visa");
        imageByCode.put("40276633","img_guardadito_visa");
        imageByCode.put("40276634","img_guardadito_visa");
        imageByCode.put("40276635","img_guardadito_visa");
        imageByCode.put("40276636","img_guardadito_visa");
        imageByCode.put("40276638","img_inversion");
        imageByCode.put("40276641","img_guardadito_visa");
        imageByCode.put("40276645","img_acertum_debito");
        imageByCode.put("40276646","img_acertum_debito");
        imageByCode.put("40276653","img_debito_verde");
        imageByCode.put("40276660","img_bienestar");
        imageByCode.put("40276661","img_tarjeta_somos_visa");
        imageByCode.put("40276662","img_tarjeta_somos_visa");
        imageByCode.put("55123830","img_bienestar_mc");
        imageByCode.put("55123831","img_bienestar");
        imageByCode.put("55123832","img_bienestar");
        imageByCode.put("41243201","img_guardadito_visa");
        imageByCode.put("41243202","img_guardadito_visa");
        imageByCode.put("41243203","img_guardadito_visa");
        imageByCode.put("41243204","img_guardadito_visa");
        imageByCode.put("41243205","img_guardadito_visa");
        imageByCode.put("41243206","img_guardadito_visa");
        imageByCode.put("41243207","img_guardadito_visa");
        imageByCode.put("41243208","img_guardadito_visa");
        imageByCode.put("41243211","img_guardadito_visa");
        imageByCode.put("41243217","img_guardadito_visa");
        imageByCode.put("41243218","img_guardadito_visa");
        imageByCode.put("41243219","img_guardadito_visa");
        imageByCode.put("41243226","img_guardadito_visa");
        imageByCode.put("42136449","img_taz_visa");
        imageByCode.put("42136452","img_taz_visa");
        imageByCode.put("42136456","img_taz_visa");
        imageByCode.put("48311201","img_guardadito_visa");
        imageByCode.put("51657601","img_guardadito_mastercard");
        imageByCode.put("52957101","img_guardadito_mastercard");
        imageByCode.put("52957102","img_guardadito_mastercard");
        imageByCode.put("52957103","img_guardadito_mastercard");
        imageByCode.put("52957105","img_guardadito_mastercard");
        imageByCode.put("52957107","img_guardadito_mastercard");
        imageByCode.put("52957110","img_guardadito_mastercard");
        imageByCode.put("55123805","img_guardadito_mastercard");
        imageByCode.put("55123809","img_guardadito_mastercard");
        imageByCode.put("55123811","img_guardadito_mastercard");
        imageByCode.put("55123815","img_guardadito_mastercard");
        imageByCode.put("55123819","img_taz");
        imageByCode.put("55123823","img_guardadito_mastercard");
        imageByCode.put("55760401","img_guardadito_mastercard");
        imageByCode.put("64320101","img_guardadito_visa");
        imageByCode.put("41526901","img_taz");
        imageByCode.put("41557101","img_tarjetas");
        imageByCode.put("47620202","img_oro_baz");
        imageByCode.put("47783101","img_tarjetas");
        imageByCode.put("52807410","img_taz");
        imageByCode.put("53129801","img_tarjetas");
        imageByCode.put("42136436","img_taz");
        imageByCode.put("44013301","img_oro_baz");
        imageByCode.put("42136461","img_taz");
        imageByCode.put("42136469","img_taz_visa");
        imageByCode.put("52635401","img_debito_azteca");
        imageByCode.put("52635402","img_debito_azteca");
        imageByCode.put("53438101","img_debito_azteca_negocio");
        imageByCode.put("53438102","img_debito_azteca_negocio");
        imageByCode.put("40276647","img_guardadito_visa");
        imageByCode.put("40276651","img_inversion");
        imageByCode.put("48310403","img_inversion_new");
        imageByCode.put("48310404","img_inversion_new");
        imageByCode.put("45890902","img_credito_oro");
        imageByCode.put("45890901","img_credito_oro");
        imageByCode.put("45890910","img_credito_oro");
        imageByCode.put("51658304","img_credito_oro_mc");
        imageByCode.put("51658305","img_credito_oro_mc");
        imageByCode.put("51658310","img_credito_oro_mc");
        imageByCode.put("47783108","img_credito_tec");
        imageByCode.put("47783109","img_credito_tec");
        imageByCode.put("52807411","img_atlas_visa");
        imageByCode.put("48311205","img_atlas_visa");
        imageByCode.put("48311203","img_atlas_visa");
        imageByCode.put("42136454","img_taz_visa");
        imageByCode.put("41982101","img_future_debito");
        imageByCode.put("41982201","img_future_debito");
        imageByCode.put("40761201","img_guardadito_go");
        imageByCode.put("48311207","guardaditoSegJoven");
        imageByCode.put("48311212","img_tarjeta_jovenes_visa");
        imageByCode.put("48311206","img_tarjeta_jovenes_mastercard");
        imageByCode.put("55346701","img_guardadito_kids");
        imageByCode.put("55346702","img_tarjeta_kids_mc");
        imageByCode.put("51657604","img_tarjeta_digital_mastercard");
        imageByCode.put("51657605","img_tarjeta_digital_mastercard");
        imageByCode.put("41982200","img_tarjeta_digital_visa");
        imageByCode.put("41982202","img_tarjeta_digital_visa");
        // This code is mapped like any other, so "11111111" returns img_generica_vacia directly
        // and never reaches the fallback.
        imageByCode.put("11111111","img_generica_vacia");
    }

    /**
     * The code must be non-null and at least one character long. A null code gets null from the
     * map and then throws NullPointerException in substring. An empty code throws
     * StringIndexOutOfBoundsException there.
     */
    public String getImage(String code) {
        // Example: "52635401" is in the table and gives "img_debito_azteca" without touching the
        // fallback.
        String image = imageByCode.get(code);

        // Unknown codes fall back to the generic Mastercard image (leading "5") or the generic Visa image
        if (image == null || image.isEmpty()) {
            // Only the first character is tested. "59999999" is unknown and starts with "5", so it
            // gets img_generica_mastercard. "46000000" is unknown, so it gets img_generica_visa,
            // as does any unknown code starting with any other character.
            if ("5".equals(code.substring(0, 1))) {
                image = imageByCode.get("99999900");

            } else {
                image = imageByCode.get("99999800");
            }
        }

        // The result is null only if the chosen fallback entry is missing from the map.
        return image;
    }
}
