/*
 * Inherits all behaviour from AbsWXCallbackActivity; its empty body adds no handling of its own.
 */
package com.minolia.merchant.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
