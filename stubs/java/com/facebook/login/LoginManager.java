// Stand-in for the Facebook SDK's login manager (facebook-login, not served): the stand-in keeps no
// session, so logging out has nothing to clear.
package com.facebook.login;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() { return INSTANCE; }

    public void logOut() {
    }
}
