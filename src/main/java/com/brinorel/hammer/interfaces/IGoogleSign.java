/*
 * A query for the sign-in state, and calls to sign in and out.
 */
package com.brinorel.hammer.interfaces;

public interface IGoogleSign {
    boolean isSignedIn();
    void signIn();
    void signOut();
}
