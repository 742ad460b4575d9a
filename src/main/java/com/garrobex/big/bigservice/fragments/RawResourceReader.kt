package com.garrobex.big.bigservice.fragments

import android.content.res.Resources
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Reads one raw licence file (res/raw/oss_licenses): plain text, the compliance text followed by
 * one line per licence URL, "licence name<TAB>URL" (a name on several lines gets all its URLs).
 * Lines with a tab fill [nameUrlMap]; every other line is the [compliance] text.
 */
class RawResourceReader(
    private val rawResId: Int,
    private val resources: Resources
) {
    private val buff = StringBuilder()
    val nameUrlMap = LinkedHashMap<String, Set<String>>()
    val compliance: String get() = buff.toString()

    init {
        read()
    }

    fun read() {
            val inputStream = resources.openRawResource(rawResId)
            val bReader =
                BufferedReader(
                    InputStreamReader(
                        inputStream
                    )
                )
            try {
                var line: String? = bReader.readLine()
                while (line != null) {
                    val nameUrl = line.split('\t')
                    if (nameUrl.size == 2) {
                        nameUrlMap.merge(nameUrl[0], setOf(nameUrl[1])) { lhs, rhs -> lhs + rhs }
                    } else {
                        // readLine drops line terminators, so every line, the last included, ends with
                        // exactly one \n, whatever the resource used.
                        buff.append(line).append("\n")
                    }
                    line = bReader.readLine()
                }
            } finally {
                bReader.close()
            }
    }

}
