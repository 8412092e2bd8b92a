/*
 * Shows the signed-in user's device list with live status, the local weather and a menu for adding
 * devices, and handles the results of adding one. initView builds the views and adapter, registers
 * the device-channel and network listeners, and starts location; onResume then creates the
 * presenter and asks for the first page of devices. The presenter's callbacks fill deviceBeanList:
 * setInitAdapter asks for each device's details, setDeviceDetial copies them into the list, and
 * channel pushes and setStatus update it in place. Location fixes feed the weather request and are
 * later sent along with each new binding.
 */
package com.belderix.johnson.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.business.devicecenter.api.discovery.IOnDeviceTokenGetListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileConnectListener;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.component.router.Router;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belderix.johnson.R;
import com.belderix.johnson.adapter.DeviceAdapter;
import com.belderix.johnson.base.BaseMvpFragment;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.ConditionBean;
import com.belderix.johnson.bean.DeviceBean;
import com.belderix.johnson.bean.DeviceOpreationBean;
import com.belderix.johnson.bean.DeviceStatusNotifyBean;
import com.belderix.johnson.config.JSConfig;
import com.belderix.johnson.contract.DeviceContract;
import com.belderix.johnson.listener.OnDeviceAdapterClickListener;
import com.belderix.johnson.listener.RecyclerOnItemClickListener;
import com.belderix.johnson.presenter.DevicePresenter;
import com.belderix.johnson.ui.activity.AddDeviceActivity;
import com.belderix.johnson.ui.device.DeviceDetialActivity;
import com.belderix.johnson.ui.device.ModifyDeviceNameActivity;
import com.belderix.johnson.ui.login.LoginOneActivity;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.RuntimeRationale;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.dialog.LoadingDialog;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view contract the presenter calls back into, and is its own click, refresh, item
 * and power-switch listener, so each of those routes lands in a method here.
 */
public class DeviceFragment extends BaseMvpFragment implements View.OnClickListener, DeviceContract.IDeviceView, SwipeRefreshLayout.OnRefreshListener, RecyclerOnItemClickListener, OnDeviceAdapterClickListener, SimpleImmersionOwner {
    private RelativeLayout ral_adddevice, emptyview;
    private SwipeRefreshLayout swipeRefresh;
    private XRecyclerView joh_recyclerview;
    private DeviceAdapter deviceAdapter;
    private DevicePresenter devicePresenter;
    /**
     * The device list that the adapter shows; setDeviceDetial, setStatus and the downstream
     * listener all find entries by iotId and change their values in place.
     */
    private List<DeviceBean> deviceBeanList;
    private NetworkReceiver networkReceiver;
    private LoadingDialog loadingDialog;
    private TextView vt_temp, vt_weather_status, vt_cityname, vt_net_error, vt_tips;
    private IMobileDownstreamListener iMobileDownstreamListener;
    private IMobileConnectListener iMobileConnectListener;
    private ImageView img_weather_status;
    private String TAG ="==DeviceFragment==";
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Filled only by a good location fix. They stay 0.0 until then, and toTBind reads them.
     */
    private double lon;
    private double lat;
    private String country;
    private String province;
    private String city;
    /**
     * Request code for the QR scan page, checked in onActivityResult.
     */
    private int REQUEST_CODE = 100;
    /**
     * Request code for the network setup page opened through the Router after a scan that holds a
     * product key.
     */
    private int REQUEST_CODE_PRODUCT_ADD = 103;
    /**
     * Every load asks for page 0 with size 100, so only the first 100 devices the presenter
     * returns can be listed.
     */
    private int page =0;
    private int size =100;

