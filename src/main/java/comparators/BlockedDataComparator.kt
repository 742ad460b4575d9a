package comparators

import com.garrobex.big.bigservice.notifications.BlockedData

/** Kind 1 puts blocked connections oldest first, kind 2 newest first. */
class BlockedDataComparator(private val kind: Int) : Comparator<BlockedData> {
    override fun compare(a: BlockedData, b: BlockedData): Int =
        if (kind == 1) a.timestamp.compareTo(b.timestamp) else b.timestamp.compareTo(a.timestamp)
}
