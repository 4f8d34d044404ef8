/*
 * A NetworkError that can carry an Intent. When one is set, getMessage returns a fixed prompt to
 * re-enter credentials instead of the superclass message. Only the Intent constructor sets the
 * intent, so instances built any other way return null from getIntent and keep the superclass
 * message.
 */
package com.eltetec.offerwall.core;

import android.content.Intent;

public class AuthRequiredException extends NetworkError {
    private Intent intent;

    public AuthRequiredException() {
    }

    public AuthRequiredException(Intent intent) {
        this.intent = intent;
    }

    public AuthRequiredException(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public AuthRequiredException(String detailMessage) {
        super(detailMessage);
    }

    public AuthRequiredException(String detailMessage, Exception reason) {
        super(detailMessage, reason);
    }

    public Intent getIntent() {
        return intent;
    }

    @Override
    public String getMessage() {
        if (intent != null)
            return "User needs to (re)enter credentials.";
        else
            return super.getMessage();

    }
}
