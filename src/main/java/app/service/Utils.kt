/*
 * Stateless helpers for hashing, string building, mapping small integer codes to names, copying
 * ASN.1 octets, building a Retrofit service and registering provider algorithms. Each function
 * stands alone and shares no state with the others.
 */
package app.service

import kotlin.jvm.internal.Intrinsics
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import org.spongycastle.asn1.ASN1OctetString
import org.spongycastle.asn1.ASN1Sequence
import org.spongycastle.util.Arrays
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object Utils {

    /**
     * For Int, hashCode() is the value itself, so (2, 3, 31) gives 31 * 5 = 155. Large inputs wrap
     * on overflow.
     */
    fun hashCombine(a: Int, b: Int, prime: Int): Int {
        return prime * (a.hashCode() + b)
    }

    fun directionName(direction: Int): String {
            // An unknown code returns the four-letter string "null", not a Kotlin null. senderName
            // below does the same.
            return when (direction) {
                1 -> "INBOUND"
                2 -> "OUTBOUND"
                else -> "null"
            }
        }

    fun senderName(sender: Int): String {
            return when (sender) {
                1 -> "User"
                2 -> "Server"
                else -> "null"
            }
        }

    fun substringAfterIndex(str: String, delim: Int, offset: Int): String {
        // delim is a char code: ("a:b", 58, 1) finds ':' at 1 and returns "b". If the char is
        // absent, indexOf gives -1, so offset 1 returns the whole string and offset 0 throws.
        return str.substring(str.indexOf(delim.toChar()) + offset)
    }

    fun concatMixed(a: String, b: Int, c: String, d: Int): String {
        return a + b + c + d
    }

    fun concatLong(a: String, b: Long): String {
        return a + b
    }

    fun copyOctets(seq: ASN1Sequence, index: Int): ByteArray {
        // The octets are cloned, so changing the result does not change the ASN.1 object.
        return Arrays.clone(ASN1OctetString.getInstance(seq.getObjectAt(index)).octets)
    }

    fun addAndResolve(list: MutableList<CallAdapter.Factory>, gson: RxJava2CallAdapterFactory, retrofit: Retrofit.Builder, map: Class<*>, tag: String): Any {
        // The factory is added before build(), then create() makes the service. A null result
        // throws NullPointerException carrying tag.
        list.add(gson)
        val stringCall = retrofit.build().create(map)
        Intrinsics.checkNotNullExpressionValue(stringCall, tag)
        return stringCall
    }

    fun intArrayOfThree(): IntArray {
        // Each call returns a new array, [1, 2, 3] here and [1, 2, 3, 4] in the next two
        // functions.
        return IntArray(3) { it + 1 }
    }

    fun intArrayOfFour(): IntArray {
        return IntArray(4) { it + 1 }
    }

    fun intArrayOfFourCopy(): IntArray {
        return IntArray(4) { it + 1 }
    }

    fun orientationConstant(orientation: Int): String {
        // Codes outside 1–4 throw NullPointerException, as do orientationLabel and flashModeName.
        return when (orientation) {
            1 -> "PORTRAIT_UP"
            2 -> "PORTRAIT_DOWN"
            3 -> "LANDSCAPE_LEFT"
            4 -> "LANDSCAPE_RIGHT"
            else -> throw NullPointerException()
        }
    }

    fun orientationLabel(orientation: Int): String {
        return when (orientation) {
            1 -> "DeviceOrientation.portraitUp"
            2 -> "DeviceOrientation.portraitDown"
            3 -> "DeviceOrientation.landscapeLeft"
            4 -> "DeviceOrientation.landscapeRight"
            else -> throw NullPointerException()
        }
    }

    fun flashModeName(mode: Int): String {
        return when (mode) {
            1 -> "off"
            2 -> "auto"
            3 -> "always"
            4 -> "torch"
            else -> throw NullPointerException()
        }
    }

    fun averageOfSums(a: Int, b: Int, c: Int, d: Int): Int {
        // Integer division truncates: (1, 2, 4, 2) gives 7 / 2 = 3. d = 0 throws
        // ArithmeticException.
        return (a + b + c) / d
    }

    fun isKnownMode(flash: Int): Boolean {
        // Only 1 to 3 count, so 4, which flashModeName names "torch", returns false.
        return when (flash) {
            1 -> true
            2 -> true
            3 -> true
            else -> false
        }
    }

    fun registerAlgorithm(provider: ConfigurableProvider, algo: String, impl: String, oid: String): StringBuilder {
        // Registers the mapping, then returns a new builder seeded with oid for the caller to
        // append to.
        provider.addAlgorithm(algo, impl)
        return StringBuilder().append(oid)
    }

    fun registerAlgorithmPair(provider: org.spongycastle.jcajce.provider.config.ConfigurableProvider, algo: String, impl: String, impl2: String, name: String): StringBuilder {
        // Two registrations in order, algo→impl then impl2→name; the returned builder starts
        // empty.
        provider.addAlgorithm(algo, impl)
        provider.addAlgorithm(impl2, name)
        return StringBuilder()
    }
}
