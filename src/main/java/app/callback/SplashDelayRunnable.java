/*
 * A Runnable that, when run, passes its stored SplashActivity to the static
 * SplashActivity.routeByLoginState, so the delayed step can be posted as a plain Runnable.
 */
package app.callback;

import com.zalrano.ff5star.SplashActivity;

/**
 * Routes the splash screen to login or home once its delay has passed.
 */
public final class SplashDelayRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity.routeByLoginState(this.activity);
    }
}
