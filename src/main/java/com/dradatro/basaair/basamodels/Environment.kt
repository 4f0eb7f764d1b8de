/*
 * Pairs each of three environments with a secure WebSocket URL string.
 */
package com.dradatro.basaair.basamodels

enum class Environment(val url: String) {
    DEVELOPMENT("wss://dev.wallet.example"),
    QA("wss://qa.wallet.example"),
    BAZPROD("wss://prod.wallet.example")
}
