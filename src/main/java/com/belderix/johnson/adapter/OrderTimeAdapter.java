/*
 * Binds a list of ScenesBean schedule items into RecyclerView rows. Each row shows a target
 * temperature, time and weekday text taken from the item's cron, an on/off label, and wind speed
 * and work mode icons. Rows are drawn dark when the item is enabled and grey when it is not. Taps
 * on a row's delete area, its switch and its body are passed to three caller-set listeners. The
 * adapter registers itself with the activity, which can then close the swipe row held in a shared
 * field.
 */
package com.belderix.johnson.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.ScenesBean;
import com.belderix.johnson.listener.OnCloseDeleteClickListener;
import com.belderix.johnson.listener.OnDismissItemListener;
import com.belderix.johnson.listener.OnOrderTimeClickListener;
import com.belderix.johnson.listener.OnOrderTimeEnableClickListener;
import com.belderix.johnson.listener.OnOrderTimeRalClickListener;
import com.belderix.johnson.ui.device.OrderTimeActivity;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.widget.SwipeDeleteItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Its OnClick and Close callbacks act on mySwipeDeleteItem, the one swipe row the adapter is
 * currently tracking.
 */
public class OrderTimeAdapter extends RecyclerView.Adapter<OrderTimeAdapter.OrderTimeHolder> implements OnCloseDeleteClickListener, OnDismissItemListener {
    /**
     * Stays null until SetData is called. getItemCount calls size() on it, so data must be set
     * before the RecyclerView asks for rows.
     */
    private List<ScenesBean> scenesBeans;
    private OrderTimeActivity context;
    private OnOrderTimeClickListener onOrderTimeClickListener;
    /**
     * A single field shared by all rows. It is set both when a holder is created and when a delete
     * is tapped, so it holds whichever of those happened last.
     */
    private SwipeDeleteItem mySwipeDeleteItem;
    private RelativeLayout tv_delete;
    private OnOrderTimeEnableClickListener onOrderTimeEnableClickListener;

    public OrderTimeAdapter(OrderTimeActivity context) {
        this.context = context;
        // Registers this adapter with the activity so the activity can reach its dismiss and close
        // callbacks.
        context.SetOnDismissItemListener(this);
    }

    private OnOrderTimeRalClickListener onOrderTimeRalClickListener;

    public void setOnOrderTimeRalClickListener(OnOrderTimeRalClickListener onOrderTimeRalClickListener) {
        this.onOrderTimeRalClickListener = onOrderTimeRalClickListener;
    }

    public void setOnOrderTimeEnableClickListener(OnOrderTimeEnableClickListener onOrderTimeEnableClickListener) {
        this.onOrderTimeEnableClickListener = onOrderTimeEnableClickListener;
    }

