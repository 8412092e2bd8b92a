/*
 * Fetches the FAQ list through FaqPresenter and shows it in a RecyclerView. The presenter reports
 * back through the view contract: ShowDialog before loading, SetAdapter with the result, then
 * DismissDialog, and showToast for messages. The received list is stored in the static
 * App.faqBeanDataList. A tapped item passes only its id string under "FaqId" to FaqDetialActivty,
 * which looks the entry up in that shared list.
 */
package com.belderix.johnson.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belderix.johnson.R;
import com.belderix.johnson.adapter.FaqAdapter;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.FaqBeanData;
import com.belderix.johnson.contract.FaqContract;
import com.belderix.johnson.listener.FaqOnClickListener;
import com.belderix.johnson.presenter.FaqPresenter;
import com.belderix.johnson.ui.application.App;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.widget.dialog.LoadingDialog;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

import java.util.List;

public class FaqActivity extends BaseMvpActivity implements FaqContract.IFaqView, FaqOnClickListener, View.OnClickListener {

    private CommonTitleBar commonTitleBar;
    private RecyclerView faq_recycler;
    private FaqAdapter faqAdapter;
    private FaqPresenter faqPresenter;
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_faq;
    }

    @Override
    public void initView() {
        commonTitleBar=new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.common_problem))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .isShowLine(true).builder();
        faq_recycler=findViewById(R.id.faq_recycler);

    }

    @Override
    public void initData() {
        // The presenter is created here and not in bindPresenter, which only returns this field;
        // the field is null until initData has run.
        faqPresenter=new FaqPresenter(this);
        faqPresenter.GetFaq(this);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return faqPresenter;
    }

    @Override
    public void ShowDialog() {
        // Each call creates a new LoadingDialog and replaces the field, so DismissDialog closes
        // only the most recent one and must come after a ShowDialog.
        loadingDialog=new LoadingDialog(this,getResources().getString(R.string.getting));
        loadingDialog.show();
    }

    @Override
    public void SetAdapter(List<FaqBeanData> faqBeanDataList) {
        // The static field is state shared with the detail screen; replacing it changes which
        // entries FaqDetialActivty can find by id.
        App.faqBeanDataList=faqBeanDataList;
        faqAdapter=new FaqAdapter(this,App.faqBeanDataList);
        faqAdapter.SetFaqOnClickListener(this);
        // The layout manager and adapter are set again on every call, so a later result replaces
        // the whole list.
        faq_recycler.setLayoutManager(new LinearLayoutManager(this));
        faq_recycler.setAdapter(faqAdapter);
    }

    @Override
    public void DismissDialog() {
        loadingDialog.close();
    }

    @Override
    public void showToast(String s) {
        JSHelper.ShowToast(this,s);
    }

    @Override
    public void onItemClick(String id) {
        // The Bundle carries only the id; title and content are resolved on the detail screen from
        // App.faqBeanDataList.
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putString("FaqId",id);
        intent.putExtras(bundle);
        intent.setClass(this,FaqDetialActivty.class);
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.ral_finish:
                finish();
                break;
        }
    }
}
