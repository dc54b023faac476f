/*
 * Runs an in-app payment through WeChat or Alipay. pay stores the calling activity and result
 * listener, shows a loading dialog, and asks the server for order data. On a successful response
 * it hands that data to the SDK that matches the chosen PayType. Alipay results come back on a
 * worker thread and are sent to the UI thread. The paySuccess, payFail, payResultLoding and
 * payCancel methods then close the loading state, show a toast, and (for success and failure only)
 * notify the listener. All of them read the activity stored by the last pay call, so pay must run
 * before any of them.
 */
package com.lanmenex.smartlife.ctrl;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galsania.net.ResultUtils;
import com.galsania.util.LogUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.util.DialogUtils;

import java.util.Map;

/**
 * 支付
 */
public class PayControl {
    public final static String TAG = PayControl.class.getName();
    /**
     * Lazily created singleton without locking. It is meant to be used from one thread.
     */
    private static PayControl payControl;
    /**
     * Shared by every payment. A second pay call replaces the activity and listener, so results
     * from an earlier payment are reported to the newer ones.
     */
    private BaseMvpActivity baseActivity;
    private Cfg.OperationResult linster;

    private PayControl() {
    }

    public static PayControl getInstance() {
        if (payControl == null) {
            payControl = new PayControl();
        }
        return payControl;
    }

    /**
     * Any result type other than SUCCESS or FAIL only dismisses the dialog and notifies nobody.
     */
    public void pay(BaseMvpActivity baseActivity, String itemId, String itemName,
                    PayType payType, Cfg.OperationResult result) {
        if (baseActivity == null) {
            throw new NullPointerException("activity can not be null");
        }

        this.baseActivity = baseActivity;
        this.linster = result;
        DialogUtils.getInstance().showLoading(baseActivity);
        NetCtrl.getInstance().
                getOrderInfo(TAG, itemId, itemName, payType, entity ->
                        NetCtrl.getInstance().commonNetResult(entity, type -> {
                            DialogUtils.getInstance().disMissDialog();
                            switch (type) {
                                case SUCCESS:
                                    setPayType(payType, entity);
                                    break;
                                case FAIL:
                                    payFail();
                                    break;
                            }
                        }));
    }

    /**
     * If the response has no result map, nothing further happens: the dialog is already dismissed
     * and the listener is not called.
     */
    private void setPayType(PayType payType, NetEntity entity) {
        if (entity.getResultMap() != null) {
            switch (payType) {
                case WECHAT:
                    wxPay(baseActivity, entity.getResultMap());
                    break;
                case ALI:
                    aliPay(baseActivity, entity.getResultMap());
                    break;
            }
        }
    }

    /**
     * The app is registered with WeChat before each request. The signed fields are copied by key
     * from the server's map, and sendReq only hands the request over, so the outcome is not
     * handled in this method.
     */
    private void wxPay(BaseMvpActivity baseact, Map<String, Object> map) {
        String wxId = "YOUR_WX_APP_ID";
        //将该app注册到微信（appId）
        IWXAPI msgApi = WXAPIFactory.createWXAPI(baseact, wxId);
        msgApi.registerApp(wxId);
        PayReq request = new PayReq();
        request.appId = ResultUtils.getStringFromResult(map, "appid");
        request.partnerId = ResultUtils.getStringFromResult(map, "partnerid");
        request.prepayId = ResultUtils.getStringFromResult(map, "prepayid");
        request.nonceStr = ResultUtils.getStringFromResult(map, "noncestr");
        request.timeStamp = ResultUtils.getStringFromResult(map, "timestamp");
        request.packageValue = ResultUtils.getStringFromResult(map, "package");
        request.sign = ResultUtils.getStringFromResult(map, "sign");
        request.extData = "app data"; // optional
        msgApi.sendReq(request);
    }


    private void aliPay(BaseMvpActivity baseact, Map<String, Object> map) {
        // payV2 blocks until the user finishes, which is why it runs on a new thread. A null or
        // empty result returns without any toast or listener call.
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(baseact);
            // 调用支付接口，获取支付结果
            Map<String, String> payMap = alipay.payV2(ResultUtils.getStringFromResult(map, "order_info"), true);
            if (payMap == null || payMap.isEmpty()) {
                return;
            }
            baseact.runOnUiThread(() -> {
                // "9000" is treated as success, "8000" as still processing, and any other status
                // as failure.
                if ("9000".equals(payMap.get("resultStatus"))) {
                    paySuccess();
                } else if ("8000".equals(payMap.get("resultStatus"))) {
                    payResultLoding();
                } else {
                    payFail();
                }
            });
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds a JSON string by concatenation, with the values inserted as given. The body argument
     * becomes out_trade_no. For example, ("A", "N1", "0.01") gives
     * {"subject":"A","out_trade_no":"N1","total_amount":"0.01","product_code":"QUICK_MSECURITY_PAY"}.
     */
    private static String getOrderInfo(String subject, String body, String price) {

        String orderInfo = "{\"subject\":\"" + subject + "\",";
        orderInfo += "\"out_trade_no\":\"" + body + "\",";
        orderInfo += "\"total_amount\":\"" + price + "\",";
        orderInfo += "\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        LogUtils.logI(TAG, "orderInfo: " + orderInfo);
        return orderInfo;
    }


    /**
     * 构造订单参数列表
     */
    private static String getOrderInfo(String subject, String body, String price,
                                       String retUrl, String sParter, String sSeller,
                                       String sNotifyUrl, String outTradeNo) {

        // 签约合作者身份ID
        String orderInfo = "&partner=\"" + sParter + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=\"" + sSeller + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=\"" + outTradeNo + "\"";

        // 商品名称
        orderInfo += "&subject=\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=\"" + sNotifyUrl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        // 默认30分钟，一旦超时，该笔交易就会自动被关闭。
        // 取值范围：1m～15d。
        // m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
        // 该参数数值不接受小数点，如1.5h，可转换为90m。
        orderInfo += "&it_b_pay=\"30m\"";

        // The result is a series of &key="value" pairs that starts with "&", for example
        // &partner="P"&seller_id="S"..., ending with the fixed 30m timeout.
        return orderInfo;
    }

    /**
     * *支付成功回调
     */
    public void paySuccess() {
        // The listener receives SUCCESS only after the loading state is closed and the toast is
        // shown.
        baseActivity.closeLoading();
        baseActivity.toast(BaseContext.resources.getString(R.string.pay_success));
        if (linster != null) {
            linster.onResult(Cfg.OperationResultType.SUCCESS);
        }
    }

    /**
     * 支付回调进行中，充值正在处理中
     */
    public void payResultLoding() {
        // Does not call the listener, so callers waiting for a final result hear nothing while the
        // payment is still processing.
        baseActivity.closeLoading();
        baseActivity.toast(BaseContext.resources.getString(R.string.pay_result_lod));
    }

    /**
     * 支付失败
     */
    public void payFail() {
        baseActivity.closeLoading();
        baseActivity.toast(BaseContext.resources.getString(R.string.pay_fail));
        if (linster != null) {
            linster.onResult(Cfg.OperationResultType.FAIL);
        }
    }

    /**
     * 支付取消
     */
    public void payCancel() {
        {
            // Like payResultLoding, this method does not call the listener.
            baseActivity.closeLoading();
            baseActivity.toast(BaseContext.resources.getString(R.string.pay_cancel));
        }
    }

    /**
     * type holds the string form of each payment channel. It is public and not final.
     */
    public enum PayType {
        WECHAT("wechat"),
        ALI("alipay");

        public String type;

        PayType(String type) {
            this.type = type;
        }
    }
}
