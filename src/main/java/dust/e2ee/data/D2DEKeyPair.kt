/*
 * Holds the raw public and private key bytes of one key pair.
 */
package dust.e2ee.data

class D2DEKeyPair(val publicKey: ByteArray, val privateKey: ByteArray)
