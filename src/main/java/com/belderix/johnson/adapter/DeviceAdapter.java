/*
 * Binds DeviceBean rows into main_item_device and turns each bean's properties into the row's
 * text, icons and power switch. setData must supply the list before the RecyclerView asks for
 * items. Both listeners must be set before the user taps a row or the switch, since neither is
 * null-checked. A row tap hands the whole bean to the RecyclerOnItemClickListener. A user toggle
 * of the switch sends the device's iotId with "1" or "0" to the OnDeviceAdapterClickListener, but
 * only while the bean's status is "1". The name shows the nickname, or the product name when the
 * nickname is null, and the category image loads with rounded corners.
 */
package com.belderix.johnson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.DeviceBean;
import com.belderix.johnson.listener.OnDeviceAdapterClickListener;
import com.belderix.johnson.listener.RecyclerOnItemClickListener;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter {

    /**
     * Null until setData is called. getItemCount and onBindViewHolder read it without a check.
     */
    private List<DeviceBean> mData;
    private RecyclerOnItemClickListener mOnitemClickListener;
    /**
     * Used for Picasso loads, the toast and string lookups. Inflation uses the parent's context
     * instead.
     */
    private final Context mContext;

    public void setOnDeviceAdapterClickListener(OnDeviceAdapterClickListener onDeviceAdapterClickListener) {
        this.onDeviceAdapterClickListener = onDeviceAdapterClickListener;
    }

    /**
     * Receives switch toggles. Set only through the setter declared above it.
     */
    private OnDeviceAdapterClickListener onDeviceAdapterClickListener;


    public DeviceAdapter(Context context) {
        this.mContext = context;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_device, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        /**
         *设备名称
         */
        if (mData.get(position).getNickName() == null) {
            ((MyViewHolder) holder).vt_device_name.setText(mData.get(position).getProductName());
        } else {
            ((MyViewHolder) holder).vt_device_name.setText(mData.get(position).getNickName());

        }
        /**
         *root view 的点击事件
         */
        ((MyViewHolder) holder).ral_rootView.setOnClickListener(v -> {
            // Hands over the bean at the position captured at bind time, so the row must be
            // rebound if the list shifts.
            mOnitemClickListener.OnItemClick(mData.get(position));
        });

        /**
         *加载设备IMG
         */
        Picasso.with(mContext).load(mData.get(position).getCategoryImage())
                .transform(new RoundTransform(20)).into(((MyViewHolder) holder).device_img);

        /**
         *设置设备开关状态
         */
        if (mData.get(position).getPowerSwitch().getValue() != null) {
            // Only the text "0" unchecks the switch; any other non-null value, such as "1", checks
            // it. Each property object (getPowerSwitch, getCurrentTemperature and the rest) is
            // dereferenced without a check, so only its value may be null.
            if (mData.get(position).getPowerSwitch().getValue().equals("0")) {
                ((MyViewHolder) holder).switch_status.setChecked(false);
            } else {
                ((MyViewHolder) holder).switch_status.setChecked(true);
            }
        }

        /**
         *设备当前温度
         */
        if (mData.get(position).getCurrentTemperature().getValue() != null) {
            // The value must be numeric text, or Double.parseDouble throws NumberFormatException
            // out of the bind.
            double tempCurrent = Double.parseDouble(mData.get(position).getCurrentTemperature().getValue());
            // The cast drops the fraction toward zero. For example, "26.7" becomes 26 and shows as
            // "26℃", and "-3.9" becomes -3.
            int Temcurrent = (int) tempCurrent;
            ((MyViewHolder) holder).vt_tempCurrent.setText(Temcurrent + "℃");
        }

        /**
         *设备目标温度
         */
        if (mData.get(position).getTargetTemperature().getValue() != null) {
            double tempTarget = Double.parseDouble(mData.get(position).getTargetTemperature().getValue());
            // Truncated the same way as the current temperature, so a target of "24.5" shows as
            // "24℃".
            int TemTarget = (int) tempTarget;
            ((MyViewHolder) holder).vt_tempTarget.setText(TemTarget + "℃");
        }

        /**
         *运行模式
         */

        if (mData.get(position).getWorkMode().getValue() != null) {

            // The codes "0", "1", "2" and "4" each load their own mipmap icon. Any other code,
            // such as "3", loads nothing.
            switch (mData.get(position).getWorkMode().getValue()) {

                case "0":
                    Picasso.with(mContext).load(R.mipmap.automatic_22).into(((MyViewHolder) holder).img_mode);
                    break;

                case "1":
                    Picasso.with(mContext).load(R.mipmap.refrigeration_22).into(((MyViewHolder) holder).img_mode);
                    break;

                case "2":
                    Picasso.with(mContext).load(R.mipmap.heating_22).into(((MyViewHolder) holder).img_mode);
                    break;

                case "4":
                    Picasso.with(mContext).load(R.mipmap.dehumidification_22).into(((MyViewHolder) holder).img_mode);
                    break;
            }
        }
        /**
         *运行风速
         */
        if (mData.get(position).getWindSpeed().getValue() != null) {
            // String cases compare with equals, so their order does not matter. Only "0", "1",
            // "6", "7" and "8" load an icon.
            switch (mData.get(position).getWindSpeed().getValue()) {

                case "1":
                    Picasso.with(mContext).load(R.mipmap.mute_22).into(((MyViewHolder) holder).img_windspeed);
                    break;

                case "8":
                    Picasso.with(mContext).load(R.mipmap.little_wind_22).into(((MyViewHolder) holder).img_windspeed);
                    break;

                case "7":
                    Picasso.with(mContext).load(R.mipmap.middle_wind_22).into(((MyViewHolder) holder).img_windspeed);
                    break;

                case "6":
                    Picasso.with(mContext).load(R.mipmap.high_wind_22).into(((MyViewHolder) holder).img_windspeed);
                    break;

                case "0":
                    Picasso.with(mContext).load(R.mipmap.automatic_wind_22).into(((MyViewHolder) holder).img_windspeed);
                    break;

            }
        }

        /**
         *WIFI信号强度
         */
        if (mData.get(position).getWiFI_RSSI().getValue() != null) {
            // Parsed with Integer.parseInt, so the value must be whole-number text. A value such
            // as "-55.0" throws NumberFormatException, even when the status is not "1".
            int RSSI = Integer.parseInt(mData.get(position).getWiFI_RSSI().getValue());
            // getStatus must be non-null. Only "1" picks a signal-strength icon; any other status
            // shows wifi_four.
            if (mData.get(position).getStatus().equals("1")) {

                // Tracing the bands: -30 and -40 give wifi_one, -41 and -70 give wifi_two, and -71
                // gives wifi_three. A positive reading such as 5 matches no band and loads
                // nothing.
                if (RSSI <= 0 && RSSI >= -40) {
                    Picasso.with(mContext).load(R.mipmap.wifi_one).into(((MyViewHolder) holder).img_wifi);
                } else if (RSSI < -40 && RSSI >= -70) {
                    Picasso.with(mContext).load(R.mipmap.wifi_two).into(((MyViewHolder) holder).img_wifi);
                } else if (RSSI < -70) {
                    Picasso.with(mContext).load(R.mipmap.wifi_three).into(((MyViewHolder) holder).img_wifi);
                }

            } else {
                Picasso.with(mContext).load(R.mipmap.wifi_four).into(((MyViewHolder) holder).img_wifi);
            }
        }

        /**
         *开关控制
         */
        ((MyViewHolder) holder).switch_status.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // isPressed is true only for a touch. setChecked calls made while binding a reused
            // holder, whose earlier listener is still attached, are therefore ignored here.
            if (buttonView.isPressed()) {
                if (isChecked) {

                    if (mData.get(position).getStatus().equals("1")) {
                        // Asks to turn the device on by passing its iotId with the text "1".
                        onDeviceAdapterClickListener.OnDeviceAdapterClick(mData.get(position).getIotId(), "1");
                    } else {
                        // When disconnected, a toast is shown and the switch goes back to where it
                        // was (a change made inside this listener is not passed on to it again).
                        JSHelper.ShowToast(mContext, mContext.getResources().getString(R.string.deviceunconnect));
                        buttonView.setChecked(!isChecked);
                    }
                } else {

                    if (mData.get(position).getStatus().equals("1")) {
                        // The same request with "0" to turn it off, again only while the status is
                        // "1".
                        onDeviceAdapterClickListener.OnDeviceAdapterClick(mData.get(position).getIotId(), "0");
                    } else {
                        JSHelper.ShowToast(mContext, mContext.getResources().getString(R.string.deviceunconnect));
                        buttonView.setChecked(!isChecked);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Throws if setData has not been called yet.
        return mData.size();
    }

    public void setData(List<DeviceBean> mData) {
        // Stores the reference without notifying the RecyclerView, so the caller must call a
        // notify method for rows to refresh.
        this.mData = mData;
    }

    /**
     * Looks up the row's nine views once per inflated row, so binding only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        //设备名称
        TextView vt_device_name;

        //WIFi标志
        ImageView img_wifi;

        //运行模式
        ImageView img_mode;

        //运行风速
        ImageView img_windspeed;

        //当前温度
        TextView vt_tempCurrent;

        //目标温度
        TextView vt_tempTarget;

        //设备开关
        Switch switch_status;

        //root view
        RelativeLayout ral_rootView;

        //设备图片
        ImageView device_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            //获取组件
            vt_device_name = itemView.findViewById(R.id.vt_device_name);
            ral_rootView = itemView.findViewById(R.id.ral_rootView);
            device_img = itemView.findViewById(R.id.device_img);
            switch_status = itemView.findViewById(R.id.switch_status);
            vt_tempCurrent = itemView.findViewById(R.id.vt_tempCurrent);
            vt_tempTarget = itemView.findViewById(R.id.vt_tempTarget);
            img_mode = itemView.findViewById(R.id.img_mode);
            img_windspeed = itemView.findViewById(R.id.img_windspeed);
            img_wifi = itemView.findViewById(R.id.img_wifi);
        }
    }


    /**
     * Must be set before a row is tapped, because the click calls it without a null check.
     */
    public void setOnItemClickListener(RecyclerOnItemClickListener onItemClickListener) {
        this.mOnitemClickListener = onItemClickListener;
    }
}
