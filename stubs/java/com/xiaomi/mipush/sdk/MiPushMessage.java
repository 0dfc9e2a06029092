/*
 * Stand-in for the Xiaomi push SDK's MiPushMessage: a pushed message (no push service here).
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
