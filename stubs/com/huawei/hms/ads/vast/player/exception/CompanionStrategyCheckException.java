// Stand-in for the VAST library's CompanionStrategyCheckException: a companion check that failed.
package com.huawei.hms.ads.vast.player.exception;

public class CompanionStrategyCheckException extends Exception {
    public final int errorCode;

    public CompanionStrategyCheckException(int errorCode) {
        super("companion strategy check failed: " + errorCode);
        this.errorCode = errorCode;
    }
}
