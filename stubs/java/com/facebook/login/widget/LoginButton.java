// Stand-in for the Facebook SDK's login button (facebook-login, not served): a click starts the
// login activity for result (the real SDK's request code); the activity's onActivityResult passes
// the result to the CallbackManager, which calls the registered callback.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    private ArrayList<String> permissions = new ArrayList<>();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(callback);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent("com.facebook.sdk.LOGIN")
                    .putStringArrayListExtra("permissions", permissions), CallbackManager.LOGIN_REQUEST_CODE);
        }
        return true;
    }
}
