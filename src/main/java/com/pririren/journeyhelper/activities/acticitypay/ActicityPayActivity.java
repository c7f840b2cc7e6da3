/*
 * Payment screen for an activity: it shows the price from its launch intent, lets the user pick
 * Alipay or WeChat Pay, and asks the presenter to create the order. The presenter answers in one
 * of two ways. Through payOrderAli it passes an order string, which the Alipay SDK runs on a
 * worker thread and whose result comes back through mHandler. Through payOrderWX it passes signed
 * WeChat parameters, and the outcome arrives later as a "com.lnkj.alipay" broadcast to
 * AliPayCastReceiver. Either success path sets RESULT_OK and finishes, so the caller learns of
 * payment only from the activity result.
 */
package com.pririren.journeyhelper.activities.acticitypay;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.acticitypay.payway.WXBean;
import com.pririren.journeyhelper.util.common.ToastUtils;
import com.pririren.journeyhelper.util.payali.AuthResult;
import com.pririren.journeyhelper.util.payali.PayResult;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class ActicityPayActivity extends MVPBaseActivity<ActicityPayContract.View, ActicityPayPresenter> implements ActicityPayContract.View {


    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ck_wx)
    RadioButton ckWx;
    @BindView(R.id.ck_alipay)
    RadioButton ckAlipay;
    @BindView(R.id.ll_aliPay)
    LinearLayout llAliPay;
    @BindView(R.id.ll_wxPay)
    LinearLayout llWxPay;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    /**
     * Tags for messages posted to mHandler; SDK_PAY_FLAG carries the Alipay result string in
     * msg.obj, SDK_AUTH_FLAG a Map of authorization fields.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private AliPayCastReceiver aliPayCastReceiver;
    /**
     * Both come from the launching intent. price is displayed as given and later sent to the
     * server under the key "count", so it is whatever text the caller passed, possibly null.
     */
    private String activity_id;
    private String price;


    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        activity_id = getIntent().getStringExtra("activity_id");
        price = getIntent().getStringExtra("price");
        setToolBar(toolbar, "支付", true);
        tvPrice.setText(price);
        // Registered here and unregistered in onDestroyed; the WeChat payment outcome only reaches
        // this screen through this broadcast.
        aliPayCastReceiver = new AliPayCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lnkj.alipay");
        registerReceiver(aliPayCastReceiver, filter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_activity_pay;
    }

    @Override
    protected void initView_Bindings() {

    }

    @Override
    protected void onReady() {

    }

    @Override
    protected void onDestroyed() {
        unregisterReceiver(aliPayCastReceiver);
    }

    @Override
    protected void onPaused() {

    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onMessage(String msg) {
        showToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields and wires @OnClick; until it runs those
        // fields are null.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The two rows act as a hand-made radio group: tapping one checks its button and unchecks the
     * other. Confirm only reads whichever is checked at that moment.
     */
    @OnClick({R.id.ll_aliPay, R.id.ll_wxPay, R.id.ll_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_aliPay:
                ckAlipay.setChecked(true);
                ckWx.setChecked(false);
                break;
            case R.id.ll_wxPay:
                ckAlipay.setChecked(false);
                ckWx.setChecked(true);
                break;
            case R.id.ll_confirm:
                startPay();
                break;
        }
    }

    private void startPay() {
        int pay_type;
        // Any state other than Alipay checked, including neither button checked, gives type 2,
        // which the presenter treats as WeChat Pay.
        if (ckAlipay.isChecked()) {
            pay_type = 1;
        } else {
            pay_type = 2;
        }
        mPresenter.startPay(pay_type, price, activity_id);
    }

    /**
     * pay() is a blocking SDK call, so it runs on a new thread. The result string is handed to
     * mHandler so the toasts and finish() run on the handler's thread instead.
     */
    @Override
    public void payOrderAli(final String data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ActicityPayActivity.this);
                String result = alipay.pay(data, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * True only when WeChat is installed and its API is supported; both checks go through a
     * separate API instance created here.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Builds a PayReq from the server's WXBean field by field; the numeric timestamp becomes a
     * string by concatenation. The install check only shows a toast, and control goes on to build
     * and send the request either way.
     */
    @Override
    public void payOrderWX(WXBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), bean.getAppid(), true);
        api.registerApp(bean.getAppid());
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        if (!sIsWXAppInstalledAndSupported) {
            showToast("未安装微信,请安装后再支付");
        }
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = bean.getPackageX();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp() + "";
        request.sign = bean.getSign();
        api.sendReq(request);
    }

    /**
     * Created while the activity object is constructed, so it is bound to that thread's looper
     * (the main thread), which is where worker-thread results are processed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // "9000" and "8000" both set RESULT_OK and close the screen, the latter with a
                    // "being confirmed" toast. Any other status, including null, only toasts and
                    // leaves the screen open for another attempt.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShortToastSafe("支付成功");
                        setResult(RESULT_OK);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showShortToastSafe("支付结果确认中");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showShortToastSafe("支付失败");
                    }
                    break;
                case SDK_AUTH_FLAG:
                    // Unchecked cast: whoever posts SDK_AUTH_FLAG must put a Map<String, String>
                    // in msg.obj. Both outcomes show the auth code in the toast.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus1 = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus1, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtils.showShortToastSafe("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        ToastUtils.showShortToastSafe("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Inner class so it can set the result on and finish the enclosing activity. It maps the
     * "response" extra to a toast. A broadcast without the extra reads as 0 and takes the success
     * path. Codes -2, -4, -5 and anything unknown only toast and keep the screen open.
     */
    public class AliPayCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int response = intent.getIntExtra("response", 0);
            String result;
            switch (response) {
                case -2:
                    result = "支付取消";
                    break;
                case -4:
                    result = "支付被拒绝";
                    break;
                case -5:
                    result = "支付不支持";
                    break;
                case 0:
                    result = "支付成功";
                    ActicityPayActivity.this.setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    result = "未知错误";
                    break;
            }

            ToastUtils.showShortToastSafe(result);
        }
    }
}
