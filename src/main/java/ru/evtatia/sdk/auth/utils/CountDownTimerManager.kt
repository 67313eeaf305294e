package ru.evtatia.sdk.auth.utils

import android.os.CountDownTimer
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime

/**
 * Each call starts a new timer; [cancel] stops the last one started.
 */
internal class CountDownTimerManager(
    private val onTick: (Long) -> Unit,
    private val onFinish: () -> Unit
) {
    private var timer: CountDownTimer? = null

    /**
     * Check needed time and start timer
     *
     * @param dateTimeLimit time limit
     */
    fun startTimerIfNeed(dateTimeLimit: OffsetDateTime?) {
        // A null or past limit calls onFinish at once, with no timer.
        checkTime(
            dateTimeLimit = dateTimeLimit,
            onTimeOver = {
                onFinish.invoke()
            },
            onHaveTime = { date ->
                // take a date as duration
                val millisInFuture = takeDurationFromNow(date)

                val timer = object : CountDownTimer(millisInFuture, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Gets the remaining milliseconds about once a second. For a limit 5 s
                        // ahead, that is about 5000, 4000, and so on.
                        this@CountDownTimerManager.onTick(millisUntilFinished)
                    }

                    override fun onFinish() {
                        this@CountDownTimerManager.onFinish()
                    }
                }
                timer.start()
                this.timer = timer
            }
        )
    }

    /** Stops the running timer, if any: no more ticks and no finish. */
    fun cancel() {
        timer?.cancel()
    }

    private fun checkTime(
        dateTimeLimit: OffsetDateTime?,
        onTimeOver: () -> Unit,
        onHaveTime: (OffsetDateTime) -> Unit
    ) {
        dateTimeLimit?.let { limit ->
            if (limit.isAfter(OffsetDateTime.now())) {
                onHaveTime(limit)
            } else {
                onTimeOver()
            }
        } ?: onTimeOver()
    }

    /**
     * Take duration
     *
     * @param dateTimeLimit which return the duration
     *
     * @return duration or ZERO, if time over
     */
    private fun takeDurationFromNow(dateTimeLimit: OffsetDateTime?): Long {
        return dateTimeLimit?.let {
            if (it.isAfter(OffsetDateTime.now())) {
                // now() is read again after the check, so the duration is measured from slightly
                // later.
                Duration.between(OffsetDateTime.now(), it).toMillis()
            } else {
                0
            }
        } ?: 0
    }
}
