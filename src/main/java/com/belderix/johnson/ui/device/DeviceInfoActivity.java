/*
 * Shows a device's details and offers rename, share, bound-account and unbind actions for the
 * device whose id arrives in the "iotId" extra. initView wires the rows to one click handler,
 * initData creates the UnBindDevicePresenter and reads the id, and each onResume reloads the
 * stored nickname and asks the presenter for base info and bind count. The presenter reports back
 * through the IUnBindDeviceView methods, which post their view updates with runOnUiThread.
 * Unbinding starts from a confirmation dialog whose buttons reuse the same click handler, and
 * toFinish closes this screen and the device detail screen.
 */
package com.belderix.johnson.ui.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.DeviceBaseInfoBean;
import com.belderix.johnson.bean.DeviceBindBean;
import com.belderix.johnson.contract.UnBindDeviceContract;
import com.belderix.johnson.presenter.UnBindDevicePresenter;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.dialog.LoadingDialog;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

public class DeviceInfoActivity extends BaseMvpActivity implements View.OnClickListener, UnBindDeviceContract.IUnBindDeviceView {

    private CommonTitleBar commonTitleBar;
    private RelativeLayout rl_model_name;
    private RelativeLayout rl_bind_account;
    private RelativeLayout rl_share_device;
    private TextView vt_bind_device;
    private TextView vt_device_version;
    /**
     * Replaced by a fresh Dialog in each ShowDialog call, so dismiss in onClick acts on the
     * confirmation that was shown last.
     */
    private Dialog dialog;
    private RelativeLayout rl_unbind;
    /**
     * Device id from the "iotId" extra; every launched screen and every presenter call receives
     * it.
     */
    private String IotId;
    private UnBindDevicePresenter unBindDevicePresenter;
    private LoadingDialog loadingDialog;
    private RelativeLayout ral_cancle;
    private TextView vt_devicename;
    /**
     * Nickname read from shared preferences on each onResume and shown by setData.
     */
    private String DeviceName;
    private TextView vt_owned;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_device_info;
    }

    @Override
    public void initView() {
        commonTitleBar=new CommonTitleBar.Builder(DeviceInfoActivity.this)
                .setTitle(getResources().getString(R.string.deviceinfo))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .isShowLine(true)
                .builder();
        rl_model_name=findViewById(R.id.rl_model_name);
        rl_model_name.setOnClickListener(this);
        rl_bind_account=findViewById(R.id.rl_bind_account);
        rl_bind_account.setOnClickListener(this);
        rl_share_device=findViewById(R.id.rl_share_device);
        rl_share_device.setOnClickListener(this);
        vt_bind_device=findViewById(R.id.vt_bind_device);
        vt_device_version=findViewById(R.id.vt_device_version);
        dialog=new Dialog(DeviceInfoActivity.this);
        rl_unbind=findViewById(R.id.rl_unbind);
        rl_unbind.setOnClickListener(this);
        vt_devicename=findViewById(R.id.vt_devicename);
        vt_owned=findViewById(R.id.vt_owned);
    }

    @Override
    public void initData() {
        unBindDevicePresenter=new UnBindDevicePresenter(DeviceInfoActivity.this);
        // Reads the extra straight from getExtras, so the launching Intent is expected to carry a
        // bundle with "iotId"; the row handlers below forward it under the same key.
        IotId=getIntent().getExtras().getString("iotId");
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Returns the field set in initData, so it is null until initData has run.
        return unBindDevicePresenter;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()){
            case R.id.rl_model_name:
                intent=new Intent();
                 bundle=new Bundle();
                 // ModifyDeviceNameActivity reads this key back in its own initData.
                 bundle.putString("iotId",IotId);
                 intent.putExtras(bundle);
                 intent.setClass(DeviceInfoActivity.this,ModifyDeviceNameActivity.class);
                 startActivity(intent);
                 break;
            case R.id.ral_cancle:
                dialog.dismiss();
                break;
            case R.id.ral_sure:
                dialog.dismiss();
                unBindDevicePresenter.unBindDevice(DeviceInfoActivity.this,IotId);
                break;
            case R.id.rl_unbind:
                 ShowDialog();
                break;
            case R.id.rl_share_device:
                intent=new Intent();
                bundle=new Bundle();
                bundle.putString("iotId",IotId);
                intent.putExtras(bundle);
                intent.setClass(DeviceInfoActivity.this,ShareDeviceActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_bind_account:
                intent=new Intent();
                bundle=new Bundle();
                bundle.putString("iotId",IotId);
                intent.putExtras(bundle);
                intent.setClass(DeviceInfoActivity.this,BindDeviceCountActivity.class);
                startActivity(intent);
                break;
            case R.id.ral_finish:
                finish();
                 break;


        }
    }
    public void ShowDialog(){

        View mydialog_view = LayoutInflater.from(DeviceInfoActivity.this).inflate(R.layout.layout_mydialog, null);
        TextView messgae = mydialog_view.findViewById(R.id.message);
        messgae.setText(getResources().getString(R.string.unbindwarring));
        TextView  vt_sure=mydialog_view.findViewById(R.id.vt_sure);
        vt_sure.setText(getResources().getText(R.string.submit));
        RelativeLayout  ral_sure=mydialog_view.findViewById(R.id.ral_sure);
        // Both buttons route to onClick, where ral_sure dismisses and starts the unbind and
        // ral_cancle only dismisses.
        ral_sure.setOnClickListener(this);
        ral_cancle=mydialog_view.findViewById(R.id.ral_cancle);
        ral_cancle.setOnClickListener(this);
        // A new Dialog is built on every call, overwriting the one created in initView.
        dialog=new Dialog(DeviceInfoActivity.this);
        dialog.setContentView(mydialog_view);
        dialog.show();



    }

    @Override
    public void showLoadingDialog(String info) {
       // A new LoadingDialog is made on each call and kept in the field, so the dismiss methods
       // close the most recent one.
       loadingDialog=new LoadingDialog(DeviceInfoActivity.this,info);
       loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Posting through runOnUiThread lets this and the other view callbacks run from any
        // thread; dismissDialog performs the same close.
        DeviceInfoActivity.this.runOnUiThread(
                ()->loadingDialog.close()
        );
    }

    @Override
    public void showToast(String info) {
        DeviceInfoActivity.this.runOnUiThread(
                ()-> JSHelper.ShowToast(DeviceInfoActivity.this,info)
        );
    }

    @Override
    public void setData(DeviceBaseInfoBean bean) {
        DeviceInfoActivity.this.runOnUiThread(
                ()-> {
                    // The name shown comes from the stored nickname read in onResume, not from the
                    // bean.
                    vt_devicename.setText(DeviceName);
                    vt_device_version.setText(bean.getFirmwareVersion());
                    // Only the first 10 characters of the modified-time string are passed to
                    // timeStamp2Date for yyyy-MM-dd formatting, so a 13-character value such as
                    // "1700000000000" is passed as "1700000000". When the value is null the
                    // bind-date text keeps its previous content.
                    if(bean.getGmtModified()!=null)
                    vt_bind_device.setText(JSHelper.timeStamp2Date(bean.getGmtModified().substring(0,10),"yyyy-MM-dd"));
                }
        );
    }

    @Override
    public void dismissDialog() {
        DeviceInfoActivity.this.runOnUiThread(
                ()->loadingDialog.close()
        );
    }

    @Override
    public void setBindCountData(DeviceBindBean bindCount) {
        DeviceInfoActivity.this.runOnUiThread(
                ()->vt_owned.setText(""+bindCount.getData().size())
        );
    }

    @Override
    public void toFinish() {
        DeviceInfoActivity.this.runOnUiThread(
                ()->{
                    // Drops the stored nickname for the device, then finishes the device detail
                    // screen through its static reference and finally this screen.
                    SharedPreferencesUtil.getInstance(DeviceInfoActivity.this).removeSP(SharedKeyUtils.DEVICENICKNAME);
                    DeviceDetialActivity.appCompatActivity.finish();
                    DeviceInfoActivity.this.finish();
                }
        );
    }

    @Override
    public void ToUnBInd() {
         // Reads the stored access token, converts it with JSHelper.strTotoken and passes it with
         // the device id to the presenter's TunBindDevice call.
         unBindDevicePresenter.TunBindDevice(DeviceInfoActivity.this,
                 JSHelper.strTotoken(SharedPreferencesUtil.getInstance(DeviceInfoActivity.this)
                 .getSP(SharedKeyUtils.ACCESSTOKEN)),IotId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a nickname that ModifyDeviceNameActivity saves
        // before it finishes is shown here, and base info and bind count are fetched again.
        DeviceName=SharedPreferencesUtil.getInstance(DeviceInfoActivity.this).getSP(SharedKeyUtils.DEVICENICKNAME);
        unBindDevicePresenter.getDeviceBaseInfo(DeviceInfoActivity.this,IotId);
        unBindDevicePresenter.GetBindCount(DeviceInfoActivity.this,IotId);
    }
}
