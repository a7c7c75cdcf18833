/*
 * A grab-bag of helpers: CastUtils implements several callback and factory interfaces with small,
 * unrelated methods, and its companion exposes shared instances plus static utilities. The
 * utilities convert dp to pixels, build a namespaced path with validation and character escaping,
 * set a color's alpha, log with a caller tag taken from the stack, fill arrays, check strings, and
 * validate indexes with formatted messages. The largest piece computes a 64-bit fingerprint of a
 * byte array. It picks a mixing path by length and reads 4- and 8-byte little-endian values
 * through readIntLE and readLongLE, combining them with hashLen16 and weakHashLen32WithSeeds.
 */
package app.util2

import android.util.Log

import cast.NamespaceRules
import checks.Messages
import com.dordatro.mrt_app.R
import com.google.firebase.FirebaseApp
import components.InstanceContainer
import components.InstanceFactory
import core.AppServices
import iteration.EmptyIterable
import iteration.EmptyIterator
import iteration.ListFactory
import reactive.ValueConsumer
import settings.SettingsListener
import settings.SettingsProvider
import strings.StringConcat
import supply.ValueSupplier

import java.lang.Long.rotateRight
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The class has no fields, so each interface method works on its argument alone or on outside
 * state and keeps nothing between calls.
 */
class CastUtils() : EventConsumer, InstanceFactory, ValueConsumer, ValueSupplier, ListFactory, SettingsListener {

    /**
     * The settings argument is neither stored nor read, so this builds the same object as the
     * no-argument constructor.
     */
    constructor(settings: SettingsProvider) : this()

    override fun accept(t: Any?) {
        // The event must be a String: null or any other type makes the cast throw before anything
        // is logged.
        DebugLog.log("Event Triggered: ${(t as String).toString()}")
    }

    override fun create(container: InstanceContainer): Any? {
        // Looks up two dependencies in the container and passes them, with null as the third
        // argument, to a factory call whose result is returned unchanged.
        return com.google.android.gms.internal.firebase_ml.a_2.a_3(
            container.lookup(FirebaseApp::class.java),
            container.lookup(com.google.android.gms.internal.firebase_ml.a_2.b_2::class.java),
            null
        )
    }

    override fun provide(): Any? {
        // Delegates to the shared AppServices instance on every call, so no value is cached here.
        return AppServices.instance.component().value()
    }

    override fun get(): Any? {
        // Each call returns a new empty list, so callers never share a list.
        return ArrayList<Any?>()
    }

