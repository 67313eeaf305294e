/*
 * Checks a SHA1withRSA signature over a UTF-8 string, with both the public key and the signature
 * supplied as Base64 text.
 */
package app.billing

import android.util.Base64

import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object SignatureVerifier {

    // Any failure while decoding or verifying yields false.
    fun verifySignature(
        base64PublicKey: String,
        signedData: String,
        signature: String
    ): Boolean {

        return try {
            val keyFactory =
                KeyFactory.getInstance("RSA")

            val decodedKey =
                Base64.decode(
                    base64PublicKey,
                    Base64.DEFAULT
                )

            // The decoded bytes must be an X.509 SubjectPublicKeyInfo RSA key; otherwise
            // generatePublic throws and the catch turns that into false.
            val publicKey: PublicKey =
                keyFactory.generatePublic(
                    X509EncodedKeySpec(decodedKey)
                )

            // initVerify must come before update, and update before verify; the exact UTF-8 bytes
            // are hashed, so any change to whitespace or encoding in signedData makes verify
            // return false.
            Signature.getInstance("SHA1withRSA")
                .apply {
                    initVerify(publicKey)

                    update(
                        signedData.toByteArray(
                            Charsets.UTF_8
                        )
                    )
                }
                .verify(
                    Base64.decode(
                        signature,
                        Base64.DEFAULT
                    )
                )
        } catch (_: Exception) {
            false
        }
    }
}
