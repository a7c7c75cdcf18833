/*
 * Matches the start of an okio Buffer against an Options trie without consuming any bytes. It also
 * reads a line whose terminator index is already known, dropping a carriage return that comes just
 * before it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package bytes

import okio.Buffer
import okio.Options
import okio.Segment

object ByteStrings {
    /**
     * ASCII bytes of the lowercase hex digits, indexed by a nibble value from 0 to 15.
     */
    val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

    /**
     * Returns the option index of the longest match, -1 if none, or -2 when selectTruncated is set
     * and the buffer ends before the trie can decide. A scan node stores a negated count of
     * literal bytes, then one next step. A select node stores a count of candidate bytes, then
     * that many next steps. A next step of 0 or more is a final option index; a negative one is
     * the negated trie index of the next node.
     */
    fun selectPrefix(buffer: Buffer, options: Options, selectTruncated: Boolean): Int {
        // An empty buffer has no head segment, so nothing can match yet.
        val head = buffer.head ?: return if (selectTruncated) -2 else -1
        var segment: Segment? = head
        var data = head.data
        var pos = head.pos
        var limit = head.limit
        val trie = options.trie
        var trieIndex = 0
        var result = -1

        top@ while (true) {
            // Each trie node starts with its scan/select count followed by a possible result.
            val node = trie[trieIndex++]

            val possibleResult = trie[trieIndex++]
            if (possibleResult != -1) result = possibleResult

            val nextStep: Int

            if (segment === null) {
                // The whole circular segment list has been consumed, so the latest recorded result
                // stands unless truncation is reported.
                return if (selectTruncated) -2 else result
            } else if (node < 0) {
                // For example, node -3 at trieIndex 2 gives end 5: bytes are compared with
                // trie[2..4], and trie[5] holds the next step.
                val end = trieIndex + node * -1

                while (true) {
                    val byteToMatch = data[pos++]
                    if (byteToMatch.toInt() and 255 != trie[trieIndex]) {
                        return result
                    }

                    val scanComplete = ++trieIndex == end
                    if (pos == limit) {
                        segment = segment!!.next!!
                        pos = segment.pos
                        data = segment.data
                        limit = segment.limit
                        // Segments form a circular list, so coming back to head means the buffer
                        // is exhausted.
                        if (segment === head) {
                            if (!scanComplete) {
                                // The buffer ended in the middle of a literal run, so this option
                                // cannot be confirmed.
                                return if (selectTruncated) -2 else result
                            }

                            segment = null
                        }
                    }

                    if (scanComplete) {
                        nextStep = trie[trieIndex]
                        break
                    }
                }
            } else {
                val byteToMatch = data[pos++].toInt() and 255
                val end = trieIndex + node

                while (true) {
                    if (trieIndex == end) {
                        return result
                    }

                    if (byteToMatch == trie[trieIndex]) {
                        // Next steps sit node entries after their bytes: with node 2, a match at
                        // trie[3] takes trie[5].
                        nextStep = trie[trieIndex + node]
                        if (pos == limit) {
                            segment = segment!!.next!!
                            pos = segment.pos
                            data = segment.data
                            limit = segment.limit
                            if (segment === head) {
                                segment = null
                            }
                        }
                        break
                    }

                    trieIndex++
                }
            }

            if (nextStep >= 0) {
                return nextStep
            }

            trieIndex = -nextStep
        }
    }

    /**
     * newline is the index of the terminator byte. If the byte before it is 13, the line stops
     * there and both bytes are skipped; for example, "ab\r\n" with newline 3 reads "ab" and skips
     * 2. The newline > 0 check keeps index -1 from being read.
     */
    fun readUtf8Line(buffer: Buffer, newline: Long): String {
        return if (newline > 0L && buffer[newline - 1L] == 13.toByte()) {
            val result = buffer.readUtf8(newline - 1L)
            buffer.skip(2L)
            result
        } else {
            val result = buffer.readUtf8(newline)
            buffer.skip(1L)
            result
        }
    }
}
