/*
 * Estimates a velocity per second from timed samples held in a 20-slot ring buffer, where each new
 * sample overwrites the oldest. calculateVelocity walks back from the newest sample, keeping
 * samples at most 100 ms old and without a pause over 40 ms. It then either fits them with
 * LeastSquares (Lsq2) or builds up a work term segment by segment (Impulse). The result is scaled
 * to per-second and clamped to plus or minus maximumVelocity.
 */
package app.tracking

import app.auth.LeastSquares
import app.auth.Preconditions
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.sign
import kotlin.math.sqrt

private const val HISTORY_SIZE = 20
private const val HORIZON_MILLIS = 100f
private const val ASSUME_STOPPED_MILLIS = 40f

class VelocityTracker(
    val differential: Boolean = false,
    val mode: VelocityMode = VelocityMode.Lsq2
) {
    /**
     * A call with only the flag resolves here, because Kotlin prefers the overload that needs no
     * defaults. So differential trackers get Impulse and pass the init check.
     */
    constructor(differential: Boolean) : this(differential, VelocityMode.Impulse)

    // Samples: list of timestamp (ms) / value pairs
    val samples = Array(HISTORY_SIZE) { null as Sample? }
    var index = 0
    // Negative ages (ms) and values of the samples used for fitting
    val posValues = FloatArray(HISTORY_SIZE)
    val speedValues = FloatArray(HISTORY_SIZE)
    val coefficients = FloatArray(3)
    val pointCount = when (mode) {
        VelocityMode.Lsq2 -> 3
        VelocityMode.Impulse -> 2
    }

    init {
        if (differential && mode == VelocityMode.Lsq2) {
            error("Lsq2 not (yet) supported for differential axes")
        }
    }

    fun addSample(timeMillis: Long, value: Float) {
        index = (index + 1) % HISTORY_SIZE

        // Existing Sample objects are updated in place, so once every slot is filled no new Sample
        // is created.
        samples[index].let {
            if (it == null) samples[index] = Sample(timeMillis, value)
            else samples[index]?.apply {
                timestamp = timeMillis
                pos = value
            }
        }
    }

    fun calculateVelocity(maximumVelocity: Float): Float {
        // The negated comparison also rejects NaN, which fails every comparison.
        if (!(maximumVelocity > 0f)) {
            Preconditions.fail("maximumVelocity should be a positive value. You specified=$maximumVelocity")
        }

        var index = index
        val velocity = samples[index]?.let { newest ->
            var older: Sample = newest // The sample the time gap is measured from
            var i = 0
            while (i < HISTORY_SIZE) {
                val oldest = samples[index] ?: break

                val age = (newest.timestamp - oldest.timestamp).toFloat()
                val duration = abs(oldest.timestamp - older.timestamp).toFloat()
                // With Lsq2 or a differential axis, the gap is measured between neighbouring
                // samples. Otherwise it stays measured from the newest sample, so it equals age.
                // Example with ages 0, 10, 30, 60: Lsq2 keeps all four (gaps 10, 20, 30), while
                // Impulse on a normal axis stops at 60 because 60 > 40.
                older = if (mode == VelocityMode.Lsq2 || differential) oldest else newest
                // Stop at samples that are too old or follow a long pause
                if (age > HORIZON_MILLIS || duration > ASSUME_STOPPED_MILLIS) break

                speedValues[i] = oldest.pos
                posValues[i] = -age
                // Steps back one slot, wrapping from 0 to 19.
                index = (if (index == 0) samples.size else index) - 1
                ++i
            }

            val hasEnoughPoints = i >= pointCount
            if (hasEnoughPoints) {
                val velocity = when (mode) {
                    VelocityMode.Lsq2 -> {
                        try {
                            // An IllegalArgumentException from the solver yields 0; otherwise the
                            // second coefficient is taken as the velocity.
                            LeastSquares.solve(posValues, speedValues, i, coefficients)
                            coefficients[1]
                        } catch (e: IllegalArgumentException) {
                            0f
                        }
                    }
                    VelocityMode.Impulse -> {
                        var work = 0f
                        // Segments run from the oldest sample toward the newest. prevPos - pos is
                        // negative, like the older-minus-newer value difference, so a rising
                        // signal gives a positive velocity.
                        var prevPos = posValues[i - 1] // Negative age of the oldest sample
                        for (j in i - 1 downTo 1) {
                            val pos = posValues[j - 1]

                            if (prevPos == pos) continue // Zero-length interval

                            val velocity = when {
                                differential -> {
                                    // Differential signal
                                    -speedValues[j - 1] / (prevPos - pos)
                                }
                                j != i - 1 -> {
                                    // Normal signal, not first segment
                                    (speedValues[j] - speedValues[j - 1]) / (prevPos - pos)
                                }
                                else -> {
                                    // Normal signal, first segment
                                    (speedValues[j] - speedValues[j - 1]) / (prevPos - pos)
                                }
                            }

                            val adjustment = work.sign * sqrt(2 * work.absoluteValue)
                            val workDone = velocity - adjustment
                            work += velocity.absoluteValue * workDone

                            // Example: one segment from value 0 at age 20 to value 10 at age 0
                            // gives 0.5 per ms. Work becomes 0.25 and is halved to 0.125, so the
                            // result is sqrt(0.25) = 0.5, which is 500 per second.
                            if (j == i - 1) work *= 0.5f // First segment counts half

                            prevPos = pos
                        }
                        work.sign * sqrt(2 * work.absoluteValue)
                    }
                }

                // Convert to "per second" units
                velocity * 1000f
            } else 0f
        } ?: 0f

        val allowedVelocity = when {
            // NaN and zero both give 0; other values keep their sign and are capped at
            // maximumVelocity in magnitude.
            velocity == 0f || velocity.isNaN() -> 0f
            velocity > 0  -> velocity.coerceAtMost(maximumVelocity)
            else -> velocity.coerceAtLeast(-maximumVelocity)
        }
        return allowedVelocity
    }
}
