/*
 * Fills the fragment's OSS text view with compliance text built from one bundled third-party
 * licence resource, and must be called from a coroutine.
 */
package com.garrobex.big.bigservice.fragments

import com.garrobex.big.bigservice.R

class OssTextLoader(
    private val fragment: OSSComplianceFragment
) {

    suspend fun load() {
        fragment.binding.ossText.text =
            OSSComplianceFragment.buildComplianceText(
                fragment,
                listOf(
                    R.raw.big_thirdparty_oss_compliance
                )
            )
    }

}
