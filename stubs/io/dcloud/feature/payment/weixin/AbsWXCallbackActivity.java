/*
 * Stand-in for the app framework's WeChat callback screen, which no registry serves. It lets the
 * WeChat SDK read what WeChat sent and hands it on to the app as one broadcast in the SDK's own
 * bundle form, so the waiting page reads it back with the SDK's classes.
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class AbsWXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK refuses an intent that is not from WeChat: then nothing is handed on.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Bundle extras = new Bundle();
        req.toBundle(extras);
        handOn(extras);
    }

    @Override
    public void onResp(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        handOn(extras);
    }

    /** Sends what WeChat sent to the app's own package only. */
    private void handOn(Bundle extras) {
        sendBroadcast(new Intent(getPackageName() + ".wxapi.RESULT")
                .setPackage(getPackageName())
                .putExtras(extras));
    }
}
