/*
 * Receives a download's outcome: the saved file's absolute path, or a failure with no detail.
 */
package com.gallelio.util;

public interface ReqCallBack {
    public void successCallBack(String filePath);
    public void failedCallBack();
}
