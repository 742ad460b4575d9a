package com.garrobex.ues.big.pillar

/**
 * Fetches the list from the BIG service of [BIGPillar], or an empty list when there is none.
 *
 * @property pillar Instance of [BIGPillar].
 *
 */
internal class ServiceListFetcher(private val pillar: BIGPillar) {

    suspend fun fetch(): List<String> {
        // A null bigService gives an empty list, so callers never receive null.
        return pillar.bigService?.listFilePaths() ?: emptyList()
    }
}
