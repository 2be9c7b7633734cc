// Stand-in for the VAST library's VastErrorType: the VAST error codes the player reports.
package com.huawei.hms.ads.vast.domain.event;

public enum VastErrorType {
    DISPLAY_LINEAR_ERROR(400),
    LINEAR_NOT_FOUND(401),
    MEDIAFILE_NOT_SUPPORT(403),
    MEDIAFILE_DISPLAY_ERROR(405),
    NONLINEAR_ERROR(500),
    NONLINEAR_FETCH_ERROR(502),
    NONLINEAR_NOT_SUPPORT(503);

    private final int code;

    VastErrorType(int code) {
        this.code = code;
    }

    /**
     * The VAST error code that goes into the [ERRORCODE] macro.
     */
    public int getCode() {
        return code;
    }
}
