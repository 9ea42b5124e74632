/*
 * Stand-in for the app framework's WeChat Pay callback screen, which no registry serves:
 * pay results take the same way as every other WeChat result.
 */
package io.dcloud.feature.payment.weixin;

public abstract class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
