/*
 * Sets up the platform SDKs in a fixed order when the process starts. First it configures the
 * release API client. Next it sets up login, registering a credential provider and tracker on that
 * same API client. Then it sets up the plugin bundle and React Native runtime, and finally
 * registers for cloud push. The push device id is published through the static client_id field
 * once registration succeeds. Failures in security init and push registration are only logged, so
 * startup continues either way.
 */
package com.belderix.johnson.ui.application;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.aliyun.alink.alirn.RNGlobalConfig;
import com.aliyun.alink.business.devicecenter.extbone.BoneAddDeviceBiz;
import com.aliyun.alink.business.devicecenter.extbone.BoneLocalDeviceMgr;
import com.aliyun.alink.page.rn.InitializationHelper;
import com.aliyun.alink.sdk.jsbridge.BonePluginRegistry;
import com.aliyun.iot.aep.component.bundlemanager.BundleManager;
import com.aliyun.iot.aep.component.bundlemanager.ocache.BonePlugin;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl;
import com.aliyun.iot.aep.sdk.apiclient.adapter.APIGatewayHttpAdapterImpl;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Env;
import com.aliyun.iot.aep.sdk.credential.IoTCredentialProviderImpl;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.facebook.react.FrescoPackage;
import com.belderix.johnson.adapter.OALoginAdapter;
import com.belderix.johnson.bean.FaqBeanData;
import com.belderix.johnson.utils.Tracker;

import java.util.List;

public class App extends MultiDexApplication {

    private static final String TAG = "===Application==";


    /**
     * Stays null until the asynchronous push registration succeeds, and is never set if
     * registration fails.
     */
    public static   String client_id; //云推送设备ID

    public static List<FaqBeanData> faqBeanDataList;


    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so the API client singleton is configured before initAccountCheckSdk
        // registers its auth provider and tracker on it.
        initAPISdk();
        initAccountCheckSdk();
        initBoneMobile();
        initCloudChannel(App.this);
        SevenTakePhoto();
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void SevenTakePhoto(){
        // The policy is built and installed before detectFileUriExposure is called on the builder.
        // The installed VM policy therefore carries no detections and replaces any VM policy set
        // earlier.
        StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * 初始化一些api相关设置
     */
    private void initAPISdk() {
        // 开启Debug日志
        OpenAccountSDK.turnOnDebug();
        // 初始化SDK
        try {
            // Both exception branches only log the failure. Startup goes on without the security
            // component, so later calls that depend on it may fail.
            SecurityInit.Initialize(this);
        } catch (JAQException e) {
            Log.e("tag", "security-sdk-initialize-failed");
        } catch (Exception e) {
            Log.e("tag", "security-sdk-initialize-failed");
        }
        //api相关设置
        IoTAPIClientImpl.InitializeConfig config = new IoTAPIClientImpl.InitializeConfig();
        config.host = "api.link.aliyun.com";
        // Requests go to the production environment on the host set above.
        config.apiEnv = Env.RELEASE;//环境-RELEASE正式环境
        IoTAPIClientImpl.getInstance().init(this, config);
    }

    /**
     * 初始化登录相关设置
     */
    private void initAccountCheckSdk() {

        OALoginAdapter loginAdapter = new OALoginAdapter(this);
        // The login adapter created here is shared with the credential manager below, so login
        // state and credentials come from one source.
        LoginBusiness.init(this, loginAdapter, true, "RELEASE");

        {
            // The app key is read through the gateway adapter and passed to the credential manager
            // along with the login adapter.
            IoTCredentialManageImpl.init(loginAdapter, APIGatewayHttpAdapterImpl.getAppKey(this,"114d"));
            final IoTCredentialProviderImpl iotCredentialProvider = new IoTCredentialProviderImpl(IoTCredentialManageImpl.getInstance(this));

            IoTAPIClientImpl ioTAPIClientImpl = IoTAPIClientImpl.getInstance();
            // The provider is registered under the name "iotAuth", and API requests select their
            // authentication provider by that name.
            ioTAPIClientImpl.registerIoTAuthProvider("iotAuth", iotCredentialProvider);
            ioTAPIClientImpl.registerTracker(new Tracker());
        }
    }

    /**
     * 初始化骨架相关设置
     */
    private void initBoneMobile() {
        BundleManager.instance(this);
        // Each bridge plugin class is registered under a string name by which it can be looked up
        // later.
        BonePluginRegistry.register("BonePlugin", BonePlugin.class);
        BonePluginRegistry.register("BoneAddDeviceBiz", BoneAddDeviceBiz.class);
        BonePluginRegistry.register("BoneLocalDeviceMgr", BoneLocalDeviceMgr.class);
        // Sets up the React Native pages for the release, production environment with the zh-CN
        // locale.
        InitializationHelper.initialize(this, "release", "production", "zh-CN");
        RNGlobalConfig.addBizPackage(new FrescoPackage());
    }

    /**
     * 初始化云推送通道
     *
     * @param applicationContext
     */
    private void initCloudChannel(final Context applicationContext) {
        // The factory must be initialized before getCloudPushService is called on the next line.
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "init cloudchannel success");

                // The device id is read only after registration succeeds, because it is not
                // available before that.
                client_id = PushServiceFactory.getCloudPushService().getDeviceId();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }



}
