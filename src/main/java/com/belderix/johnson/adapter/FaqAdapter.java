/*
 * Shows FAQ entries as faq_layout rows titled by each entry's title. A tap on a row passes that
 * entry's id to the FaqOnClickListener set through SetFaqOnClickListener.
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
import com.belderix.johnson.bean.FaqBeanData;
import com.belderix.johnson.listener.FaqOnClickListener;

import java.util.List;

/**
 * 帮助Adapter
 **/

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {

    /**
     * Kept by reference from the constructor. It must be non-null, since getItemCount reads its
     * size.
     */
    private List<FaqBeanData> faqBeans;
    //context对象
    private Context context;
    /**
     * Null until SetFaqOnClickListener is called. The row click calls it without a null check.
     */
    private FaqOnClickListener faqOnClickListener;

    public FaqAdapter(Context context, List<FaqBeanData> faqBeans) {
        this.context = context;
        this.faqBeans = faqBeans;
    }

    @NonNull
    @Override
    public FaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.faq_layout, parent, false);
        return new FaqViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FaqViewHolder holder, int position) {
        holder.vt_title.setText(faqBeans.get(position).getTitle());
        // The position is captured at bind time, so rows must be rebound after entries move, or
        // the tap reports another entry's id.
        holder.root_view.setOnClickListener(v -> {
            faqOnClickListener.onItemClick(faqBeans.get(position).getId());
        });
    }

    @Override
    public int getItemCount() {
        return faqBeans.size();
    }

    class FaqViewHolder extends RecyclerView.ViewHolder {

        private TextView vt_title;
        private RelativeLayout root_view;

        /**
         * Looks up the title and root view once per inflated row.
         */
        public FaqViewHolder(View itemView) {
            super(itemView);

            vt_title = itemView.findViewById(R.id.vt_title);
            root_view  =itemView.findViewById(R.id.root_view);
        }
    }

    //设置点击事件
    public void SetFaqOnClickListener(FaqOnClickListener faqOnClickListener) {
        this.faqOnClickListener = faqOnClickListener;
    }


}
