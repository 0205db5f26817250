/*
 * A span of time, start to end in milliseconds: the guide window a batch of rows is read for.
 */
package unnamed

class HourRange(@JvmField val start: Long, @JvmField val end: Long)
