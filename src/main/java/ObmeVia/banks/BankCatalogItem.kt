package ObmeVia.banks

/** One bank of the CoDi participants' catalogue, under the name the codimvvm catalogue collectors use. */
typealias BankCatalogItem = BankData
