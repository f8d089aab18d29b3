package com.bravitor.app

/**
 * Decrypts key material from the native key library. That library is not part of this build, so
 * there is nothing to decrypt: every call fails.
 */
object Decryptor {
    /**
     * Callers must expect UnsupportedOperationException; no input, empty or not, returns a value.
     */
    fun decrypt(encrypted: String, salt: String, iv: String): String =
        throw UnsupportedOperationException("native key library not available")
}
