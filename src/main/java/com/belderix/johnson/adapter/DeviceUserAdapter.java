/*
 * Lists the users bound to a device as bindaccount_item rows. Each row shows the user's alias, a
 * circle-cropped avatar loaded by Picasso, and a role label. The list is supplied at construction
 * and kept by reference, and rows have no click handling.
 */
package com.belderix.johnson.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.DeviceBindUserBean;
import com.belderix.johnson.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 设备绑定用户adapter
 */


public class DeviceUserAdapter extends RecyclerView.Adapter<DeviceUserAdapter.DeviceUserHolder> {


    private Context context;

    /**
     * Must be non-null, since getItemCount reads its size directly. Later changes show only after
     * the RecyclerView is notified.
     */
    private List<DeviceBindUserBean> deviceUserBeanList;

    public DeviceUserAdapter(Context context, List<DeviceBindUserBean> deviceUserBeanList) {
        this.context = context;
        this.deviceUserBeanList = deviceUserBeanList;
    }

    @NonNull
    @Override
    public DeviceUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bindaccount_item, parent, false);
        return new DeviceUserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceUserHolder holder, int position) {

        /*
         * 用户名
         */
        holder.vt_identityAlias.setText(deviceUserBeanList.get(position).getIdentityAlias());
        /*
         * 用户avator
         */
        Picasso.with(context).load(deviceUserBeanList.get(position).getCategoryImage())
                .transform(new CircleTransform()).into(holder.img_avator);
        /*
         * 用户身份
         */
        if (deviceUserBeanList.get(position).getOwned().equals("0")) {
            // Only an owned value of "0" gives the member label. Any other value, such as "1",
            // gives the administrator label, and a null value throws in equals. Both branches set
            // the colour as well as the text, so a reused holder never keeps the other role's
            // colour.
            holder.vt_owned.setTextColor(context.getResources().getColor(R.color.grey));
            holder.vt_owned.setText("成员");
        } else {
            // Blue for an administrator, the row's grey for a member.
            holder.vt_owned.setTextColor(context.getResources().getColor(R.color.mainpage_blue));
            holder.vt_owned.setText("管理员");
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return deviceUserBeanList.size();
    }

    class DeviceUserHolder extends RecyclerView.ViewHolder {
        /*
         * 用户名
         */
        TextView vt_identityAlias;
        /*
         * 用户avator
         */
        ImageView img_avator;
        /*
         * 用户身份
         */
        TextView vt_owned;

        /**
         * Finds the three views once per inflated row, so binding only sets their content.
         */
        public DeviceUserHolder(View itemView) {
            super(itemView);
            vt_identityAlias = itemView.findViewById(R.id.vt_identityAlias);
            img_avator = itemView.findViewById(R.id.img_avator);
            vt_owned = itemView.findViewById(R.id.vt_owned);
        }
    }
}
