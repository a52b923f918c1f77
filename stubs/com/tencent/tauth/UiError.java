// Stand-in for the QQ SDK's UiError (com.tencent.tauth): the error a QQ call reports.
package com.tencent.tauth;

public class UiError {
    public String errorDetail;

    public UiError(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
