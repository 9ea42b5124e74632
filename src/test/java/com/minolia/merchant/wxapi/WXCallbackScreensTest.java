/*
 * Checks that a result sent back from WeChat reaches the right callback screen, which closes
 * itself, and is handed on to the app. The WeChatReturns helpers run in a fixed order: fromWeChat
 * builds the intent, start resolves and runs the screen, and handed reads the broadcast that
 * screen sent.
 */
package com.minolia.merchant.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackScreensTest {

    @Test
    public void loginCodeIsHandedOnToTheApp() throws Exception {
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "0a1b2c";
        // The intent is resolved through the manifest, so the type check below also proves the
        // manifest maps it to WXEntryActivity.
        Activity screen = WeChatReturns.start(WeChatReturns.fromWeChat(WXEntryActivity.class, login));
        assertTrue(screen instanceof WXEntryActivity);
        assertTrue(screen.isFinishing());
        assertEquals("0a1b2c", new SendAuth.Resp(WeChatReturns.handed()).code);
    }

    @Test
    public void paidResultIsHandedOnToTheApp() throws Exception {
        PayResp pay = new PayResp();
        pay.errCode = 0;
        pay.extData = "order-7";
        Activity screen = WeChatReturns.start(WeChatReturns.fromWeChat(WXPayEntryActivity.class, pay));
        assertTrue(screen instanceof WXPayEntryActivity);
        assertTrue(screen.isFinishing());
        PayResp got = new PayResp(WeChatReturns.handed());
        assertEquals(0, got.errCode);
        assertEquals("order-7", got.extData);
    }

    @Test
    public void intentNotFromWeChatHandsNothingOnAndCloses() throws Exception {
        PayResp pay = new PayResp();
        Bundle extras = new Bundle();
        pay.toBundle(extras);
        // Built by hand instead of through MMessageActV2.send, and without the token extra that
        // fromWeChat adds, so the screen gets the pay bundle but nothing marking it as sent by
        // WeChat.
        Intent notWeChat = new Intent().setClassName("com.minolia.merchant", WXPayEntryActivity.class.getName())
                .putExtras(extras);
        Activity screen = WeChatReturns.start(notWeChat);
        assertTrue(screen.isFinishing());
        assertNull(WeChatReturns.handed());
    }
}
