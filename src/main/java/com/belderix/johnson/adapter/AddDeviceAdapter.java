/*
 * Shows a list of AddDeviceBean entries as item_device rows, each labelled with the bean's name.
 * Tapping a row passes that bean's product key to the OnDeviceClickListener, which must be set
 * through SetOnDeviceClickListener before any row is tapped.
 */
package com.belderix.johnson.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.AddDeviceBean;
import com.belderix.johnson.listener.OnDeviceClickListener;

import java.util.List;

public class AddDeviceAdapter extends RecyclerView.Adapter<AddDeviceAdapter.RecyclerViewHolder> {

    /**
     * The caller's list, kept by reference. Later changes to it show only after the RecyclerView
     * is notified.
     */
    private List<AddDeviceBean> deviceBeanConfig;
    //context对象
    private Context context;
    /**
     * Null until SetOnDeviceClickListener is called. The row click calls it without a null check.
     */
    private OnDeviceClickListener onDeviceClickListener;

    public AddDeviceAdapter(Context context, List<AddDeviceBean> deviceBeanConfigs) {
        this.deviceBeanConfig = deviceBeanConfigs;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        holder.vt_title.setText(deviceBeanConfig.get(position).getName());
        // The lambda keeps the position given at bind time. Rows must therefore be rebound after
        // the list is reordered or shortened, or a tap reports another bean's product key.
        holder.ral_device.setOnClickListener(v -> {
            onDeviceClickListener.OnClick(deviceBeanConfig.get(position).getProductKey());
        });

    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return deviceBeanConfig.size();
    }

    //设置点击事件
    public void SetOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        this.onDeviceClickListener = onDeviceClickListener;
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        //设备名称
        TextView vt_title;
        //root view
        RelativeLayout ral_device;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            //获取组件
            vt_title = itemView.findViewById(R.id.vt_title);
            ral_device = itemView.findViewById(R.id.ral_device);

        }
    }

}
