/*
 * Subclasses the Xiaomi PushMessageReceiver with an empty body, so all behaviour is inherited.
 */
package com.ralvilin.common.PushReceiver;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class XMPushMessageReceiver  extends PushMessageReceiver {
}
