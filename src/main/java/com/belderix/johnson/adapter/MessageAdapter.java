package com.belderix.johnson.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.ErrorBean;
import com.belderix.johnson.listener.OnCloseDeleteClickListener;
import com.belderix.johnson.listener.OnDismissItemListener;
import com.belderix.johnson.listener.OnMsgDeleteClickListener;
import com.belderix.johnson.ui.fragment.MessageFragment;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.RelativeDateFormat;
import com.belderix.johnson.widget.SwipeDeleteItem;

import java.text.ParseException;
import java.util.List;

/**
 * Also acts as the fragment's dismiss listener so the fragment can close the open swipe-delete
 * row.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ErrorHolder> implements OnCloseDeleteClickListener, OnDismissItemListener {

    private OnMsgDeleteClickListener onMsgDeleteClickListener;

    private MessageFragment messageFragment;
    private List<ErrorBean.DataBean> mData;
    private SwipeDeleteItem swipeDeleteItem;

    public MessageAdapter(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
        // Registers itself with the fragment while still being constructed, so the fragment can
        // call back before setmData runs.
        messageFragment.setOnDismissItemListener(this);
    }


    @NonNull
    @Override
    public ErrorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ErrorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ErrorHolder holder, int position) {

        /**
         * 消息抬头
         */
        holder.vt_title_msg.setText(mData.get(position).getTitle());
        /**
         * 消息时间
         */
        try {
            // The timestamp is first formatted as "yyyy-MM-dd HH:mm:ss", then turned into relative
            // text. On ParseException the trace is printed and vt_time is left empty.
            String timestamp = mData.get(position).getTime_stamp();
            String time = JSHelper.timeStamp2Date(timestamp, "yyyy-MM-dd HH:mm:ss");
            holder.vt_time.setText(RelativeDateFormat.ExchangeTime(time));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.vt_time.setText("");
        }

        /**
         * 删除
         */
        holder.tv_delete.setOnClickListener(v -> {
            // Reports the message id and the position fixed at bind time. Rows must be rebound
            // after a removal shifts indexes. This row is the one OnClick and Close then close.
            swipeDeleteItem = holder.mySwipeDeleteItem;
            onMsgDeleteClickListener.Click(mData.get(position).getId(), position);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ErrorHolder extends RecyclerView.ViewHolder {

        //消息抬头
        TextView vt_title_msg;
        //发送时间
        TextView vt_time;
        //删除按钮
        RelativeLayout tv_delete;
        //滑动删除item
        SwipeDeleteItem mySwipeDeleteItem;

        public ErrorHolder(View itemView) {
            super(itemView);

            tv_delete = itemView.findViewById(R.id.tv_delete);
            mySwipeDeleteItem = itemView.findViewById(R.id.mySwipeDeleteItem);
            // Each new holder sets this field, so it is not null once rows exist; a tap on a
            // row's delete sets it to that row.
            swipeDeleteItem = mySwipeDeleteItem;
            vt_title_msg = itemView.findViewById(R.id.vt_title_msg);
            vt_time = itemView.findViewById(R.id.vt_time);

        }
    }

    @Override
    public void OnClick() {
        // swipeDeleteItem stays null until the first holder is created.
        swipeDeleteItem.close();
    }

    @Override
    public void Close() {
        swipeDeleteItem.CloseItemCancle();
    }

    public void setOnMsgDeleteClickListener(OnMsgDeleteClickListener onMsgDeleteClickListener) {
        this.onMsgDeleteClickListener = onMsgDeleteClickListener;
    }

    /**
     * Stores the list by reference without notifying; setmData must run before the first layout
     * because getItemCount reads mData.
     */
    public void setmData(List<ErrorBean.DataBean> mData) {
        this.mData = mData;
    }

}
