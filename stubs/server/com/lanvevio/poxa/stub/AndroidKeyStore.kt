// Stand-in for the device's Android key store, which Robolectric lacks: a JCA provider under the
// same name that makes AES keys and keeps them in memory under the alias the key's spec names.
// The tests install it, as a device has it installed.
package com.lanvevio.poxa.stub

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStore : Provider("AndroidKeyStore", "1.0", "Android key store stand-in") {
    init {
        put("KeyStore.AndroidKeyStore", Almacen::class.java.name)
        put("KeyGenerator.AES", Xerador::class.java.name)
    }

    class Almacen : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineGetKey(alias: String, password: CharArray?): Key? = chaves[alias]
        override fun engineContainsAlias(alias: String) = chaves.containsKey(alias)
        override fun engineIsKeyEntry(alias: String) = chaves.containsKey(alias)
        override fun engineDeleteEntry(alias: String) { chaves.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(chaves.keys)
        override fun engineSize() = chaves.size
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Importing a key throws here, whereas the device's Android key store accepts imported
         * keys.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) =
            throw UnsupportedOperationException("Keys are made by the key generator")
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw UnsupportedOperationException("Keys are made by the key generator")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("No certificates")
        override fun engineStore(stream: OutputStream?, password: CharArray?) =
            throw UnsupportedOperationException("The key store can't be exported")
    }

    class Xerador : KeyGeneratorSpi() {
        private var alias: String? = null

        // Read by name: the spec's class may come from another Robolectric sandbox than this one.
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }

        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("A key spec is required")
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("A key spec is required")

        override fun engineGenerateKey(): SecretKey {
            // Every key is 256 bits whatever the spec asks. Its bytes can also be read through
            // getEncoded, which keys made in the device's Android key store do not allow.
            val key = SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES")
            chaves[alias ?: throw IllegalStateException("Not initialised")] = key
            return key
        }
    }

    companion object {
        /**
         * One static map keeps every key for the life of the process, so keys are lost when it
         * ends, unlike a device's key store.
         */
        private val chaves = ConcurrentHashMap<String, Key>()
    }
}
