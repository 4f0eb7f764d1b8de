/*
 * Turns a token response into a LocalRecord holding the access token and its expiry time.
 */
package ObmeVia.mapper2

import ObmeVia.persistence.LocalRecord
import ObmeVia.token2.TokenEKTResponse as TokenEktResponse

class TokenMapper : Mapper<TokenEktResponse, LocalRecord> {

    override fun map(input: TokenEktResponse): LocalRecord {
        val output = LocalRecord()
        output.label = input.accessToken
        // expiresIn is multiplied by 1000 and added to the millisecond clock, so expiresIn 3600
        // gives now plus 3,600,000.
        output.timestamp = System.currentTimeMillis() + input.expiresIn * 1000
        return output
    }
}
