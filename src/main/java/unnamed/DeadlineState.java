/*
 * Enum with the two states NINGUNO and VENCE and no further members.
 */
package unnamed;

public enum DeadlineState { NINGUNO, VENCE }
