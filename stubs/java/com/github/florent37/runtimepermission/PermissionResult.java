// Stand-in for the runtime-permission helper library (see RuntimePermission): the answer to one
// request.
package com.github.florent37.runtimepermission;

import java.util.List;

public class PermissionResult {
    private final List<String> denied;

    PermissionResult(List<String> denied) {
        this.denied = denied;
    }

    public boolean isAccepted() {
        return denied.isEmpty();
    }
}
