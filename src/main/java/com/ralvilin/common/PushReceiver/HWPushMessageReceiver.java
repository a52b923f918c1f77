/*
 * Subclasses the HMS PushReceiver without overriding anything, so all behaviour is inherited.
 */
package com.ralvilin.common.PushReceiver;

import com.huawei.hms.support.api.push.PushReceiver;

public class HWPushMessageReceiver extends PushReceiver {
}
