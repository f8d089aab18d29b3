// Stand-in for the Branch referral/deep-link SDK (io.branch.sdk.android, not served): the error
// handed to a listener.
package io.branch.referral;

public final class BranchError {
    public static final int ERR_BRANCH_INIT_FAILED = -104;

    private final String message;
    private final int errorCode;

    /**
     * The message is kept as given; Branch's own error appends a reason for the code.
     */
    public BranchError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
