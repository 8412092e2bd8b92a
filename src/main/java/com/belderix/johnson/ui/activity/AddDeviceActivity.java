/*
 * Lists the devices that can be set up, opens the network-configuration page for the one picked,
 * and binds the device to the account when that page reports success. The presenter loads the list
 * in initData. The view callbacks post their work to the UI thread, so they can be called from any
 * thread. The location client started in initView keeps the latest longitude, latitude, country,
 * province and city in fields, and toBind sends these with the device before binding it. A static
 * field exposes the running instance until onDestroy clears it.
 */
package com.belderix.johnson.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.aliyun.alink.business.devicecenter.api.discovery.IOnDeviceTokenGetListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.component.router.Router;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belderix.johnson.R;
import com.belderix.johnson.adapter.AddDeviceAdapter;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.AddDeviceBean;
import com.belderix.johnson.config.JSConfig;
import com.belderix.johnson.contract.AddDeviceContract;
import com.belderix.johnson.listener.OnDeviceClickListener;
import com.belderix.johnson.presenter.AddDevicePresenter;
import com.belderix.johnson.ui.device.ModifyDeviceNameActivity;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

import java.util.List;

public class AddDeviceActivity extends BaseMvpActivity
        implements AddDeviceContract.IAddDeviceView,
        View.OnClickListener,
        OnDeviceClickListener {
    private AddDevicePresenter addDevicePresenter;
    private CommonTitleBar commonTitleBar;
    /**
     * Set to this instance in initData and cleared in onDestroy.
     */
    public static AppCompatActivity appCompatActivity;
    private RecyclerView device_recycler;
    private AddDeviceAdapter addDeviceAdapter;
    /**
     * The same code launches the configuration page in OnClick and recognises its result in
     * onActivityResult.
     */
    private int REQUEST_CODE_PRODUCT_ADD = 102;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_adddevice;
    }

    @Override
    public void initView() {
        //配置titlebar
        commonTitleBar = new CommonTitleBar.
                Builder(this).setTitle(getResources().getString(R.string.addevice)).
                setTitleColor(R.color.dark).setLeftIcon(R.mipmap.back_black).
                isShowLine(true).builder();
        device_recycler = findViewById(R.id.device_recycler);
        device_recycler.setLayoutManager(new LinearLayoutManager(this));
        initLocation();
    }

    @Override
    public void initData() {
        appCompatActivity = this;
        addDevicePresenter = new AddDevicePresenter(this);
        addDevicePresenter.getConfigDevice(this);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return addDevicePresenter;
    }


    @Override
    public void onClick(View v) {
        // Only the view with the id ral_finish closes the screen; any other click is ignored.
        if (v.getId()==R.id.ral_finish){
            finish();
        }
    }

    @Override
    public void showLoading(String loadingToast) {

    }

    @Override
    public void setCanConfigData(final List<AddDeviceBean> configBeans) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new adapter, with this activity as its click listener, is built each time a
                // list arrives, so a repeated call replaces the whole list.
                addDeviceAdapter = new AddDeviceAdapter(AddDeviceActivity.this, configBeans);
                addDeviceAdapter.SetOnDeviceClickListener(AddDeviceActivity.this);
                device_recycler.setAdapter(addDeviceAdapter);
            }
        });
    }

    @Override
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSHelper.ShowToast(AddDeviceActivity.this,msg);
            }
        });
    }


    @Override
    public void toBind(final String iotId, final String productKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The coordinates are sent as strings of whole degrees, because the location
                // listener truncates them to int. For example, a longitude of 121.47 is sent as
                // "121". Until the first good fix arrives they are "0", and the place names are
                // null.
                addDevicePresenter.SubLatLong(AddDeviceActivity.this,JSHelper.strTotoken(SharedPreferencesUtil.getInstance(AddDeviceActivity.this).getSP(SharedKeyUtils.ACCESSTOKEN)),iotId,(Longitude+""),(Latitude+""),country,province,city,productKey);
                // The bind call is queued as a separate UI-thread task, so it runs only after the
                // location upload call has returned.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addDevicePresenter.TBindDevice(AddDeviceActivity.this,JSHelper.strTotoken(SharedPreferencesUtil.getInstance(AddDeviceActivity.this).getSP(SharedKeyUtils.ACCESSTOKEN)),iotId,productKey);
                    }
                });
            }
        });

    }

    @Override
    public void toModifyName(String iotId) {
        // The rename screen receives the device's iotId under the key "iotId".
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putString("iotId",iotId);
        intent.putExtras(bundle);
        intent.setClass(this, ModifyDeviceNameActivity.class);
        startActivity(intent);

    }

    /**
     * Whole degrees only; both start at 0 and keep that value until a fix succeeds.
     */
    private int Longitude=0;
    private int Latitude=0;
    private String country;
    private String province;
    private String city;
    public AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Only a fix with error code 0 updates the fields, so a failed fix keeps the previous values.
     * The int cast drops the fraction toward zero, so -33.9 becomes -33.
     */
    AMapLocationListener locationListener = aMapLocation -> {
        if(aMapLocation.getErrorCode() == 0){
            Longitude= (int) aMapLocation.getLongitude();//经度
            Latitude= (int) aMapLocation.getLatitude();//纬度
//            国家隐私信息
            country=aMapLocation.getCountry();
            province=aMapLocation.getProvince();
            city=aMapLocation.getCity();
        }
    };
    /**
     * The client runs in high-accuracy mode and repeats every 2*60*1000 = 120000 ms, that is,
     * every two minutes. Any exception during setup is rethrown as a RuntimeException instead of
     * being handled here.
     */
    private void initLocation(){
        try {
            //初始化定位
            mlocationClient = new AMapLocationClient(AddDeviceActivity.this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();

            //设置定位监听
            mlocationClient.setLocationListener(locationListener);

            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2*60*1000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ends the location client started in initView and lets go of this screen.
     */
    @Override
    protected void onDestroy() {
        mlocationClient.onDestroy();
        appCompatActivity = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //配网成功，自动绑定
        if (REQUEST_CODE_PRODUCT_ADD == requestCode) {
            if (RESULT_OK == resultCode) {
                // The configuration page returns the device's productKey and deviceName as extras,
                // and these identify the device for the token request.
                final String productKey = data.getStringExtra("productKey");
                final String deviceName = data.getStringExtra("deviceName");
                // The token obtained for this product key and device name is passed with them to
                // the presenter's bind call. If no token comes back, a short toast is shown and
                // nothing is bound.
                LocalDeviceMgr.getInstance().getDeviceToken(productKey, deviceName, 2, new IOnDeviceTokenGetListener() {
                    @Override
                    public void onSuccess(final String token) {
                        addDevicePresenter.bindDevice(AddDeviceActivity.this,productKey,deviceName, token);
                    }
                    @Override
                    public void onFail(String errorMsg) {
                        Toast.makeText(getApplicationContext(), "getTokenFailed", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }
    }

    @Override
    public void OnClick(String productKey) {
        Bundle bundle=new Bundle();
        bundle.putString("productKey",productKey);
        Router.getInstance().toUrlForResult(this,JSConfig.CONFIGNET,REQUEST_CODE_PRODUCT_ADD,bundle);
    }
}
