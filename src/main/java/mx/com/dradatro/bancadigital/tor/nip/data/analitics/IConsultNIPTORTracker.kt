/*
 * Declares the event tags that ConsultNipTorTracker.trackConsult accepts; each of the ten
 * constants selects one branch there.
 */
package mx.com.dradatro.bancadigital.tor.nip.data.analitics

interface IConsultNIPTORTracker {

    /**
     * A new constant needs a matching branch in trackConsult; otherwise it falls to the empty else
     * and nothing is sent.
     */
    enum class ActivationTorEvent{
 /*
  * # TAG: 01
  * */
        ON_CONSULT_NIP_TOR_TAG_1,
        /*
        * # TAG: 02
        * */
        ON_CONSULT_NIP_TOR_TAG_2,
        /*
        * # TAG: 03
        * */
        ON_CONSULT_NIP_TOR_TAG_3,
        /*
        * # TAG: 04
        * */
        ON_CONSULT_NIP_TOR_TAG_4,
        /*
        * # TAG: 05
        * */
        ON_CONSULT_NIP_TOR_TAG_5,
        /*
        * # TAG: 06
        * */
        ON_CONSULT_NIP_TOR_TAG_6,
        /*
        * # TAG: 07
        * */
        ON_CONSULT_NIP_TOR_TAG_7,
        /*
        * # TAG: 08
        * */
        ON_CONSULT_NIP_TOR_TAG_8,
        /*
        * # TAG: 09
        * */
        ON_CONSULT_NIP_TOR_TAG_9,
        /*
       * # TAG: 10
       * */
        ON_CONSULT_NIP_TOR_TAG_10

    }
}
