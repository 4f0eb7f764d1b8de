package ObmeVia.bankcatalog

import ObmeVia.banks.BankData
import ObmeVia.banks.BanksResponse
import ObmeVia.banks.SystemRequest

/*
 * The CoDi participants' catalogue under the names the codimvvm screens use: the request
 * (channel and key), the response and its banks are the ones the codiclean screens send and read.
 */

typealias BanksCatalogResponse = BanksResponse

typealias BankCatalogItem = BankData

/**
 * The catalogue request from the channel ([digestedData]) and the CoDi key ([localDataKey]): the
 * codiclean SystemRequest, built under the codimvvm parameter names.
 */
class CoDiBanksRequest(digestedData: String, localDataKey: String) : SystemRequest(digestedData, localDataKey)
