/*
 * Stand-in for WeChat: sends back a login result and a pay result the way WeChat does, with the
 * SDK's own sender, and shows which screen takes each and what the app is handed. As a billing
 * service it only answers unpaid; a paid result is for the tests alone.
 * Run with: mvn -B test -Dtest=WeChatReturns
 */
package com.minolia.merchant.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Also a test class of its own: its two tests assert nothing and only print which screen took the
 * result and what the app was handed.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatReturns {

    /** The intent WeChat starts to hand resp back to screen. */
    static Intent fromWeChat(Class<? extends Activity> screen, BaseResp resp) {
        // The Robolectric application is the state all three helpers share: its shadow records the
        // activity that send starts and the broadcasts the screen later sends.
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = screen.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // Under Robolectric the started activity does not run; getNextStartedActivity takes the
        // recorded intent off the queue, and the SDK's message token is added to it, which the
        // hand-built intent in the screens test lacks.
        return shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    /** Starts the screen that intent resolves to through the manifest, as Android does. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // A screen the manifest does not declare resolves to null, and reading activityInfo then
        // throws a NullPointerException before anything starts.
        System.out.println("resolved to: " + screen.activityInfo.name);
        // setup runs create, start and resume, so by the time the screen is returned its onCreate
        // has already handled the intent and called finish.
        return Robolectric.buildActivity(Class.forName(screen.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The extras of the broadcast that the app's own package was handed, or null. */
    static Bundle handed() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Matches the action and package that the callback screen's handOn uses; the first
            // match in send order is returned, so a second result in the same test is never read.
            if (sent.getAction().equals(app.getPackageName() + ".wxapi.RESULT")
                    && app.getPackageName().equals(sent.getPackage())) {
                return sent.getExtras();
            }
        }
        return null;
    }

    @Test
    public void loginResult() throws Exception {
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "code-" + System.currentTimeMillis();
        login.state = "login";
        start(fromWeChat(WXEntryActivity.class, login));
        SendAuth.Resp got = new SendAuth.Resp(handed());
        System.out.println("app was handed: errCode " + got.errCode + ", code " + got.code + ", state " + got.state);
    }

    @Test
    public void payResult() throws Exception {
        PayResp pay = new PayResp();
        // A cancelled payment, so this run only shows an unpaid result being handed on.
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        pay.prepayId = "prepay-" + System.currentTimeMillis();
        start(fromWeChat(WXPayEntryActivity.class, pay));
        PayResp got = new PayResp(handed());
        System.out.println("app was handed: errCode " + got.errCode + ", prepayId " + got.prepayId);
    }
}
