/*
 * Shows the open-source license notices: onCreateView inflates the layout and waits until
 * buildComplianceText has read every raw license resource and assembled the text. The builder
 * merges each reader's license names with their URL sets, appends each reader's own compliance
 * text, and then fills a string-resource template with the sorted names and all URLs. The binding
 * is cleared in onDestroyView.
 */
package com.garrobex.big.bigservice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrobex.big.bigservice.R
import com.garrobex.big.bigservice.databinding.BigFragmentOssComplianceBinding
import com.garrobex.big.bigservice.util.LifecycleLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.apache.commons.text.StrSubstitutor
import java.util.TreeMap
import java.util.function.BiFunction

class OSSComplianceFragment : Fragment() {
    private var binding: BigFragmentOssComplianceBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(LifecycleLogger())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BigFragmentOssComplianceBinding.inflate(inflater)

        // The text is built before the view is returned.
        runBlocking {
            binding!!.ossText.text = buildComplianceText(listOf(R.raw.oss_licenses))
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Based on the list of license file resource references, build a compliance treatise
         * appropriate for display to the user of this application.
         * @param licenseFileResourceRefs List of license file resource references to use to build the compliance treatise.
         * @return The compliance treatise.
         */
        @JvmStatic
        suspend fun OSSComplianceFragment.buildComplianceText(licenseFileResourceRefs: List<Int>): String {
            val buff = StringBuilder()
            withContext(Dispatchers.IO) {
                // The readers are built once and reused by both loops below.
                val readers = licenseFileResourceRefs.map { RawResourceReader(it, resources) }

                // TreeMap keeps names sorted, so the joined name list is alphabetical.
                val combinedLicenses = TreeMap<String, Set<String>>()
                for (reader in readers) {
                    for ((licenseName, urls) in reader.nameUrlMap) {
                        // Map.merge stores urls when the name is new and otherwise calls the
                        // function with the stored set and the new one; for example, MIT->{a} then
                        // MIT->{b} gives MIT->{a, b}.
                        combinedLicenses.merge(
                            licenseName,
                            urls, object : BiFunction<Set<String>?, Set<String>?, Set<String>> {
                                override fun apply(
                                    lhs: Set<String>?, rhs: Set<String>?
                                ): Set<String> {
                                    lhs ?: return java.util.Set.of()
                                    rhs ?: return java.util.Set.of()
                                    return lhs + rhs
                                }
                            })
                    }
                }
                // Concatenate the text of each of the individual compliance treatises, appending
                // URLs giving legal terms applicable to all of the licenses.
                for (reader in readers) {
                    // Strips spaces and control characters from both ends, then ends each text
                    // with exactly one newline.
                    buff.append(reader.compliance.trim { it <= ' ' }).append("\n")
                }
                // With no license names, the template is not appended at all.
                if (!combinedLicenses.isEmpty()) {
                    val legalNoticesMap = HashMap<String, String>()
                    legalNoticesMap["LicenseNames"] = combinedLicenses.keys.joinToString(separator = "\n")

                    // URLs come in license-name order, and a URL listed under two names appears
                    // twice.
                    val urlReferences = combinedLicenses.values.flatten()

                    if (urlReferences.isNotEmpty()) {
                        // When there are no URLs, this key is absent and StrSubstitutor leaves
                        // that variable in the template unreplaced.
                        legalNoticesMap["LicenseLegalNotices"] =
                            urlReferences.joinToString(prefix = "\n", separator = "\n", postfix = "\n")
                    }
                    val substitutor = StrSubstitutor(legalNoticesMap)
                    // getString comes from the fragment receiver, so the fragment must be attached
                    // to a context.
                    buff.append(substitutor.replace(getString(R.string.big_compliance_body_text)))
                }
            }
            return buff.toString()
        }
    }
}
