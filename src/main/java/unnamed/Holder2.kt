/*
 * Makes a new random id (seal, token, instance): 16 random bytes as 32 lower-case hex characters,
 * the form DeviceIdentity.isValidId accepts.
 */
package unnamed

import java.security.SecureRandom

class Holder2(val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = DeviceIdentity.toHex(ByteArray(16).also { SecureRandom().nextBytes(it) })
}
