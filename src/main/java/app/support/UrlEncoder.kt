/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding, using a key and IV built from fixed
 * strings. It returns the ciphertext as Base64, or null if any step throws.
 */
package app.support

import java.nio.charset.Charset
import java.security.Key
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object UrlEncoder {

    @JvmStatic
    fun String.encrypt(): String? {
        return try {

            val myIv = IvParameterSpec("mMb8QUrNoELdSR4i".toByteArray(Charset.forName("UTF-8")))
            val key: Key = SecretKeySpec(
                "YOUR_32_BYTE_AES_KEY_PLACEHOLDER".toByteArray(Charset.forName("UTF-8")), "AES"
            )
            val aesEncryptCipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            aesEncryptCipher.init(Cipher.ENCRYPT_MODE, key, myIv)
            // Kotlin's toByteArray uses UTF-8 by default.
            val encryptedParam: ByteArray? = aesEncryptCipher.doFinal(toByteArray())
            // java.util.Base64 exists only from API 26. Older devices use the Android encoder,
            // whose DEFAULT flag adds line breaks, so output text can differ between the two
            // paths.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Base64.getEncoder().encodeToString(encryptedParam)
            } else {
                android.util.Base64.encodeToString(encryptedParam, android.util.Base64.DEFAULT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