    companion object {
        /**
         * Each of these fields, and lazyInstance below, holds its own CastUtils object, created
         * when the companion is initialized; they are separate objects exposed under different
         * interface types.
         */
        @JvmField
        val eventSink: EventConsumer = CastUtils()

        @JvmField
        val instanceFactory: InstanceFactory = CastUtils()

        @JvmField
        val sharedInstance = CastUtils()

        @JvmField
        val defaultInstance = CastUtils()

        @JvmField
        val kycButtonAttrs = intArrayOf(
            R.attr.t2pKycSdkButtonColor, R.attr.t2pKycSdkIconLeft, R.attr.t2pKycSdkIconRight,
            R.attr.t2pKycSdkStyleId
        )

        @JvmField
        val emptyIterator: Iterator<*> = EmptyIterator(0)

        @JvmField
        val emptyIterable: Iterable<*> = EmptyIterable(0)

        @JvmField
        val lazyInstance: ListFactory = CastUtils()

        /**
         * Fixed 64-bit multipliers used only by fingerprint64 and its mixing steps.
         */
        private const val K0 = -4348849565147123417L
        private const val K1 = -5435081209227447693L
        private const val K2 = -7286425919675154353L

        //dp value to pixel value
        @JvmStatic
        fun dpToPxFloat(value: Float): Float {
            // Applies no rounding, so fractional pixel values are kept as they are.
            val density = com.google.firebase.messaging.j_2.h.resources.displayMetrics.density
            return (value * density)
        }

        @JvmStatic
        fun dpToPx(value: Int): Int {
            val density = com.google.firebase.messaging.j_2.h.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10 dp
            // at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
            return (value.toFloat() * density + 0.5f).toInt()
        }

        @JvmStatic
        fun buildNamespacedPath(basePath: String, applicationId: String, namespaces: Collection<String>?): String {
            val devicePathBuilder = StringBuilder(basePath)
            // The ID is uppercased with the default locale and then must consist only of hex
            // digits, so "0f1e" passes as "0F1E" but "0g" throws.
            val upperCaseApplicationId = applicationId.uppercase(java.util.Locale.getDefault())
            if (!upperCaseApplicationId.matches(Regex("[A-F0-9]+"))) {
                throw IllegalArgumentException("Invalid application ID: $applicationId")
            }
            devicePathBuilder.append("/")
            devicePathBuilder.append(upperCaseApplicationId)
            if (namespaces != null) {
                // A null collection is allowed and handled below, but an empty one is rejected.
                if (namespaces.isEmpty()) {
                    throw IllegalArgumentException("Must specify at least one namespace")
                }
                devicePathBuilder.append("/")
                // Namespaces are joined with commas, with no comma before the first one.
                var isFirstNamespace = true
                for (namespace in namespaces) {
                    NamespaceRules.checkNamespace(namespace)
                    if (isFirstNamespace) {
                        isFirstNamespace = false
                    } else {
                        devicePathBuilder.append(",")
                    }
                    var encodedNamespace: String = namespace
                    // Characters outside the allowed set are written as %xxxx escapes
                    if (!NamespaceRules.validPattern.matcher(namespace).matches()) {
                        val encodedResult = StringBuilder(namespace.length)
                        for (i in namespace.indices) {
                            val c: Char = namespace[i]
                            if (isRegChar(c) || c == '-' || c == '_' || c == '.' || c == ':') {
                                encodedResult.append(c)
                            } else {
                                // Only when the whole namespace fails the pattern is it
                                // re-encoded: letters, digits and - _ . : are kept, and any other
                                // character becomes % plus four lowercase hex digits, so a space
                                // becomes "%0020".
                                encodedResult.append(String.format("%%%04x", c.code and 0xFFFF))
                            }
                        }
                        encodedNamespace = encodedResult.toString()
                    }
                    devicePathBuilder.append(encodedNamespace)
                }
            }
            // A null namespace list yields basePath/APPID/, while a non-empty list yields
            // basePath/APPID/ns1,ns2 with no trailing slash.
            if (namespaces == null) {
                devicePathBuilder.append("/")
            }
            return androidx.mediarouter.media.f_2.k(devicePathBuilder, "/", "/", "ALLOW_IPV6")
        }

        private fun isRegChar(c: Char): Boolean {
            return (c in 'A'..'Z' || c in 'a'..'z' || c in '0'..'9')
        }

        // Replaces the alpha byte of the color with the clamped alpha value
        @JvmStatic
        fun withAlpha(intColor: Int, alpha: Int): Int {
            val range: IntRange = (0..255)
            val newAlpha = alpha.coerceIn(range)

            // Keeps the low 24 color bits and puts the clamped alpha on top: color 0x80112233 with
            // alpha 64 gives 0x40112233, and alpha 300 is clamped to 255.
            val tint = intColor and 0x00FFFFFF
            return (newAlpha shl 24) or tint
        }

        @JvmStatic
        fun logError(message: Any?) {
            Log.e("RootBeer", trackingTag() + message)
            Log.e("QLog", trackingTag() + message)
        }

        // Describes the caller of the logging method as "Class: method() [line] - "
        @JvmStatic
        fun trackingTag(): String {
            val stackTrace = Throwable().stackTrace
            // Frame 0 is trackingTag and frame 1 is its direct caller, so frame 2 is one level
            // above that; the tag names that frame, with the package stripped from the class name.
            val methodName = stackTrace[2].methodName
            val className = stackTrace[2].className
            val lineNumber = stackTrace[2].lineNumber
            return className.substring(className.lastIndexOf('.') + 1) + ": " + methodName + "() [" + lineNumber + "] - "
        }

        @JvmStatic
        fun fillArray(array: IntArray, value: Int) {
            var length = array.size
            // Arrays shorter than 8 are filled one element at a time.
            if (length < 8) {
                while (--length >= 0) array[length] = value
            } else {
                val halfLength = length shr 1
                var i = 0
                while (i < 4) {
                    array[i++] = value
                }
                // Each pass copies the already-filled prefix right after itself, doubling it. For
                // size 20, half is 10: four elements are set, the prefix grows to 8 and then 16,
                // and the last copy fills indexes 16 to 19.
                while (i <= halfLength) {
                    System.arraycopy(array, 0, array, i, i)
                    i = i shl 1
                }
                if (i < length) {
                    System.arraycopy(array, 0, array, i, length - i)
                }
            }
        }

        @JvmStatic
        fun isPrintableAscii(string: String): Boolean {
            for (i in string.indices) {
                val c = string[i]
                // Only codes 32 to 126 count as printable, so tabs, newlines and any non-ASCII
                // character fail, and an empty string passes.
                if (c.toInt() < 32 || c.toInt() > 126) {
                    return false
                }
            }
            return true
        }

        // Alternates the characters of both strings; the first may be one character longer
        @JvmStatic
        fun interleave(first: String, second: String): String {
            val difference = first.length - second.length
            if (difference < 0 || difference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val length = first.length
            val capacity = second.length + length
            val builder = StringBuilder(capacity)
            // For "abc" and "de" this yields "adbec". The length check above guarantees that the
            // second string runs out only at the last character of the first.
            for (i in 0 until first.length) {
                builder.append(first[i])
                if (second.length > i) {
                    builder.append(second[i])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun logVerbose(message: Any?) {
            Log.v("RootBeer", trackingTag() + message)
        }

        @JvmStatic
        fun lookupValue(index: Int): Int {
            // Returns index + 1 for indexes 0 to 2, so 1 gives 2, and it falls back to 1 for any
            // other index, such as 5.
            val values = intArrayOf(1, 2, 3)
            for (i in 0 until 3) {
                val value = values[i]
                val position = value - 1
                if (position == index) {
                    return value
                }
            }
            return 1
        }

        @JvmStatic
        fun readIntLE(bytes: ByteArray, offset: Int): Int {
            // Each byte is masked with 0xff to stop sign extension; bytes 01 02 03 04 read as
            // 0x04030201. The four bytes from offset must exist, or indexing throws.
            val low = (bytes[offset].toInt() and 0xff) or
                    ((bytes[offset + 1].toInt() and 0xff) shl 8) or
                    ((bytes[offset + 2].toInt() and 0xff) shl 16)
            return ((bytes[offset + 3].toInt() and 0xff) shl 24) or low
        }

        @JvmStatic
        fun hashLen16(first: Long, second: Long, mul: Long): Long {
            // Mixes two values with the multiplier twice, each time folding the high bits down
            // with a 47-bit unsigned shift. fingerprint64 uses it as its final combining step.
            val a = (first xor second) * mul
            val b = (a xor (a ushr 47) xor second) * mul
            return (b xor (b ushr 47)) * mul
        }

        // 64-bit fingerprint of the whole array
        @JvmStatic
        fun fingerprint64(bytes: ByteArray): Long {
            var length = bytes.size
            if (length < 0 || length > bytes.size) {
                throw IndexOutOfBoundsException(
                    StringConcat.join(67, "Out of bound index with offput: 0 and length: ", length)
                )
            }
            // The length selects the path: 0, 1–3, 4–7, 8–16, 17–32, 33–64, or more than 64 bytes,
            // and each path reads only positions that exist for its length.
            if (length <= 32) {
                if (length <= 16) {
                    if (length >= 8) {
                        val mul = (length shl 1) + K2
                        val a = readLongLE(bytes, 0) + K2
                        val b = readLongLE(bytes, length - 8)
                        return hashLen16(rotateRight(b, 37) * mul + a, (rotateRight(a, 25) + b) * mul, mul)
                    }
                    // Reads two 4-byte values, at the start and at length - 4, which overlap for
                    // lengths under 8; with 5 bytes they cover bytes 0–3 and 1–4.
                    if (length >= 4) {
                        return hashLen16(
                            length + ((readIntLE(bytes, 0).toLong() and 0xffffffffL) shl 3),
                            readIntLE(bytes, length - 4).toLong() and 0xffffffffL,
                            (length shl 1) + K2
                        )
                    }
                    // For 1 to 3 bytes, the first, middle and last bytes are mixed; with 3 bytes
                    // these are indexes 0, 1 and 2, and with 1 byte the same byte is used three
                    // times.
                    if (length > 0) {
                        val mixed = (((bytes[0].toInt() and 0xff) + ((bytes[length shr 1].toInt() and 0xff) shl 8)) * K2) xor
                                ((length + ((bytes[length - 1].toInt() and 0xff) shl 2)) * K0)
                        return (mixed xor (mixed ushr 47)) * K2
                    }
                    // An empty array always fingerprints to K2.
                    return K2
                }
                // For 17 to 32 bytes, four 8-byte reads at 0, 8, length - 16 and length - 8 cover
                // the whole array, with some overlap.
                val mul = (length shl 1) + K2
                val a = readLongLE(bytes, 0) * K1
                val b = readLongLE(bytes, 8)
                val c = readLongLE(bytes, length - 8) * mul
                val d = readLongLE(bytes, length - 16) * K2
                val rotated = rotateRight(a + b, 43)
                return hashLen16(d + (rotateRight(c, 30) + rotated), rotateRight(b + K2, 18) + a + c, mul)
            }
            // For 33 to 64 bytes, the 17–32 mix is done first, and its outputs y and z seed a
            // second round over bytes 16–31 and the 32 bytes before the end.
            if (length <= 64) {
                val mul = (length shl 1) + K2
                val a = readLongLE(bytes, 0) * K2
                val b = readLongLE(bytes, 8)
                val c = readLongLE(bytes, length - 8) * mul
                val d = readLongLE(bytes, length - 16) * K2
                val rotated = rotateRight(a + b, 43)
                val y = rotateRight(c, 30) + rotated + d
                val z = hashLen16(y, rotateRight(b + K2, 18) + a + c, mul)
                val e = readLongLE(bytes, 16) * mul
                val f = readLongLE(bytes, 24)
                val g = (readLongLE(bytes, length - 32) + y) * mul
                val h = (readLongLE(bytes, length - 24) + z) * mul
                val rotatedSecond = rotateRight(e + f, 43)
                return hashLen16(rotateRight(g, 30) + rotatedSecond + h, rotateRight(f + a, 18) + e + g, mul)
            }
            // For arrays longer than 64 bytes, the running state is x, y, z and the two-element
            // arrays v and w, all carried from one 64-byte pass to the next.
            var x = 2480279821605975764L
            var y = 1390051526045402406L
            val v = LongArray(2)
            val w = LongArray(2)
            var z = readLongLE(bytes, 0) + 95310865018149119L
            // Working from length - 1 means a full final chunk is left for the tail step. For 100
            // bytes, end = 64, lastChunk = 35 and lastStart = 36; for 128 bytes, end = 64 and
            // lastStart = 64.
            length--
            val end = (length / 64) shl 6
            val lastChunk = length and 0x3f
            val lastStart = end + lastChunk - 63
            var offset = 0
            // Since length is over 64, end is at least 64, so the loop body runs at least once and
            // exits only by the return below.
            while (true) {
                val seedSum = z + x + v[0]
                val rotatedX = rotateRight(readLongLE(bytes, offset + 8) + seedSum, 37) * K1
                val xPlusV = x + v[1]
                val rotatedY = rotateRight(readLongLE(bytes, offset + 48) + xPlusV, 42) * K1
                val mixed = rotatedX xor w[1]
                val firstV = v[0]
                x = readLongLE(bytes, offset + 40) + firstV + rotatedY
                z = rotateRight(y + w[0], 33) * K1
                // weakHashLen32WithSeeds overwrites v and w in place, so each pass feeds the next
                // through these arrays.
                weakHashLen32WithSeeds(bytes, offset, v[1] * K1, mixed + w[0], v)
                weakHashLen32WithSeeds(bytes, offset + 32, w[1] + z, readLongLE(bytes, offset + 16) + x, w)
                offset += 64
                if (offset == end) {
                    // Last 64 bytes, taken from the end of the array
                    val mul = ((mixed and 0xffL) shl 1) + K1
                    w[0] += lastChunk.toLong()
                    v[0] += w[0]
                    w[0] += v[0]
                    val finalSum = z + x + v[0]
                    val finalX = rotateRight(readLongLE(bytes, lastStart + 8) + finalSum, 37) * mul
                    val finalXPlusV = x + v[1]
                    val finalY = rotateRight(readLongLE(bytes, lastStart + 48) + finalXPlusV, 42) * mul
                    val finalMixed = finalX xor (w[1] * 9L)
                    val firstVTimesNine = v[0] * 9L
                    val finalSeed = readLongLE(bytes, lastStart + 40) + firstVTimesNine + finalY
                    val finalZ = rotateRight(mixed + w[0], 33) * mul
                    weakHashLen32WithSeeds(bytes, lastStart, v[1] * mul, finalMixed + w[0], v)
                    weakHashLen32WithSeeds(bytes, lastStart + 32, w[1] + finalZ, readLongLE(bytes, lastStart + 16) + finalSeed, w)
                    return hashLen16(
                        androidx.appcompat.widget.d_2.e((finalSeed ushr 47) xor finalSeed, K0, hashLen16(v[0], w[0], mul), finalMixed),
                        hashLen16(v[1], w[1], mul) + finalZ,
                        mul
                    )
                }
                // y takes this pass's mixed value only when another pass follows; the tail step
                // reads mixed directly instead.
                y = mixed
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // start 5 and end 3 with size 10 give the message that end must not be less than
            // start; a bad start is reported before a bad end.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            Messages.format("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            badPositionIndex(end, size, "end index")
                        }
                    } else {
                        badPositionIndex(start, size, "start index")
                    }
                )
            }
        }

        // Stores two 64-bit results of the 32 bytes at offset into output
        @JvmStatic
        fun weakHashLen32WithSeeds(bytes: ByteArray, offset: Int, seedA: Long, seedB: Long, output: LongArray) {
            // Reads 32 bytes from offset, and the caller keeps offset + 32 within the array. The
            // two results go into output[0] and output[1], replacing what was there.
            val first = readLongLE(bytes, offset)
            val second = readLongLE(bytes, offset + 8)
            val third = readLongLE(bytes, offset + 16)
            val fourth = readLongLE(bytes, offset + 24)
            val a = seedA + first
            val rotated = rotateRight(seedB + a + fourth, 21)
            val c = second + a + third
            val b = rotateRight(c, 44) + rotated
            output[0] = c + fourth
            output[1] = b + a
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int): Int {
            // Valid indexes are 0 to size - 1 and are returned unchanged. Index 3 with size 3 gets
            // the "must be less than size" message, and a negative size throws
            // IllegalArgumentException only when the index is not negative.
            if (index >= 0 && index < size) {
                return index
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    val negativeMessage = StringConcat.join(26, "negative size: ", size)
                    throw IllegalArgumentException(negativeMessage)
                }
                message = Messages.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = Messages.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun readLongLE(bytes: ByteArray, offset: Int): Long {
            // The buffer's position starts at offset, so the read takes bytes offset to offset +
            // 7. The wrap throws IndexOutOfBoundsException when fewer than 8 bytes remain.
            val buffer = ByteBuffer.wrap(bytes, offset, 8)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            return buffer.long
        }

        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, description: String): String {
            // Returns the message rather than throwing it, so the caller decides the exception
            // type; only a negative size throws here.
            if (index < 0) {
                return Messages.format("%s (%s) must not be negative", description, index)
            }
            if (size < 0) {
                throw IllegalArgumentException(StringConcat.join(26, "negative size: ", size))
            }
            return Messages.format("%s (%s) must not be greater than size (%s)", description, index, size)
        }
    }
}
