package ObmeVia.channel

import ObmeVia.crypto2.getProductKey

/**
 * Names of the vault channels (the prize kinds: electronic tickets, wallets, insurance, discount
 * coupons) as the analytics events send them.
 */
object ChannelNames {

    /** "monedero_neto" for channel 1, "descuento_vips" for 6, ...; "" for an unknown channel. */
    fun getName(channel: Int): String = getProductKey(channel)
}
