/*
 * Shows a QR code for sharing the device whose id arrives as the "iotId" extra. initData wraps
 * that id in a one-element list and sends it to the IoT API path /uc/generateShareQrCode. The
 * response callback either encodes the returned qrKey into a 500 by 500 QR bitmap shown in img_qr,
 * or shows the share-error text.
 */
package com.belderix.johnson.ui.device;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.QrBean;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceActivity extends BaseMvpActivity implements View.OnClickListener{
    private CommonTitleBar commonTitleBar ;
    ImageView img_qr ;
    TextView tv_scan ;
    TextView vt_tip ;
    private String IotId ;
    private List<String> iotIdList ;
    /**
     * Written on the response callback's thread and read inside the runnable posted to the UI
     * thread.
     */
    Bitmap mBitmap;
    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_share_device;
    }

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.sharedevice))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .isShowLine(true)
                .builder() ;
        img_qr = findViewById(R.id.img_qr) ;
        tv_scan = findViewById(R.id.tv_scan);
        vt_tip = findViewById(R.id.vt_tip);
    }

    @Override
    public void initData() {
        // The intent must carry the "iotId" extra; the request is sent from here during setup.
        IotId = getIntent().getExtras().getString("iotId");
        iotIdList = new ArrayList<>() ;
        // The API takes a list of device ids, so a list holding only this one id is sent.
        iotIdList.add(IotId);
        CreateQrCode();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ral_finish:
                finish();
                break ;
        }
    }

    private void CreateQrCode() {
        // The request uses API version 1.0.2 with iotAuth authentication, and the device list is
        // passed as the "iotIdList" parameter.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setPath("/uc/generateShareQrCode")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .addParam("iotIdList",iotIdList)
                .build() ;
        new IoTAPIClientFactory().getClient().send(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Response code 2066 shows the share-error text and toast and hides the tip. Only
                // code 200 is parsed as a QR payload; any other code changes nothing on screen.
                if(ioTResponse.getCode()  == 2066){
                    runOnUiThread(() -> {
                        tv_scan.setText(getResources().getString(R.string.shareerror));
                        JSHelper.ShowToast(ShareDeviceActivity.this, getResources().getString(R.string.shareerror));
                        vt_tip.setVisibility(View.INVISIBLE);
                    });
                }else if(ioTResponse.getCode() == 200){
                    // The data is parsed as QrBean JSON, and encoding happens on the callback's
                    // thread, before the image is posted to the UI thread.
                    QrBean qrBean = JSON.parseObject(ioTResponse.getData().toString() , QrBean.class);
                    mBitmap = EncodingUtils.createQRCode(qrBean.getQrKey(), 500, 500, null);
                    runOnUiThread(() -> {
                        img_qr.setImageBitmap(mBitmap);
                    });
                }
            }
        });
    }
}
