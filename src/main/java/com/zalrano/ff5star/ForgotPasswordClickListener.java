package com.zalrano.ff5star;

import android.view.View;

/**
 * Click handler for the forgot-password link; it takes no action.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {

    /**
     * Empty body: tapping the link has no effect.
     */
    @Override
    public final void onClick(View v) {
    }
}
