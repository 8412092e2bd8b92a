/*
 * Shows the users bound to one device as a list. initData reads the device id from the intent,
 * asks the presenter for the bound users and sets the list's layout manager. The presenter answers
 * through setAdapter, which shows the users in the reverse of the order received.
 */
package com.belderix.johnson.ui.device;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belderix.johnson.R;
import com.belderix.johnson.adapter.DeviceUserAdapter;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.DeviceBindUserBean;
import com.belderix.johnson.contract.DeviceBindCountContract;
import com.belderix.johnson.presenter.DeviceBindCountPresenter;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

import java.util.Collections;
import java.util.List;

public class BindDeviceCountActivity extends BaseMvpActivity implements View.OnClickListener, DeviceBindCountContract.IDeviceBindCountView {

    private CommonTitleBar commonTitleBar;
    private DeviceUserAdapter deviceUserAdapter;
    private List<DeviceBindUserBean> deviceUserBeans;
    private DeviceBindCountPresenter deviceBindCountPresenter;
    private RecyclerView binddevice_recycler;
    private String IotId;//设备ID

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_device_count;
    }

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.bindaccount))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .isShowLine(true)
                .builder();
        binddevice_recycler = findViewById(R.id.binddevice_recycler);

    }

    @Override
    public void initData() {
        // The intent must carry extras; without them getExtras returns null and this line throws.
        IotId = getIntent().getExtras().getString("iotId");
        deviceBindCountPresenter = new DeviceBindCountPresenter(this);
        // Sends the device id along with the two string arguments "0" and "100" exactly as
        // written.
        deviceBindCountPresenter.getDeviceBindCount(this, IotId, "0", "100");
        binddevice_recycler.setLayoutManager(new LinearLayoutManager(getApplication()));
    }

    @Override
    protected BasePresenter bindPresenter() {
        return deviceBindCountPresenter;
    }


    @Override
    public void onClick(View v) {
        // Only the ral_finish view is handled; clicks on any other view do nothing.
        if (v.getId() == R.id.ral_finish) {
            this.finish();
        }
    }

    @Override
    public void setAdapter(List<DeviceBindUserBean> deviceBindCountBeans) {
        runOnUiThread(() -> {
            deviceUserBeans = deviceBindCountBeans;
            // Reverses the list the presenter passed in place, so that caller's list changes too;
            // e.g. a, b, c is shown as c, b, a.
            Collections.reverse(deviceUserBeans);
            // Each call builds a fresh adapter that replaces the previous one.
            deviceUserAdapter = new DeviceUserAdapter(BindDeviceCountActivity.this, deviceUserBeans);
            binddevice_recycler.setAdapter(deviceUserAdapter);
        });
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }
}
