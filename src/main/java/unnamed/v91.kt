/*
 * The fresh state pm's variant 1 gives its collector wrapper: a box for the last value passed
 * on (Kotlin's own Ref.ObjectRef).
 */
package unnamed

typealias v91 = kotlin.jvm.internal.Ref.ObjectRef<Any?>
