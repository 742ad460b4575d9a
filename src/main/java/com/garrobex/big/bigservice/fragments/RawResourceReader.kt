package com.garrobex.big.bigservice.fragments

import java.io.BufferedReader
import java.io.InputStreamReader

class RawResourceReader(
    private val rawResIds: List<Int>,
    private val fragment: OSSComplianceFragment,
    private val buff: StringBuilder
) {

    fun read() {
        for (rawResId in rawResIds) {
            val inputStream = fragment.resources.openRawResource(rawResId)
            val bReader =
                BufferedReader(
                    InputStreamReader(
                        inputStream
                    )
                )
            var line: String? = bReader.readLine()
            while (line != null) {
                // readLine drops line terminators, so every line, the last included, ends with
                // exactly one \n, whatever the resource used.
                buff.append(line).append("\n")
                line = bReader.readLine()
            }
        }
    }

}
