/*
 * The 360-video orientation role's queue of timed rotation matrices (SegmentEncoder's matrix role
 * keeps one beside its two matrices; nothing reads it yet).
 */
package unnamed;

public final class MatrixQueue {
}
