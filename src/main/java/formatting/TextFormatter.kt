package formatting

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** Text helpers of the BIG screens and notifications. */
object TextFormatter {
    /** [text] with [part] in bold. */
    @JvmStatic
    fun highlight(text: String, part: String): SpannableString = SpannableString(text).apply {
        val start = text.indexOf(part)
        if (start >= 0 && part.isNotEmpty()) setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
