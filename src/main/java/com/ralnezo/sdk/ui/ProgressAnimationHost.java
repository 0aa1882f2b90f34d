/*
 * Lets fragments toggle the host's busy overlay without knowing which activity class hosts them.
 */
package com.ralnezo.sdk.ui;

/**
 * An activity that shows a busy animation while its fragments wait for the server.
 */
public interface ProgressAnimationHost {
    void showProgressAnimation();

    void hideProgressAnimation();
}
