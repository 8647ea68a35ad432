// Stands in for the Play services sign-in: signs in and out locally.
package com.brinorel.hammer.stubs;

import com.brinorel.hammer.interfaces.IGoogleSign;

public class SignIn implements IGoogleSign {

    private boolean signedIn;

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }

    @Override
    public void signIn() {
        signedIn = true;
    }

    @Override
    public void signOut() {
        signedIn = false;
    }
}
