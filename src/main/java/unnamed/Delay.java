/*
 * A dispatcher that schedules resumptions after a delay itself (kotlinx-coroutines' Delay):
 * delay and withTimeout use it instead of the shared timer thread.
 */
package unnamed;

public interface Delay extends kotlinx.coroutines.Delay {
}
