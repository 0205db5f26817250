/*
 * Drives a repeating value animation from timestamps. Each update call moves a phase machine
 * through idle, a move toward a target, a hold, and then either a fade out and fade in or a curved
 * return to zero. It writes the resulting value, opacity and a duration into public fields for the
 * caller to read. Phase lengths come from the constructor, except the move, whose length is
 * computed from the distance passed when the idle phase ends. startTime anchors the current phase
 * and is pushed forward by each finished phase's length, so one call can cross several phases and
 * leftover time carries over. After stepCount cycles the machine stops in FIN.
 */
package unnamed;

public final class CurveAnimator {

    public final float maxSpeed;

    public final int stepCount;

    public final short idleTime;

    public final short rampTime;

    public final short holdTime;

    public final short cycleTime;

    public final short stepTime;

    public PlaybackState phase;

    public float target;

    public long totalTime;

    public long rampLength;

    public float value;

    public float opacity;

    public long valueDuration;

    public int step;

    public long startTime;

    /**
     * Durations are narrowed to short, so each must fit the short range to keep its value; the
     * animation starts in QUIETO with full opacity and no anchor time.
     */
    public CurveAnimator(float maxSpeed, int stepCount, long idleTime, long rampTime, long holdTime, long cycleTime,
            long stepTime) {
        this.phase = PlaybackState.QUIETO;
        this.opacity = 1.0f;
        this.startTime = -1L;
        this.maxSpeed = maxSpeed;
        this.stepCount = stepCount;
        this.idleTime = (short) (int) idleTime;
        this.rampTime = (short) (int) rampTime;
        this.holdTime = (short) (int) holdTime;
        this.cycleTime = (short) (int) cycleTime;
        this.stepTime = (short) (int) stepTime;
    }

