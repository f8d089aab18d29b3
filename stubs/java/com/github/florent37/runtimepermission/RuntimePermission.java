// Stand-in for the runtime-permission helper library (com.github.florent37:runtime-permission, not
// served): asks the system for permissions through a headless fragment and hands the answer to the
// callback. Only the members the app calls.
package com.github.florent37.runtimepermission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.florent37.runtimepermission.callbacks.ResponseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuntimePermission {
    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private RuntimePermission(FragmentActivity activity) {
        this.activity = activity;
    }

    public static RuntimePermission askPermission(FragmentActivity activity, String... permissions) {
        return new RuntimePermission(activity).request(permissions);
    }

    public RuntimePermission request(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * With no permissions requested, the loop finds none denied and the callback is answered as
     * accepted at once, while the library instead asks for the permissions the manifest declares.
     */
    public void ask(ResponseCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
        }
        if (denied.isEmpty()) {
            if (callback != null) callback.onResponse(new PermissionResult(denied));
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "runtime_permission").commitAllowingStateLoss();
    }

    /** Headless fragment that requests the permissions and reports the system's answer. */
    public static class PermissionFragment extends Fragment {
        List<String> permissions = new ArrayList<>();
        ResponseCallback callback;

        @Override
        public void onResume() {
            super.onResume();
            if (callback != null) requestPermissions(permissions.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) if (results[i] != PackageManager.PERMISSION_GRANTED) denied.add(names[i]);
            ResponseCallback answer = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (answer != null) answer.onResponse(new PermissionResult(denied));
        }
    }
}
