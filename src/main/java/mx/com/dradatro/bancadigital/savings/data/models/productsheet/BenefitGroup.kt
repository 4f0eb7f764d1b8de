/*
 * Holds a benefit heading and its array of benefit lines, both fixed at construction.
 */
package mx.com.dradatro.bancadigital.savings.data.models.productsheet

class BenefitGroup (val benefitTitle: String , val benefitList: Array<String>)
