/*
 * Holds one login, one pay and one real-name callback in static fields, so the callback last set
 * is shared by every caller in the process. Each setter replaces the previous callback. Each
 * getter returns null until its setter has run, and again after clear.
 */
package jalvero.sdk.lib.notify;

import jalvero.sdk.lib.utils.Logger;

public class ManagerCallBack {

    /* 登陆回调接口 */
    private static GYLoginCallBack sGYLoginCallBack;

    /* 支付回调接口 */
    private static GYPayCallBack sGYPayCallBack;

    /* 实名认证回调接口 */
    private static GYRealNameCallBack sGYRealNameCallBack;

    public static GYLoginCallBack getGYLoginCallBack() {
        return sGYLoginCallBack;
    }

    public static void setGYLoginCallBack(GYLoginCallBack GYLoginCallBack) {
        ManagerCallBack.sGYLoginCallBack = GYLoginCallBack;
    }

    public static GYPayCallBack getGYPayCallBack() {
        return sGYPayCallBack;
    }

    public static void setGYPayCallBack(GYPayCallBack GYPayCallBack) {
        ManagerCallBack.sGYPayCallBack = GYPayCallBack;
    }

    public static GYRealNameCallBack getGYRealNameCallBack() {
        return sGYRealNameCallBack;
    }

    public static void setGYRealNameCallBack(GYRealNameCallBack GYRealNameCallBack) {
        ManagerCallBack.sGYRealNameCallBack = GYRealNameCallBack;
    }

    /* 清理相关回调 */
    public static void clear(){
        // Resets all three callbacks to null and logs the cleanup. Code that notifies through a
        // getter afterwards must null-check, because nothing is registered until the setters run
        // again.
        if(sGYLoginCallBack != null) {
            sGYLoginCallBack = null;
        }
        if(sGYPayCallBack != null) {
            sGYPayCallBack = null;
        }
        if(sGYRealNameCallBack !=null){
            sGYRealNameCallBack =null;
        }
        Logger.log("清理工作完成........");
    }
}