    @NonNull
    @Override
    public OrderTimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself. The parent is
        // still passed so the layout params are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.ordertime_item, parent, false);
        return new OrderTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderTimeHolder holder, final int position) {
        // The value is joined to a degree sign, so a target of 26 shows as "26℃".
        holder.vt_Targettemp.setText(scenesBeans.get(position).getTargetTemperature() + "℃");
        // With a null cron, the time and week views are left empty.
        if (scenesBeans.get(position).getCron() != null){
            holder.vt_time.setText(JSHelper.ExChangeTime(scenesBeans.get(position).getCron()));
            // Every comma in the week text becomes a space, so a result such as "A,B" shows as "A
            // B".
            holder.vt_week.setText(JSHelper.ExChangeWeek(scenesBeans.get(position).getCron()).replace(",", " "));
        }else {
            holder.vt_time.setText("");
            holder.vt_week.setText("");
        }
       // A power value of "1" shows the on label and any other non-null value shows the off label.
       // When the value is null, the label is not set.
       if (scenesBeans.get(position).getPowerSwitch() !=null){
           if (scenesBeans.get(position).getPowerSwitch().equals("1")){
               holder.vt_powerswitch.setText("开启:");
           }else {
               holder.vt_powerswitch.setText("关闭:");
           }
       }
        // The lambda captures the bind-time position; the delete listener must be set through
        // SetOnOrderTimeClickListener before any tap. This row is the one OnClick and Close then
        // close.
        holder.tv_delete.setOnClickListener(av-> {
            mySwipeDeleteItem = (SwipeDeleteItem) holder.itemView;
            onOrderTimeClickListener.DeleteClick(scenesBeans.get(position).getId(), position);
        });
        // The enabled flag sets the switch state, the text and line colours, and which icon set is
        // used: normal icons for enabled items, grey icons for disabled ones.
        if (scenesBeans.get(position).isEnable()){
            holder.switch_status_order.setChecked(true);
            holder.vt_powerswitch.setTextColor(context.getResources().getColor(R.color.dark));
            holder.vt_week.setTextColor(context.getResources().getColor(R.color.receivemsg));
            holder.vt_time.setTextColor(context.getResources().getColor(R.color.dark));
            holder.vt_Targettemp.setTextColor(context.getResources().getColor(R.color.dark));
            holder.line.setBackgroundColor(context.getResources().getColor(R.color.dark));
            if (scenesBeans.get(position).getWindSpeed() !=null){
            // Only the codes "0", "6", "7", "8" and "1" load a wind icon. Any other code loads
            // nothing, and the ImageView keeps whatever it showed before.
            switch (scenesBeans.get(position).getWindSpeed()){
                case "0":
                    Picasso.with(context).load(R.mipmap.automatic_wind_22).into(holder.img_windspeed);
                    break;
                case "6":
                    Picasso.with(context).load(R.mipmap.high_wind_22).into(holder.img_windspeed);
                    break;
                case "7":
                    Picasso.with(context).load(R.mipmap.middle_wind_22).into(holder.img_windspeed);
                    break;
                case "8":
                    Picasso.with(context).load(R.mipmap.little_wind_22).into(holder.img_windspeed);
                    break;
                case "1":
                    Picasso.with(context).load(R.mipmap.mute_22).into(holder.img_windspeed);
                    break;
            }
            }
            if (scenesBeans.get(position).getWorkMode() !=null){
                // Only work mode codes "0", "1", "2" and "4" load an icon. Other codes leave the
                // ImageView unchanged.
                switch (scenesBeans.get(position).getWorkMode()){
                    case "0":
                        Picasso.with(context).load(R.mipmap.automatic_22).into(holder.img_windmode);
                        break;
                    case "1":
                        Picasso.with(context).load(R.mipmap.refrigeration_22).into(holder.img_windmode);
                        break;
                    case "2":
                        Picasso.with(context).load(R.mipmap.heating_22).into(holder.img_windmode);
                        break;
                    case "4":
                        Picasso.with(context).load(R.mipmap.dehumidification_22).into(holder.img_windmode);
                        break;
                }
            }
        }else {
            holder.switch_status_order.setChecked(false);
            holder.vt_powerswitch.setTextColor(context.getResources().getColor(R.color.grey));
            holder.vt_week.setTextColor(context.getResources().getColor(R.color.grey));
            holder.vt_time.setTextColor(context.getResources().getColor(R.color.grey));
            holder.vt_Targettemp.setTextColor(context.getResources().getColor(R.color.grey));
            holder.line.setBackgroundColor(context.getResources().getColor(R.color.grey));
            if (scenesBeans.get(position).getWindSpeed() !=null){

                // This uses the same wind codes as the enabled branch, each mapped to its grey
                // icon.
                switch (scenesBeans.get(position).getWindSpeed()){
                    case "0":
                        Picasso.with(context).load(R.mipmap.automatic_wind_22_gray).into(holder.img_windspeed);
                        break;
                    case "6":
                        Picasso.with(context).load(R.mipmap.high_wind_light_gray).into(holder.img_windspeed);
                        break;
                    case "7":
                        Picasso.with(context).load(R.mipmap.middle_wind_light_gray).into(holder.img_windspeed);
                        break;
                    case "8":
                        Picasso.with(context).load(R.mipmap.little_wind_light_gray).into(holder.img_windspeed);
                        break;
                    case "1":
                        Picasso.with(context).load(R.mipmap.mute_light_gray).into(holder.img_windspeed);
                        break;
                }
            }
            if (scenesBeans.get(position).getWorkMode() !=null){
                // This uses the same work mode codes as the enabled branch, each mapped to its
                // grey icon.
                switch (scenesBeans.get(position).getWorkMode()){
                    case "0":
                        Picasso.with(context).load(R.mipmap.automatic_light_gray).into(holder.img_windmode);
                        break;
                    case "1":
                        Picasso.with(context).load(R.mipmap.refrigeration_light_gray).into(holder.img_windmode);
                        break;
                    case "2":
                        Picasso.with(context).load(R.mipmap.heating_light_gray).into(holder.img_windmode);
                        break;
                    case "4":
                        Picasso.with(context).load(R.mipmap.dehumidification_light_gray).into(holder.img_windmode);
                        break;
                }
            }
        }

        // On a reused holder, the listener from the earlier bind is still attached when setChecked
        // runs above. The isPressed check keeps that programmatic change from reporting a toggle,
        // so only a user touch reaches the listener.
        holder.switch_status_order.setOnCheckedChangeListener((buttonView, isChecked)-> {
            if (buttonView.isPressed()){
                if (isChecked){
                    // The whole bean and the new checked state are passed on. The listener must be
                    // set through setOnOrderTimeEnableClickListener before the user can toggle.
                    onOrderTimeEnableClickListener.OrderTimeEnableClick(scenesBeans.get(position),true);
                }else {
                    onOrderTimeEnableClickListener.OrderTimeEnableClick(scenesBeans.get(position),false);
                }

            }
        });

        holder.ral_root.setOnClickListener(av-> {
            // A tap on the row body reports only the item's id, taken from the position captured
            // at bind time.
            onOrderTimeRalClickListener.OnOrderTimeClick(scenesBeans.get(position).getId());
        });
    }

    @Override
    public int getItemCount() {
        // This is the full list size, so every bean becomes exactly one row.
        return scenesBeans.size();
    }

    @Override
    public void OnClick() {
        // This closes whichever swipe row mySwipeDeleteItem last pointed to, normally the one
        // whose delete was just tapped.
        mySwipeDeleteItem.close();
    }

    @Override
    public void Close() {
        // This calls the swipe row's cancel-close method on the same tracked row as OnClick.
        mySwipeDeleteItem.CloseItemCancle();
    }

    /**
     * The holder looks up each child view once per inflated row, so onBindViewHolder can set text,
     * colours and images without searching the view tree.
     */
    class OrderTimeHolder extends RecyclerView.ViewHolder {


        TextView vt_Targettemp;
        ImageView img_windspeed;
        ImageView img_windmode;
        RelativeLayout ral_root;
        TextView vt_powerswitch;
        TextView vt_time;
        TextView vt_week;
        Switch switch_status_order;
        RelativeLayout tv_delete;
        LinearLayout line;

        /**
         * The ids must exist in the ordertime_item layout. If one is missing, its field is null
         * and binding that row fails.
         */
        public OrderTimeHolder(View view) {
            super(view);
            tv_delete = view.findViewById(R.id.tv_delete);
            // Every holder created sets this adapter-wide field, so it is not null once rows
            // exist; a tap on a row's delete sets it to that row.
            mySwipeDeleteItem = view.findViewById(R.id.mySwipeDeleteItem);
            vt_Targettemp = view.findViewById(R.id.vt_Targettemp);
            img_windspeed = view.findViewById(R.id.img_windspeed);
            img_windmode = view.findViewById(R.id.img_windmode);
            ral_root = view.findViewById(R.id.ral_root);
            vt_powerswitch = view.findViewById(R.id.vt_powerswitch);
            vt_time = view.findViewById(R.id.vt_time);
            vt_week = view.findViewById(R.id.vt_week);
            switch_status_order = view.findViewById(R.id.switch_status_order);
            line = view.findViewById(R.id.line);
        }
    }

    /**
     * This listener receives the item id and position from a delete tap and is required before any
     * delete tap.
     */
    public void SetOnOrderTimeClickListener(OnOrderTimeClickListener onOrderTimeClickListener) {
        this.onOrderTimeClickListener = onOrderTimeClickListener;
    }

    /**
     * This stores the list reference only and does not notify the adapter. Rows change on screen
     * only after the caller triggers a refresh.
     */
    public void SetData(List<ScenesBean> scenesBeans) {
        this.scenesBeans = scenesBeans;
    }


}
