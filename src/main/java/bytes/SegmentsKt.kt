/*
 * Finds which segment holds a byte offset by binary search over cumulative segment end offsets.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package bytes

import okio.SegmentedByteString

internal fun SegmentedByteString.segmentForOffset(offset: Int): Int {
    val index = directory.binarySearch(offset + 1, 0, segments.size)
    // With directory [3, 7], offset 2 searches 3 and finds index 0. Offset 3 searches 4, misses,
    // and the insertion point 1 gives segment 1.
    return if (index >= 0) index else index.inv()
}
