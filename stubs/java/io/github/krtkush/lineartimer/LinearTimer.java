// Stand-in for the LinearTimer library (a small widget): moves a LinearTimerView's elapsed share
// from 0 to 1 over the duration. It ticks with a main-looper Handler rather than a ValueAnimator:
// under Robolectric a running ValueAnimator makes each idle() advance the clock to the animation's end.
package io.github.krtkush.lineartimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class LinearTimer {
    private static final long TICK_MS = 100;

    private final LinearTimerView view;
    private final long duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startedAt;
    private final Runnable tick = new Runnable() {
        @Override public void run() {
            long elapsed = SystemClock.uptimeMillis() - startedAt;
            view.setProgress(duration <= 0 ? 1f : Math.min(1f, elapsed / (float) duration));
            if (elapsed < duration) handler.postDelayed(this, Math.min(TICK_MS, duration - elapsed));
        }
    };

    private LinearTimer(Builder b) { view = b.view; duration = b.duration; }

    public void startTimer() {
        handler.removeCallbacks(tick);
        startedAt = SystemClock.uptimeMillis();
        view.setProgress(0f);
        handler.postDelayed(tick, Math.min(TICK_MS, Math.max(0, duration)));
    }

    public static class Builder {
        private LinearTimerView view;
        private long duration;

        public Builder linearTimerView(LinearTimerView v) { view = v; return this; }
        public Builder duration(long ms) { duration = ms; return this; }
        public LinearTimer build() {
            if (view == null) throw new IllegalStateException("LinearTimerView not set");
            return new LinearTimer(this);
        }
    }
}
