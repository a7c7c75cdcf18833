/*
 * Orders either byte arrays or integer ranges, choosing the rule from the kind given at
 * construction, and the companion keeps one shared instance for each kind.
 */
package app.util.compare

import android.util.Range
import java.util.Comparator

class OrderingComparator (private val kind: Int): Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        // Kind 0 compares byte arrays and any other value compares ranges.
        when(kind)	{
            0 -> /*Bytes*/			    {
                val x = o1 as ByteArray
                val y = o2 as ByteArray
                // Length decides first, so a 2-byte array sorts before any 3-byte array.
                if (x.size != y.size)	return x .size - y .size

                for (i in x.indices)	{
                    // Bytes compare as signed values.
                    if (x [i] != y [i])	return x [i] - y [i]
                }

                return 0
            }
            else -> /*Ranges*/			{
                val x = o1 as Range<Int>
                val y = o2 as Range<Int>
                // Higher upper bounds come first, and ties put the lower bound ascending; e.g.
                // [1,5] precedes [0,3], and [0,5] precedes [2,5].
                if (x.upper > y.upper)
                    return -1
                // sort descending
                if (x.upper < y.upper)
                    return +1
                if (x.lower < y.lower)
                    return -1
                if (x.lower > y.lower)
                    return +1
                return 0
            }
        }
    }

    companion object	{
        val BYTES_COMPARATOR: OrderingComparator = OrderingComparator(0)

        val RANGE_COMPARATOR: OrderingComparator = OrderingComparator(1)
    }

}
