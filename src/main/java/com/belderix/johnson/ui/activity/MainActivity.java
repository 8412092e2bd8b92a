/*
 * Hosts the app's three tabs (devices, messages and user info) in a pager that a bottom navigation
 * bar drives. On creation it also connects the IoT mobile channel, requests the user's profile and
 * shows the privacy-policy dialog. When the channel reports it is connected, the IoT credential is
 * refreshed and its token is bound to the channel account; each outcome is only logged. Results of
 * pages started from this activity go to the device tab. A static field exposes the running
 * instance.
 */
package com.belderix.johnson.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileConnectListener;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectConfig;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectState;
import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.aep.sdk.apiclient.adapter.APIGatewayHttpAdapterImpl;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialListener;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageError;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.gyf.barlibrary.ImmersionBar;
import com.belderix.johnson.R;
import com.belderix.johnson.adapter.MainPagerAdapter;
import com.belderix.johnson.presenter.UserInfoPresenter;
import com.belderix.johnson.ui.fragment.DeviceFragment;
import com.belderix.johnson.ui.fragment.MessageFragment;
import com.belderix.johnson.ui.fragment.UserInfoFragment;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.CustomViewPager;
import com.belderix.johnson.widget.dialog.PolicyDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    private BottomNavigationView main_tab;
    private CustomViewPager main_viewPager;
    /**
     * The order of insertion fixes the tab positions: 0 is devices, 1 is messages and 2 is user
     * info. Both onNavigationItemSelected and onActivityResult rely on these positions.
     */
    private List<Fragment> fragments;
    private MainPagerAdapter mainPagerAdapter;
    public static Activity thisactivity;
    private UserInfoPresenter userInfoPresenter;
    private IMobileConnectListener connectListener;
    public static final String TAG = "==MainActivity==";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
        // The policy dialog is shown every time onCreate runs.
        showPolicyDialog();
    }


    /**
     * 显示隐私政策Dialog
     */
    private void showPolicyDialog() {
        new PolicyDialog(this).show();
    }


    /**
     * 视图创建
     */
    public void initView() {
        ImmersionBar.with(this).init();
        fragments = new ArrayList<>();
        main_tab = findViewById(R.id.main_tab);
        // A null tint list lets each icon keep its own colours instead of taking the bar's tint.
        main_tab.setItemIconTintList(null);
        main_tab.setOnNavigationItemSelectedListener(this);
        main_viewPager = findViewById(R.id.main_viewPager);

        fragments.add(new DeviceFragment());
        fragments.add(new MessageFragment());
        fragments.add(new UserInfoFragment());

        // With three pages and a limit of 3, every page counts as within the limit, so no tab's
        // fragment is torn down when the user switches tabs.
        main_viewPager.setOffscreenPageLimit(3);
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        main_viewPager.setAdapter(mainPagerAdapter);

    }


    /**
     * 数据创建
     */
    public void initData() {
        // The channel connection is started before the profile request. The profile request uses
        // the stored access token after JSHelper.strTotoken converts it.
        initChannel();
        thisactivity = this;
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.getUserInfo(this, JSHelper.strTotoken(SharedPreferencesUtil.getInstance(this).getSP(SharedKeyUtils.ACCESSTOKEN)));



    }

    /**
     * 底部导航栏点击事件
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // The menu items map to pager positions by hand, so changing the tab order means changing
        // this switch too.
        switch (menuItem.getItemId()) {
            case R.id.menu_device:
                main_viewPager.setCurrentItem(0);
                break;

            case R.id.menu_me:
                main_viewPager.setCurrentItem(2);

                break;
            case R.id.menu_msg:

                main_viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
        // The method returns true even for unknown ids, so the bar always marks the tapped item as
        // selected.
        return true;
    }

    // Pages started for this activity (network configuration from the device tab) answer the device tab.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Index 0 is the DeviceFragment added in initView.
        fragments.get(0).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // The channel is app-wide: this screen's state listener leaves it with the screen.
    @Override
    protected void onDestroy() {
        MobileChannel.getInstance().unRegisterConnectListener(connectListener);
        super.onDestroy();
    }

    private void initChannel() {
        ALog.setLevel((byte) 1);
        MobileConnectConfig config = new MobileConnectConfig();
        // The app key is looked up with the same code that is set as the security-guard auth code
        // below.
        config.appkey = APIGatewayHttpAdapterImpl.getAppKey(this, "114d");
        config.securityGuardAuthcode = "114d";
        config.authServer = "api.link.aliyun.com";
        MobileChannel.getInstance().startConnect(
                getApplicationContext(),
                config, connectListener = state -> {
                    if (state == MobileConnectState.CONNECTED) {
                        bindAccount();
                    }
                });
    }

    /**
     * 绑定唯一一个账号（UserID）
     */
    private void bindAccount() {
        // The credential is refreshed asynchronously, and its iotToken is what binds the channel
        // to the user. A failure at either step is only logged, so nothing appears on screen.
        IoTCredentialManageImpl.getInstance(getApplication()).asyncRefreshIoTCredential(new IoTCredentialListener() {
            @Override
            public void onRefreshIoTCredentialSuccess(IoTCredentialData ioTCredentialData) {

                MobileChannel.getInstance().bindAccount(ioTCredentialData.iotToken, new IMobileRequestListener() {
                    @Override
                    public void onSuccess(String s) {
                        ALog.i(TAG, "mqtt bindAccount onSuccess");
                    }

                    @Override
                    public void onFailure(AError aError) {
                        ALog.i(TAG, "mqtt bindAccount onFailure aError = " + aError.getMsg());
                    }
                });
            }

            @Override
            public void onRefreshIoTCredentialFailed(IoTCredentialManageError ioTCredentialManageError) {
                ALog.i(TAG, "mqtt bindAccount onFailure ");
            }
        });
    }

}