    public final void update(long now, float distance) {
        long idle = this.idleTime;
        long hold = this.holdTime;
        long cycle = this.cycleTime;
        long stepLength = this.stepTime;

        // Once finished, calls return at once and the output fields keep the values written by the
        // last call.
        if (this.phase == PlaybackState.FIN) return;

        // The first call anchors the timeline at now, so the idle phase is measured from the first
        // update rather than from construction.
        if (this.startTime < 0L) {
            this.startTime = now;
        }
        float speed;
        // Advance through every phase whose duration has already elapsed
        while (true) {
            PlaybackState currentPhase = this.phase;
            speed = this.maxSpeed;

            if (currentPhase == PlaybackState.FIN) break;

            long phaseDuration;
            // Phase lengths are picked by ordinal; ordinals 3 and 4 share the cycle length, and
            // ordinal 6 uses Long.MAX_VALUE so it never times out.
            switch (currentPhase.ordinal()) {
                case 0:
                    phaseDuration = idle;
                    break;
                case 1:
                    phaseDuration = this.totalTime;
                    break;
                case 2:
                    phaseDuration = hold;
                    break;
                case 3:
                case 4:
                    phaseDuration = cycle;
                    break;
                case 5:
                    phaseDuration = stepLength;
                    break;
                case 6:
                    phaseDuration = Long.MAX_VALUE;
                    break;
                default:
                    Diagnostics.throwAssertion();
                    return;
            }
            long start = this.startTime;
            // Stop at the first phase still running; otherwise its whole length is added to
            // startTime before switching, which keeps any overshoot for the next phase.
            if (now - start < phaseDuration) {
                break;
            }
            this.startTime = start + phaseDuration;
            PlaybackState nextPhase;
            switch (this.phase.ordinal()) {
                case 0: {
                    // Leaving idle samples distance once as this cycle's target, with negatives
                    // becoming 0. Example: distance 300 and maxSpeed 0.5 give 600; with rampTime
                    // 200, rampLength is 200 and totalTime 800, since the two ramps together cost
                    // one extra ramp length of time. A short move caps the ramp: distance 50 gives
                    // 100, ramp 100 and total 200, with no cruise.
                    double ratio = (this.target = Math.max(0.0f, distance)) / speed;
                    if (!Double.isNaN(ratio)) {
                        long rounded = Math.round(ratio);
                        this.totalTime = rounded + (this.rampLength = Math.min(this.rampTime, rounded));
                        nextPhase = PlaybackState.CORRE;
                        break;
                    }
                    // A target of 0 with a maxSpeed of 0 gives NaN, which is reported through
                    // ErrorUtils.fail instead of being rounded.
                    ErrorUtils.fail("Cannot round NaN value.");
                    return;
                }
                case 1:
                    nextPhase = PlaybackState.PAUSA;
                    break;
                case 2:
                    // A positive stepTime selects the curved return VUELVE; otherwise the fade
                    // pair starting with SALE is used.
                    nextPhase = stepLength > 0L ? PlaybackState.VUELVE : PlaybackState.SALE;
                    break;
                case 3:
                    nextPhase = PlaybackState.ENTRA;
                    break;
                case 4:
                case 5: {
                    int currentStep = this.step;
                    // step counts finished cycles from 0, and the cycle that ends when step
                    // reaches stepCount - 1 finishes the animation, so a stepCount of 1 or less
                    // runs one cycle.
                    if (currentStep >= this.stepCount - 1) {
                        nextPhase = PlaybackState.FIN;
                        break;
                    }
                    currentStep++;
                    this.step = currentStep;
                    nextPhase = PlaybackState.QUIETO;
                    break;
                }
                case 6:
                    nextPhase = PlaybackState.FIN;
                    break;
                default:
                    Diagnostics.throwAssertion();
                    return;
            }
            this.phase = nextPhase;
        }
        // The duration given to setValue is the time left in the idle and hold phases, 0 while the
        // value moves or fades, and -1 once finished.
        long elapsed = now - this.startTime;

        switch (this.phase.ordinal()) {
            case 0: // idle
                setValue(0.0f, 1.0f, idle - elapsed);
                return;

            case 1: { // piecewise motion (accelerate, cruise, decelerate)
                float time = elapsed;
                float ramp = this.rampLength;
                float total = this.totalTime;
                float position;
                // With no ramp the move is linear at maxSpeed, and the clamp below keeps it within
                // the target.
                if (ramp <= 0.0f) {
                    position = speed * time;
                } else if (time < ramp) {
                    // Acceleration from rest is speed*t²/(2*ramp); in the example, t=200 gives 50.
                    // Cruise adds speed per unit of time and reaches 250 at t=600. The last branch
                    // mirrors the first ramp back from the target and reaches 300 at t=800.
                    position = speed * time * time / (2.0f * ramp);
                } else if (time < total - ramp) {
                    position = (time - ramp) * speed + speed * ramp / 2.0f;
                } else {
                    float targetValue = this.target;
                    float remaining = total - time;
                    position = targetValue - speed * remaining * remaining / (2.0f * ramp);
                }
                // Clamping keeps the position in [0, target] even when elapsed falls outside the
                // range the branches were derived for.
                setValue(MathUtils.coerceIn(position, 0.0f, this.target), 1.0f, 0L);
                return;
            }

            case 2: // holding at target
                setValue(this.target, 1.0f, hold - elapsed);
                return;

            case 3: // fading out at target
                // Opacity falls linearly from 1 to 0 over cycleTime while the value stays at
                // target; setValue clamps it to [0, 1].
                setValue(this.target, 1.0f - (float) elapsed / cycle, 0L);
                return;

            case 4: // fading in at zero
                // The value jumps to 0 and opacity rises from 0 to 1 over the same cycle length.
                setValue(0.0f, (float) elapsed / cycle, 0L);
                return;

            case 5: { // easing back to zero along a cubic curve
                float targetValue = this.target;
                // The easing is a cubic Bezier with control points (0.4, 0) and (0.2, 1): progress
                // is its x, t is found by solving x(t)=progress, and the value is target*(1-y), so
                // it moves from target down to 0.
                float progress = (float) elapsed / stepLength;
                float output;

                if (progress <= 0.0f) {
                    output = 0.0f;
                } else if (!(progress >= 1.0f)) {
                    int iteration = 0;
                    // Newton-Raphson to solve the curve for t
                    float t = progress;
                    for (int newtonStep = 0; newtonStep < 8; newtonStep++) {
                        float oneMinusT = 1.0f - t;
                        float threeOneMinusT = oneMinusT * 3.0f;
                        float term0 = threeOneMinusT * oneMinusT;
                        float term1 = term0 * t;
                        float term2 = threeOneMinusT * t * t;
                        float term3 = t * t * t;
                        // x is the Bezier x at t minus progress; within 1e-5, the matching y is
                        // used at once.
                        float x = term3 + (0.2f * term2 + term1 * 0.4f) - progress;

                        if (Math.abs(x) < 1e-05f) {
                            output = term2 * 1.0f + term1 * 0.0f + term3;
                            setValue((1.0f - output) * targetValue, 1.0f, 0L);
                            return;
                        }

                        // This is dx/dt; when it is near zero the step is skipped instead of
                        // dividing by it.
                        float derivative = 3.0f * t * t * 0.8f + (oneMinusT * 6.0f * t * -0.2f + term0 * 0.4f);
                        if (!(Math.abs(derivative) < 1e-06f)) {
                            t -= x / derivative;
                        }
                    }

                    // Fallback: binary search if Newton-Raphson does not converge
                    float mid = progress;
                    float right = 1.0f;
                    float left = 0.0f;
                    // If Newton does not converge in 8 steps, 24 halvings of [0, 1], starting from
                    // progress, bracket t to about 2^-24 without using the Newton estimate.
                    for (; iteration < 24; iteration++) {
                        float oneMinusT = 1.0f - mid;
                        float threeOneMinusT = oneMinusT * 3.0f;
                        if (mid * mid * mid + (threeOneMinusT * mid * mid * 0.2f + oneMinusT * threeOneMinusT * mid * 0.4f)
                                < progress) {
                            left = mid;
                        } else {
                            right = mid;
                        }
                        mid = (left + right) / 2.0f;
                    }
                    float oneMinusT = 1.0f - mid;
                    float threeOneMinusT = 3.0f * oneMinusT;
                    // y of the Bezier at the bisected t.
                    output = mid * mid * mid + (threeOneMinusT * mid * mid * 1.0f + oneMinusT * threeOneMinusT * mid * 0.0f);
                } else {
                    output = 1.0f;
                }

                setValue((1.0f - output) * targetValue, 1.0f, 0L);
                return;
            }

            case 6: // finished
                setValue(0.0f, 1.0f, -1L);
                return;

            default:
                Diagnostics.throwAssertion();
        }
    }

    /**
     * Only opacity is clamped, to [0, 1]; value and duration are stored as given.
     */
    public final void setValue(float value, float opacity, long duration) {
        this.value = value;
        this.opacity = MathUtils.coerceIn(opacity, 0.0f, 1.0f);
        this.valueDuration = duration;
    }
}
