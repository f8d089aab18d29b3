package com.bravitor.app.helper

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC encryption of small stored values (payment state, watch timers, links) with the key
 * text the caller passes. The AES key is derived from that text and the salt (PBKDF2); the result
 * carries the salt and a random IV: base64(salt):base64(iv):base64(ciphertext).
 */
object ConfigCrypto {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    fun encrypt(key: String, salt: String, data: String): String {
        val saltBytes = salt.toByteArray(Charsets.UTF_8)
        // A fresh random 16-byte IV for every call, which is the AES block size. The same text
        // encrypts differently each time.
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, aesKey(key, saltBytes), IvParameterSpec(iv)) }
        return listOf(saltBytes, iv, cipher.doFinal(data.toByteArray(Charsets.UTF_8)))
            .joinToString(":") { Base64.encodeToString(it, Base64.NO_WRAP) }
    }

    /** Null when the text is not in the form encrypt writes; a wrong key throws. */
    fun decrypt(key: String, data: String): String? {
        // Base64 never contains ':', so exactly three parts are expected; any other count returns
        // null. Invalid base64 in a part throws IllegalArgumentException.
        val parts = data.split(":").takeIf { it.size == 3 }?.map { Base64.decode(it, Base64.NO_WRAP) } ?: return null
        // The salt is read back from the text, so decrypt needs only the key text.
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.DECRYPT_MODE, aesKey(key, parts[0]), IvParameterSpec(parts[1])) }
        return String(cipher.doFinal(parts[2]), Charsets.UTF_8)
    }

    private fun aesKey(key: String, salt: ByteArray): SecretKeySpec {
        // 1000 iterations and a 256-bit output, so the cipher is AES-256.
        val spec = PBEKeySpec(key.toCharArray(), salt, 1000, 256)
        return SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded, "AES")
    }
}

/** The name AppBillingHelper uses for it. */
typealias Crypto = ConfigCrypto
