/*
 * Lets the user rename the device whose id arrives in the "iotId" extra, prefilling an input box
 * capped at 10 characters from the stored nickname. Saving sends a setDeviceNickName request
 * through the IoT API client. A 200 reply leads to a logout and then a login with the stored
 * access token. Only that login's success stores the new nickname, closes AddDeviceActivity when
 * its reference is set and finishes this screen. A failure at the request, logout or login step
 * closes the loading dialog and shows the same failure toast.
 */
package com.belderix.johnson.ui.device;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.ui.activity.AddDeviceActivity;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.dialog.LoadingDialog;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

public class ModifyDeviceNameActivity extends BaseMvpActivity implements View.OnClickListener {

    private CommonTitleBar commonTitleBar;
    private EditText ed_devicename;
    private String IotId;
    private LoadingDialog loadingDialog;
    private RelativeLayout ral_clear;
    /**
     * Drops input only when the inserted text is exactly one space, returning "" in its place;
     * null keeps the input as typed. Typing a space is rejected, while pasting "a b" is kept
     * because the inserted text is not exactly " ".
     */
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        if (source.equals(" ")) {
            return "";
        }
        return null;
    };
    @Override
    public int getLayoutResId() {
        return R.layout.activity_modify_device_name;
    }

    @Override
    public void initView() {
        commonTitleBar=new CommonTitleBar.Builder(ModifyDeviceNameActivity.this)
                .setTitle(getResources().getString(R.string.devicename))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .isShowLine(true)
                .setRightText(getResources().getString(R.string.save))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty text is refused with a toast before any request is sent.
                        if(ed_devicename.getText().toString().isEmpty())
                            JSHelper.ShowToast(ModifyDeviceNameActivity.this,getResources().getString(R.string.deviceisempty));
                        else
                        ModifyDeviceName();
                    }
                })
                .builder();
        ed_devicename=findViewById(R.id.ed_devicename);
        // Combines the space filter with a 10-character limit, matching the cut applied to the
        // stored name in initData.
        ed_devicename.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});
        ral_clear=findViewById(R.id.ral_clear);
        ral_clear.setOnClickListener(this);
        // One LoadingDialog is created here and reused by every save attempt.
        loadingDialog=new LoadingDialog(ModifyDeviceNameActivity.this,getResources().getString(R.string.modifying));
    }

    @Override
    public void initData() {
       IotId=getIntent().getExtras().getString("iotId");
       // A stored nickname longer than 10 characters is cut to its first 10 with the cursor placed
       // after them, so a 14-character name shows only its first 10. Shorter names are shown whole
       // with the cursor at their end.
       if(SharedPreferencesUtil.getInstance(ModifyDeviceNameActivity.this).getSP(SharedKeyUtils.DEVICENICKNAME).length()>10){
           ed_devicename.setText(SharedPreferencesUtil.getInstance(ModifyDeviceNameActivity.this).getSP(SharedKeyUtils.DEVICENICKNAME).substring(0,10));
           ed_devicename.setSelection(10);
       }
       else{
           ed_devicename.setText(SharedPreferencesUtil.getInstance(ModifyDeviceNameActivity.this).getSP(SharedKeyUtils.DEVICENICKNAME));
           ed_devicename.setSelection(SharedPreferencesUtil.getInstance(ModifyDeviceNameActivity.this).getSP(SharedKeyUtils.DEVICENICKNAME).length());
       }
    }

    @Override
    protected BasePresenter bindPresenter() {
        // No presenter is used; the rename request is sent directly from this activity.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ral_clear:
                ed_devicename.getText().clear();
                break;
        }
    }

    public void ModifyDeviceName(){
        // The dialog stays open until a failure branch or the login's success closes it.
        loadingDialog.show();
        IoTRequest request = new IoTRequestBuilder().setPath("/uc/setDeviceNickName").setApiVersion("1.0.2")
                .addParam("iotId",IotId)
                .addParam("nickName",ed_devicename.getText().toString())
                .setAuthType("iotAuth").build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                // Failure handling runs through runOnUiThread, so it works whether this callback
                // or the non-200 branch below calls it.
                ModifyDeviceNameActivity.this.runOnUiThread(
                        ()->{
                            loadingDialog.close();
                            JSHelper.ShowToast(ModifyDeviceNameActivity.this,getResources().getString(R.string.modifydevicenamefail));
                        }
                );

            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {

                // A successful response does not finish the screen directly. It first logs out and
                // back in, and the success toast and stored name follow only a successful
                // re-login. Any other code is a failed rename.
                if(response.getCode()!=200){
                    // The exception argument is null here; onFailure does not read it.
                    onFailure(request,null);
                    return;
                }
                // Logout is started on the UI thread, and its callbacks close the dialog or start
                // LogIn without posting again.
                ModifyDeviceNameActivity.this.runOnUiThread(
                        ()->LogOutSwallow()
                );

            }
        });
    }
    final void LogOutSwallow(){
      LoginBusiness.logout(new ILogoutCallback() {
          @Override
          public void onLogoutSuccess() {
              // Only a successful logout leads to the login that completes the rename.
              LogIn();
          }
          @Override
          public void onLogoutFailed(int code, String error) {
              loadingDialog.close();
              JSHelper.ShowToast(ModifyDeviceNameActivity.this,getResources().getString(R.string.modifydevicenamefail));
          }
      });
    }
    private void LogIn(){

        OpenAccountService openAccountService = OpenAccountSDK.getService(OpenAccountService.class);
        // The stored access token is passed as the auth code for the login.
        openAccountService.authCodeLogin(ModifyDeviceNameActivity.this, SharedPreferencesUtil.getInstance(ModifyDeviceNameActivity.this).getSP(SharedKeyUtils.ACCESSTOKEN), new LoginCallback() {
            @Override
            public void onSuccess(OpenAccountSession openAccountSession) {
                loadingDialog.close();
                JSHelper.ShowToast(ModifyDeviceNameActivity.this,getResources().getString(R.string.modifydevicenamesuccess));
                // Storing the new text under DEVICENICKNAME lets DeviceInfoActivity show it in its
                // next onResume.
                SharedPreferencesUtil.getInstance(ModifyDeviceNameActivity.this).putSP(SharedKeyUtils.DEVICENICKNAME,ed_devicename.getText().toString());
                if(AddDeviceActivity.appCompatActivity!=null)
                    AddDeviceActivity.appCompatActivity.finish();

                ModifyDeviceNameActivity.this.finish();

            }
            @Override
            public void onFailure(int code, String message) {
                // Reached after the server already returned 200 for the rename, but the stored
                // nickname is left unchanged and the screen stays open.
                loadingDialog.close();
                JSHelper.ShowToast(ModifyDeviceNameActivity.this,getResources().getString(R.string.modifydevicenamefail));

            }
        });
    }

}
