/*
 * Inherits all behaviour from AbsWXPayCallbackActivity; its empty body adds no handling of its
 * own.
 */
package com.minolia.merchant.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