    @Override
    public void initView(View view) {
        // Starts empty so that the listeners and setDeviceDetial can loop over it before the first
        // load comes back.
        deviceBeanList = new ArrayList<>();
        ral_adddevice = view.findViewById(R.id.ral_adddevice);
        ral_adddevice.setOnClickListener(this);
        vt_temp=view.findViewById(R.id.vt_temp);
        vt_cityname= view.findViewById(R.id.vt_cityname);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        vt_tips=view.findViewById(R.id.vt_tips);
        img_weather_status=view.findViewById(R.id.img_weather_status);
        vt_weather_status=view.findViewById(R.id.vt_weather_status);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_light,
                android.R.color.holo_blue_light, android.R.color.holo_blue_light);
        swipeRefresh.setOnRefreshListener(this);
        // Loads the temperature font from the app assets; the temperature view is the only view
        // given this font.
        Typeface fontType = Typeface.createFromAsset(getActivity().getAssets(), "font/dinpro-light.ttf");
        vt_temp.setTypeface(fontType);

        emptyview = view.findViewById(R.id.emptyview);
        emptyview.setOnClickListener(this);

        vt_net_error=view.findViewById(R.id.vt_net_error);
        joh_recyclerview = view.findViewById(R.id.joh_recyclerview);
        joh_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view is shown in place of the list when the adapter has no rows; tapping it
        // opens AddDeviceActivity.
        joh_recyclerview.setEmptyView(emptyview);
        // The list's own pull refresh is turned off, so refreshing comes only from the
        // SwipeRefreshLayout around it, which calls onRefresh.
        joh_recyclerview.setPullRefreshEnabled(false);
        deviceAdapter = new DeviceAdapter(getActivity());
        deviceAdapter.setOnItemClickListener(this);
        deviceAdapter.setOnDeviceAdapterClickListener(this);
        // Channel and network listeners are registered here once per view; onDestroy and onPause
        // remove them.
        RegisterListener();
        // Location starts before any runtime permission request; initData later starts it again.
        initLocation();
    }
    private void initLocation() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The privacy show and agree calls are made before a client is built; they are skipped
            // when the fragment has no activity.
            AMapLocationClient.updatePrivacyShow(activity, true, true);
            AMapLocationClient.updatePrivacyAgree(activity, true);
        }
        try {
            // A client started before (by initView, then by the permission callback) is ended first.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();

            mLocationClient.setLocationListener(mLocationListener);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // An interval of Integer.MAX_VALUE milliseconds means that, after the first fix,
            // further timed updates almost never come.
            mLocationOption.setInterval(Integer.MAX_VALUE);
            mLocationOption.setSensorEnable(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        } catch (Exception e) {
            // Any failure to build or start the client is rethrown unchecked, so it ends in a
            // crash, not in silence.
            throw new RuntimeException(e);
        }
    }
    @Override
    public void initData() {
        // Asks for fine and coarse location. Both outcomes call initLocation, so the answer
        // changes only what the location provider can do, not whether location is started.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.ACCESS_FINE_LOCATION,Permission.ACCESS_COARSE_LOCATION)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Location starts whether the permission is granted or denied, so a fix is
                        // attempted either way; the client initView started is ended and replaced.
                        initLocation();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        initLocation();
                    }
                })
                .start();
    }
    /**
     * Each fix shows the city, keeps lat, lon and the place names for toTBind, and asks for the
     * weather with the coordinates as decimal strings, for example 31.2 and 121.5 become "31.2"
     * and "121.5". A failed fix (error code not 0) changes nothing.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Log.d(TAG, "onLocationChanged: aMapLocation = " + aMapLocation);
            // Error code 0 marks a good fix, and only then are the fields and the weather updated.
            if (aMapLocation.getErrorCode() != 0) return;
            vt_cityname.setText(aMapLocation.getCity());
            lat = aMapLocation.getLatitude();
            lon = aMapLocation.getLongitude();
            country = aMapLocation.getCountry();
            province = aMapLocation.getProvince();
            city = aMapLocation.getCity();
            devicePresenter.getWeather(getActivity(), JSHelper.strTotoken(
                    SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.ACCESSTOKEN)),
                    "" + lat, "" + lon);
        }
    };

    @Override
    protected BasePresenter bindPresenter() {
        // Returns whatever presenter is in the field when the base class asks; onResume replaces
        // it with a new one on each resume.
        return devicePresenter;
    }

    @Override
    public void onClick(View v) {
        // The add button opens the popup, and the popup's two rows come back here: one opens
        // manual adding, the other asks for the camera and then scans.
        switch (v.getId()) {
            case R.id.ral_adddevice:
                ShowPop();
                break;
            case R.id.emptyview:
                startActivity(new Intent(getActivity(), AddDeviceActivity.class));
                break;
            case R.id.lay_add_device:
                startActivity(new Intent(getActivity(), AddDeviceActivity.class));
                break;
            case R.id.lay_scan:
                requestPermissionCamer(Permission.Group.CAMERA);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan is handled here. A scan result with no data shows the coderelease
        // message, and a cancelled scan does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (null == bundle) {
                    return;
                }
                System.out.println("==devicefragment"+bundle.getString("result"));
                // A result with "productkey=" starts network setup for that product. Any other
                // text is sent to the presenter as a bind code.
                if (bundle.getString("result").contains("productkey=")) {
                    // Takes the text after the last "=". For example, "x?productkey=AB12" gives
                    // "AB12", but "productkey=AB12&v=3" gives "3".
                    String productKey = bundle.getString("result").substring(bundle.getString("result").lastIndexOf("=") + 1);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("productKey", productKey);
                    Router.getInstance().toUrlForResult(getActivity(), JSConfig.CONFIGNET, REQUEST_CODE_PRODUCT_ADD, mBundle);

                } else {
                    devicePresenter.bindDeviceByCode(getActivity(), bundle.getString("result"));
                }
            } else {
                JSHelper.ShowToast(getActivity(), getResources().getString(R.string.coderelease));
            }
        }
        // Network setup returns productKey and deviceName. A device token is fetched for them, and
        // only a token that arrives leads to bindDevice.
        if (REQUEST_CODE_PRODUCT_ADD == requestCode) {
            if (Activity.RESULT_OK != resultCode) {
                return;
            }
            final String productKey = data.getStringExtra("productKey");
            final String deviceName = data.getStringExtra("deviceName");
            int action = 2;
            LocalDeviceMgr.getInstance().getDeviceToken(productKey, deviceName, action, new IOnDeviceTokenGetListener() {
                @Override
                public void onSuccess(String token) {
                    // The token from the local device manager is passed with the key and name, so
                    // binding waits for this async callback.
                    devicePresenter.bindDevice(getActivity(), productKey, deviceName, token);
                }

                @Override
                public void onFail(String errorMsg) {
                    // The toast uses the application context, so it can still be shown from this
                    // callback.
                    Toast.makeText(getActivity().getApplicationContext(), "getTokenFailed", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    private void ShowPop() {
        // The popup layout has its two rows wired to this fragment's onClick. Each call builds a
        // new popup.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_device_lay, null);
        LinearLayout lay_add_device = view.findViewById(R.id.lay_add_device);
        lay_add_device.setOnClickListener(this);
        LinearLayout lay_scan = view.findViewById(R.id.lay_scan);
        lay_scan.setOnClickListener(this);
        // Focusable is true, so the popup takes input while it is shown.
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        // With a background drawable set, a touch outside the popup closes it.
        window.setBackgroundDrawable(new ColorDrawable());
        window.showAsDropDown(ral_adddevice);
    }


    @Override
    public void setInitAdapter(final List<DeviceBean> list) {
        // Presenter callbacks may arrive off the main thread, so all view work here is posted to
        // the UI thread.
        getActivity().runOnUiThread(() -> {
            joh_recyclerview.refreshComplete();
            deviceBeanList = list;
            // An empty list is shown at once, and the empty view appears. A non-empty list is not
            // shown yet: it is shown only when setDeviceDetial returns each device's details.
            if (deviceBeanList.size() == 0) {
                deviceAdapter.setData(deviceBeanList);
                // hasObservers is false until the adapter is attached, so the first call sets it
                // and later calls only notify the change.
                if (!deviceAdapter.hasObservers()) {
                    joh_recyclerview.setAdapter(deviceAdapter);
                } else {
                    deviceAdapter.notifyDataSetChanged();
                }
                // With no devices left, the stored device nickname that OnItemClick saves is
                // removed.
                SharedPreferencesUtil.getInstance(getActivity()).removeSP(SharedKeyUtils.DEVICENICKNAME);
            } else {
                // One detail request is sent per device. For three devices, three requests go out,
                // and each reply redraws the whole list.
                for (int i = 0; i < list.size(); i++) {
                    devicePresenter.GetDeviceDetial(getActivity(), list.get(i).getIotId());
                }
            }
        });
    }

    @Override
    public void dismissRefreshData() {
        // Ends the swipe refresh spinner that onRefresh started.
        getActivity().runOnUiThread(() -> swipeRefresh.setRefreshing(false));
    }

    @Override
    public void setWeather(ConditionBean conditionBean) {
       vt_tips.setText(conditionBean.getTips());
       vt_temp.setText(conditionBean.getTemp());
        // The icon code picks a matching mipmap, for example "7" gives w7. A code with no case
        // keeps the image already shown.
        switch (conditionBean.getIcon()) {
            case "0":
                img_weather_status.setImageResource(R.mipmap.w0);
                break;
            case "1":
                img_weather_status.setImageResource(R.mipmap.w1);
                break;
            case "2":
                img_weather_status.setImageResource(R.mipmap.w2);
                break;
            case "3":
                img_weather_status.setImageResource(R.mipmap.w3);
                break;
            case "4":
                img_weather_status.setImageResource(R.mipmap.w4);
                break;
            case "5":
                img_weather_status.setImageResource(R.mipmap.w5);
                break;
            case "6":
                img_weather_status.setImageResource(R.mipmap.w6);
                break;
            case "7":
                img_weather_status.setImageResource(R.mipmap.w7);
                break;
            case "8":
                img_weather_status.setImageResource(R.mipmap.w8);
                break;
            case "9":
                img_weather_status.setImageResource(R.mipmap.w9);
                break;
            case "10":
                img_weather_status.setImageResource(R.mipmap.w10);
                break;
            case "13":
                img_weather_status.setImageResource(R.mipmap.w13);
                break;
            case "14":
                img_weather_status.setImageResource(R.mipmap.w14);
                break;
            case "15":
                img_weather_status.setImageResource(R.mipmap.w15);
                break;
            case "16":
                img_weather_status.setImageResource(R.mipmap.w16);
                break;
            case "17":
                img_weather_status.setImageResource(R.mipmap.w17);
                break;
            case "18":
                img_weather_status.setImageResource(R.mipmap.w18);
                break;
            case "19":
                img_weather_status.setImageResource(R.mipmap.w19);
                break;
            case "20":
                img_weather_status.setImageResource(R.mipmap.w20);
                break;
            case "29":
                img_weather_status.setImageResource(R.mipmap.w29);
                break;
            case "30":
                img_weather_status.setImageResource(R.mipmap.w30);
                break;
            case "31":
                img_weather_status.setImageResource(R.mipmap.w31);
                break;
            case "32":
                img_weather_status.setImageResource(R.mipmap.w32);
                break;
            case "33":
                img_weather_status.setImageResource(R.mipmap.w33);
                break;
            case "34":
                img_weather_status.setImageResource(R.mipmap.w34);
                break;
            case "35":
                img_weather_status.setImageResource(R.mipmap.w35);
                break;
            case "36":
                img_weather_status.setImageResource(R.mipmap.w36);
                break;
            case "44":
                img_weather_status.setImageResource(R.mipmap.w44);
                break;
            case "45":
                img_weather_status.setImageResource(R.mipmap.w45);
                break;
            case "46":
                img_weather_status.setImageResource(R.mipmap.w46);
                break;
        }
        // The condition text is set whether or not the icon code matched.
        vt_weather_status.setText(conditionBean.getCondition());
    }

    @Override
    public void showLoadingDialog(String s) {
        // A new dialog is made on each call and replaces the field that dismissDialog closes; this
        // runs on the caller's thread.
        loadingDialog = new LoadingDialog(getActivity(), s);
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Closes the dialog most recently shown; it is posted to the UI thread.
        getActivity().runOnUiThread(() -> loadingDialog.close());
    }

    @Override
    public void showToast(final String errorMsg) {
        getActivity().runOnUiThread(() -> JSHelper.ShowToast(getActivity(), errorMsg));
    }

    @Override
    public void setDeviceDetial(final DeviceOpreationBean deviceOpreationBean) {
        // Copies six values into each list entry whose iotId matches, and leaves all other entries
        // as they are.
        for (int i = 0; i < deviceBeanList.size(); i++) {
            if (deviceBeanList.get(i).getIotId().equals(deviceOpreationBean.getIotId())) {
                deviceBeanList.get(i).getCurrentTemperature().setValue(deviceOpreationBean.getCurrentTemperature().getValue());
                deviceBeanList.get(i).getTargetTemperature().setValue(deviceOpreationBean.getTargetTemperature().getValue());
                deviceBeanList.get(i).getPowerSwitch().setValue(deviceOpreationBean.getPowerSwitch().getValue());
                deviceBeanList.get(i).getWiFI_RSSI().setValue(deviceOpreationBean.getWiFI_RSSI().getValue());
                deviceBeanList.get(i).getWorkMode().setValue(deviceOpreationBean.getWorkMode().getValue());
                deviceBeanList.get(i).getWindSpeed().setValue(deviceOpreationBean.getWindSpeed().getValue());
            }
        }
        // The list is handed to the adapter again, and the adapter is attached on the first reply
        // or notified on later ones.
        getActivity().runOnUiThread(() -> {
            deviceAdapter.setData(deviceBeanList);
            if (!deviceAdapter.hasObservers()) {
                joh_recyclerview.setAdapter(deviceAdapter);
            } else {
                deviceAdapter.notifyDataSetChanged();
            }
            // The empty view is set again after the adapter changes, so it follows the new row
            // count.
            joh_recyclerview.setEmptyView(emptyview);
        });

    }

    @Override
    public void ExitSuccess() {
        // Logout finishes on the UI thread: the stored login data is cleared, the login screen
        // opens, and the hosting activity is finished.
        getActivity().runOnUiThread(() -> {
            clearLoginData();
            startActivity(new Intent(getActivity(), LoginOneActivity.class));
            getActivity().finish();
        });
    }

    @Override
    public void setStatus(String status, String iotId) {
        // Sets the power value of the entry matching iotId, and of every entry if more than one
        // matches.
        for (int i = 0; i < deviceBeanList.size(); i++) {
            if (deviceBeanList.get(i).getIotId().equals(iotId)) {
                deviceBeanList.get(i).getPowerSwitch().setValue(status);
            }
        }

        // This refresh runs on the caller's thread, not through runOnUiThread as the other
        // callbacks do.
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void toTBind(final String iotId,final String pk) {
        getActivity().runOnUiThread(() -> {
            // Until the first good location fix arrives, lon and lat are still 0.0 and country,
            // province and city are null, and those values are sent. Location is submitted before
            // the bind request, and longitude comes before latitude in this call.
            devicePresenter.SubLatLong(getActivity(),
                    JSHelper.strTotoken(SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.ACCESSTOKEN)),
                    iotId, ""+lon, ""+lat,country,province,city, pk);
            devicePresenter.TBindDevice(getActivity(), JSHelper.strTotoken(SharedPreferencesUtil.getInstance(getActivity())
                    .getSP(SharedKeyUtils.ACCESSTOKEN)), iotId, pk);
        });
    }

    @Override
    public void toModifyName(String iotId) {
        // Opens the rename screen with the device's iotId as the only extra.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("iotId", iotId);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), ModifyDeviceNameActivity.class);
        startActivity(intent);
    }

    @Override
    public void toReLogin() {
        // The logout request sends the stored access token after it goes through strTotoken; the
        // success reply comes back in ExitSuccess.
        getActivity().runOnUiThread(() -> devicePresenter.ExitLogin(getActivity(), JSHelper.strTotoken(SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.ACCESSTOKEN))));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is made on every resume, and all later callbacks and requests go through
        // it.
        devicePresenter = new DevicePresenter(this);
        // Resets to the first page, so returning to this screen always reloads the list from the
        // start.
        page =0;
        devicePresenter.initGetData(getActivity(),page,size);
        // Listens again for device pushes; onPause removes this listener, so pushes are handled
        // only while the fragment is resumed.
        MobileChannel.getInstance().registerDownstreamListener(true, iMobileDownstreamListener);
    }

    @Override
    public void onRefresh() {
        // A swipe refresh reloads page 0. dismissRefreshData stops the spinner when the presenter
        // is done.
        page =0;
        devicePresenter.initGetData(getActivity(),page,size);
    }

    @Override
    public void OnItemClick(DeviceBean deviceBean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("iotId", deviceBean.getIotId());
        intent.putExtras(bundle);
        // Saves the name for the detail screen: the nickname, or the product name when the
        // nickname is null or "". For example, a null nickname with product name "Fan" saves
        // "Fan".
        SharedPreferencesUtil.getInstance(getActivity()).putSP(SharedKeyUtils.DEVICENICKNAME, deviceBean.getNickName() == null ? deviceBean.getProductName() : (deviceBean.getNickName().equals("") ? deviceBean.getProductName() : deviceBean.getNickName()));
        intent.setClass(getActivity(), DeviceDetialActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver and the connect listener registered in RegisterListener, which
        // initView calls once, and ends the location client.
        getActivity().unregisterReceiver(networkReceiver);
        MobileChannel.getInstance().unRegisterConnectListener(iMobileConnectListener);
        mLocationClient.onDestroy();
        // Releases the immersion proxy along with the listeners above.
        mSimpleImmersionProxy.onDestroy();
    }

    private void RegisterListener() {

        // Handles device property pushes from the mobile channel. Each message is JSON parsed into
        // a notify bean and matched to list entries by iotId.
        iMobileDownstreamListener = new IMobileDownstreamListener() {
            @Override
            public void onCommand(String sourceTopic, String data) {
                // The payload is parsed as the notify bean's JSON with fastjson.
                DeviceStatusNotifyBean deviceStatusNotifyBean = JSON.parseObject(data, DeviceStatusNotifyBean.class);
                for (int i = 0; i < deviceBeanList.size(); i++) {
                    // A push is applied only when its iotId matches and it has an items block;
                    // inside it, each property is copied only if the push carries it.
                    if (deviceStatusNotifyBean.getIotId().equals(deviceBeanList.get(i).getIotId()) && deviceStatusNotifyBean.getItems() != null) {
                        if (deviceStatusNotifyBean.getItems().getWiFI_RSSI() != null) {
                            deviceBeanList.get(i).getWiFI_RSSI().setValue(deviceStatusNotifyBean.getItems().getWiFI_RSSI().getValue());
                        }
                        if (deviceStatusNotifyBean.getItems().getPowerSwitch() != null) {
                            deviceBeanList.get(i).getPowerSwitch().setValue(deviceStatusNotifyBean.getItems().getPowerSwitch().getValue());
                        }
                        if (deviceStatusNotifyBean.getItems().getCurrentTemperature() != null) {
                            deviceBeanList.get(i).getCurrentTemperature().setValue(deviceStatusNotifyBean.getItems().getCurrentTemperature().getValue());
                        }
                        if (deviceStatusNotifyBean.getItems().getTargetTemperature() != null) {
                            deviceBeanList.get(i).getTargetTemperature().setValue(deviceStatusNotifyBean.getItems().getTargetTemperature().getValue());
                        }
                        if (deviceStatusNotifyBean.getItems().getWorkMode() != null) {
                            deviceBeanList.get(i).getWorkMode().setValue(deviceStatusNotifyBean.getItems().getWorkMode().getValue());
                        }
                        if (deviceStatusNotifyBean.getItems().getWindSpeed() != null) {
                            deviceBeanList.get(i).getWindSpeed().setValue(deviceStatusNotifyBean.getItems().getWindSpeed().getValue());
                        }
                        // The adapter is refreshed once per matching entry, right after that entry
                        // changes.
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public boolean shouldHandle(String sourceTopic) {
                // Accepts every topic, so every downstream message reaches onCommand.
                return true;
            }
        };
        // First registration at view setup; onResume registers the same listener again and onPause
        // removes it.
        MobileChannel.getInstance().registerDownstreamListener(true, iMobileDownstreamListener);
        // Logs each change of the channel's connection state; it does nothing else.
        iMobileConnectListener = mobileConnectState ->
                        Log.d(TAG,"通道状态变化，state=" + String.valueOf(mobileConnectState));
        MobileChannel.getInstance().registerConnectListener(true, iMobileConnectListener);

        // Listens for Wi-Fi state, Wi-Fi network and connectivity broadcasts. NetworkReceiver acts
        // only on the connectivity broadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver =new NetworkReceiver();
        getActivity().registerReceiver(networkReceiver, filter);

    }

    /**
     * Removes the stored nickname, phone, password, tokens and expiry, and sets the login flag to
     * "N", so the app treats the user as logged out.
     */
    public void clearLoginData() {
        SharedPreferencesUtil.getInstance(getActivity()).removeSP(SharedKeyUtils.USERNICKNAME);
        SharedPreferencesUtil.getInstance(getActivity()).removeSP(SharedKeyUtils.USERPHONE);
        SharedPreferencesUtil.getInstance(getActivity()).removeSP(SharedKeyUtils.USERPASSWORD);
        SharedPreferencesUtil.getInstance(getActivity()).removeSP(SharedKeyUtils.ACCESSTOKEN);
        SharedPreferencesUtil.getInstance(getActivity()).removeSP(SharedKeyUtils.REFRESHTOKEN);
        SharedPreferencesUtil.getInstance(getActivity()).removeSP(SharedKeyUtils.EXPIRESIN);
        SharedPreferencesUtil.getInstance(getActivity()).removeSP(SharedKeyUtils.EXPIRESAT);
        SharedPreferencesUtil.getInstance(getActivity()).putSP(SharedKeyUtils.ISLOGIN, "N");
    }

    @Override
    public void OnDeviceAdapterClick(String iotId, String powerSwitch) {
            // A power value of "1" sends "1"; any other value, "0" or "2" alike, sends "0".
            if (powerSwitch.equals("1")) {
                devicePresenter.sendData(getActivity(), iotId, "PowerSwitch", "1");
            } else {
                devicePresenter.sendData(getActivity(), iotId, "PowerSwitch", "0");
            }
    }

    /**
     * Shows the network error text when a connectivity broadcast reports a network that is not
     * connected or not available, and hides it when Wi-Fi or mobile data is connected.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity broadcast is read; the Wi-Fi broadcasts also arrive here but
            // change nothing.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo ni = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (ni != null) {
                    // Connected and available hides the error only for Wi-Fi or mobile types. Any
                    // other connected type leaves the text as it was.
                    if (NetworkInfo.State.CONNECTED == ni.getState() && ni.isAvailable()) {
                        int type = ni.getType();
                        if (type == ConnectivityManager.TYPE_WIFI) {
                           vt_net_error.setVisibility(View.GONE);
                        } else if (type == ConnectivityManager.TYPE_MOBILE) {
                            vt_net_error.setVisibility(View.GONE);
                        }
                    } else {
                       // A broadcast with no network info skips this branch and leaves the text as
                       // it was.
                       vt_net_error.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Asks for the given camera permissions with a rationale dialog; only a grant opens the
     * scanner.
     */
    private void requestPermissionCamer(String... permissions ) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        toScanPage();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();
    }
    private void toScanPage() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // The scan text returns through onActivityResult under REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops device pushes while paused; onResume registers the listener again.
        MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frgament_device;
    }

    /**
     * Passes this fragment's visibility and lifecycle events to the immersion library, which calls
     * initImmersionBar when the bar should be set up.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are passed on, so the bar style is applied when this fragment becomes
        // the visible one.
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void initImmersionBar() {
        // Turns on the status bar mode with dark status bar text, and lets the layout adjust for
        // the keyboard.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true).init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
