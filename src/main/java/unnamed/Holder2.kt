/*
 * The Kotlin function face of ConfigProvider: invoke() returns what ConfigProvider(kind).get()
 * returns (kind 28: a new random id, 16 random bytes as 32 lower-case hex characters).
 */
package unnamed

class Holder2(val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = ConfigProvider(kind).get()
}
