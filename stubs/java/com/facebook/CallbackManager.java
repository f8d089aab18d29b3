// Stand-in for the Facebook SDK's callback manager (facebook-login, not served): hands the login
// activity result to the callback registered by LoginButton. The account is what the result Intent
// carries: "user_id" and "access_token", plus the profile fields "name" and "email".
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public interface CallbackManager {
    int LOGIN_REQUEST_CODE = 64206;

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void registerCallback(FacebookCallback<LoginResult> callback);

    final class Factory {
        private Factory() {}

        public static CallbackManager create() {
            return new CallbackManager() {
                private FacebookCallback<LoginResult> callback;

                @Override
                public void registerCallback(FacebookCallback<LoginResult> callback) {
                    this.callback = callback;
                }

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode != LOGIN_REQUEST_CODE || callback == null) return false;
                    if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else if (resultCode == Activity.RESULT_OK && data != null
                            && data.getStringExtra("user_id") != null && data.getStringExtra("access_token") != null) {
                        callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("access_token"),
                                data.getStringExtra("user_id"), data.getExtras())));
                    } else {
                        callback.onError(new FacebookException("Login failed"));
                    }
                    return true;
                }
            };
        }
    }
}
