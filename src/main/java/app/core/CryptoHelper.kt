/*
 * Text helpers with no shared state: AES encryption with a key from AppSettings, returned as
 * Base64; a name-based UUID; a fixed prefix; and an uppercase hex SHA-512 digest of input joined
 * with cohort.
 */
package app.core

import android.util.Base64
import app.contract.AppSettings
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class CryptoHelper(
    private val config: AppSettings
) {
    @Throws(IOException::class)
    fun encrypt(dataToEncrypt: String): String {
        // The UTF-8 key bytes are used as they are, so the key string must encode to 16, 24 or 32
        // bytes or init throws InvalidKeyException.
        val key = config.encryptionKey.toByteArray(charset = Charsets.UTF_8)
        val keySpec = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec)

        val encrypted = cipher.doFinal(dataToEncrypt.toByteArray(Charsets.UTF_8))
        // Base64.DEFAULT inserts line breaks, so all whitespace is removed to return one unbroken
        // string.
        return Base64.encodeToString(encrypted, Base64.DEFAULT).filterNot { it.isWhitespace() }
    }

    fun generateUuid(userAAID: String, password: String): String {
        // The same ID and password always give the same version-3 UUID.
        return UUID.nameUUIDFromBytes((userAAID + password).toByteArray(Charsets.UTF_8)).toString()
    }

    fun prefixHash(userHash: String): String {
        return "Upper123" + userHash
    }

    @Throws(NoSuchAlgorithmException::class)
    fun sha512Hex(input: String, cohort: String): String {
        val toHash = input + cohort
        val hash = MessageDigest.getInstance("SHA-512")
            .digest(toHash.toByteArray(Charsets.UTF_8))

        // Each byte becomes two characters, high nibble first, so 0x3F gives "3F"; masking with
        // 0x0F keeps negative bytes in range, so 0xFF gives "FF".
        val hexChars = CharArray(hash.size * 2)
        hash.forEachIndexed { i, byte ->
            hexChars[i * 2] = "0123456789ABCDEF"[byte.toInt() shr 4 and 0x0F]
            hexChars[i * 2 + 1] = "0123456789ABCDEF"[byte.toInt() and 0x0F]
        }
        return String(hexChars)
    }
}
