/*
 * Shows a paged list of error messages for the signed-in user, with pull-to-refresh, load-more and
 * delete through a confirmation dialog. initData creates the GetErrorPresenter. onResume and
 * refresh request page 1 and hand the result to setInitAdapter, which builds a fresh adapter.
 * Load-more requests the next page, and setLoadAdapter appends it. A delete tap reaches Click,
 * which opens a MakeSureDialog; confirming calls DeleteError, and deleteSuccess then drops the
 * row. Closing or dismissing the dialog notifies the OnDismissItemListener. The status bar is
 * styled through an ImmersionBar proxy that receives the lifecycle calls.
 */
package com.belderix.johnson.ui.fragment;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belderix.johnson.R;
import com.belderix.johnson.adapter.MessageAdapter;
import com.belderix.johnson.base.BaseMvpFragment;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.ErrorBean;
import com.belderix.johnson.contract.GetErrorContract;
import com.belderix.johnson.listener.OnCloseDeleteClickListener;
import com.belderix.johnson.listener.OnDeleteErrorListener;
import com.belderix.johnson.listener.OnDismissItemListener;
import com.belderix.johnson.listener.OnMsgDeleteClickListener;
import com.belderix.johnson.presenter.GetErrorPresenter;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.SwipeDeleteManager;
import com.belderix.johnson.widget.dialog.LoadingDialog;
import com.belderix.johnson.widget.dialog.MakeSureDialog;

import java.util.List;

public class MessageFragment extends BaseMvpFragment implements GetErrorContract.IGetErrorView, OnMsgDeleteClickListener , OnCloseDeleteClickListener , OnDeleteErrorListener , DialogInterface.OnDismissListener ,
        SimpleImmersionOwner {

    /**
     * Layout that XRecyclerView shows in place of the list while the list has no rows.
     */
    private RelativeLayout ral_empty;
    /**
     * Receives Close whenever the confirmation dialog is dismissed or its close button is pressed;
     * it is called without a null check, so it has to be set before any dialog opens.
     */
    private OnDismissItemListener onDismissItemListener;

    public void setOnDismissItemListener(OnDismissItemListener onDismissItemListener) {
        this.onDismissItemListener = onDismissItemListener;
    }

    private LoadingDialog loadingDialog;
    /**
     * 1-based index of the last page requested: reset to 1 by refresh and onResume, raised by one
     * on each load-more.
     */
    private int page=1;

    /**
     * Dialog from the latest ShowPop call; deleteSuccess dismisses this one.
     */
    private MakeSureDialog makeSureDialog;


    @Override
    public int getLayoutResId() {
        return R.layout.frgament_message;
    }

    @Override
    public void initView(View view) {
        msg_recyclerview= view.findViewById(R.id.msg_recyclerview);
        ral_empty=view.findViewById(R.id.ral_empty);
        msg_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        msg_recyclerview.setPullRefreshEnabled(true);
        msg_recyclerview.setRefreshProgressStyle(13);
        msg_recyclerview.setLoadingMoreProgressStyle(13);
        msg_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Every request sends the access token, the page as a string and a mode flag: "0" whenever
        // the page is reset to 1, "1" when it advances.
        msg_recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                getErrorPresenter.GetError(getActivity(), JSHelper.strTotoken(SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.ACCESSTOKEN)), "" +page,"0");
            }

            @Override
            public void onLoadMore() {
                // Example: after the first page and two load-mores, page is 3 and "3" is sent.
                page=page+1;
                getErrorPresenter.GetError(getActivity(), JSHelper.strTotoken(SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.ACCESSTOKEN)), "" + page,"1");
            }
        });
        // Registered after the listeners, so an empty result shows ral_empty instead of a blank
        // list.
        msg_recyclerview.setEmptyView(ral_empty);
        msg_recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    private XRecyclerView msg_recyclerview;
    private GetErrorPresenter getErrorPresenter;
    private MessageAdapter messageAdapter;
    /**
     * Rows the adapter displays: replaced by setInitAdapter, extended by setLoadAdapter and
     * shortened by deleteSuccess, each time followed by an adapter notify.
     */
    private List<ErrorBean.DataBean>errorBeans;
    @Override
    public void initData() {
        // bindPresenter returns this field, so it holds the presenter only after initData has run.
        getErrorPresenter=new GetErrorPresenter(this);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return getErrorPresenter;
    }

    @Override
    public void showLoading(String msg) {
        // A new dialog is built on each call; dismissLoing closes only the latest one.
        loadingDialog=new LoadingDialog(getActivity(),msg);
        loadingDialog.show();
    }

    @Override
    public void dismissLoing() {
        // Posted to the UI thread so the presenter may call this from any thread.
        getActivity().runOnUiThread(() -> loadingDialog.close());
    }

    @Override
    public void setInitAdapter(List<ErrorBean.DataBean> dataBeans) {
        // A new adapter replaces the old one, so a refresh drops any pages appended by load-more;
        // refreshComplete ends the pull-down animation.
        errorBeans=  dataBeans;
        messageAdapter=new MessageAdapter(this);
        messageAdapter.setmData(errorBeans);
        messageAdapter.setOnMsgDeleteClickListener(this);
        msg_recyclerview.setAdapter(messageAdapter);
        msg_recyclerview.refreshComplete();
    }

    @Override
    public void setLoadAdapter(List<ErrorBean.DataBean> dataBean) {
          // Appends on the UI thread; errorBeans is only set by setInitAdapter, so a first page
          // must have arrived before this runs.
          getActivity().runOnUiThread(() -> {
              errorBeans.addAll(dataBean);
              messageAdapter.notifyDataSetChanged();
              msg_recyclerview.loadMoreComplete();
          });
    }

    @Override
    public void deleteSuccess(int position) {
      //清空当前滑动的控制单例
        SwipeDeleteManager.getInstance().setSwipeDeleteItem(null);
       // position is the index given to ShowPop; after the removal, the range and data-set
       // notifies rebind the remaining rows at their new indexes, and dismissing the dialog ends
       // in Close through onDismiss.
       messageAdapter.notifyItemRemoved(position);
       errorBeans.remove(position);
       messageAdapter. notifyItemRangeChanged(0,errorBeans.size());
       messageAdapter.notifyDataSetChanged();
       makeSureDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
         JSHelper.ShowToast(getActivity(),msg);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears any open swipe row and reloads from page 1 on every resume, so returning to the
        // screen shows a fresh first page.
        SwipeDeleteManager.getInstance().setSwipeDeleteItem(null);
        page=1;
        getErrorPresenter.GetError(getActivity(), JSHelper.strTotoken(SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.ACCESSTOKEN)), "" +page,"0");
    }

    @Override
    public void OnDeleteSureClick(String ErrMessageId, int position) {
        // The row position goes to the presenter along with the message id.
        getErrorPresenter.DeleteError(getActivity(),JSHelper.strTotoken(SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.ACCESSTOKEN)),ErrMessageId ,position);
    }

    @Override
    public void Click(String ErrMessageId, int position) {
         ShowPop(ErrMessageId,position);
    }
    public void ShowPop(String ErrMessageId,int position){
        // The dialog holds the id and position; its close button calls OnClick, dismissal calls
        // onDismiss, and confirming calls OnDeleteSureClick.
        makeSureDialog=new MakeSureDialog(getActivity(),ErrMessageId,position);
        makeSureDialog.setTitle(getActivity().getResources().getString(R.string.suredeleteerror));
        makeSureDialog.setSureText(getActivity().getResources().getString(R.string.deleteerror));
        makeSureDialog.SetOnCloseDeleteClickListener(this);
        makeSureDialog.setOnDismissListener(this);
        makeSureDialog.setOnDeleteErrorListener(this);
        makeSureDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onDismissItemListener.Close();
    }

    @Override
    public void OnClick() {
        onDismissItemListener.Close();
    }


    /**
     * Forwards the visibility and lifecycle calls below to the ImmersionBar library;
     * immersionBarEnabled returning true lets initImmersionBar run.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
    @Override
    public void initImmersionBar() {
        // White status bar with dark icons; fitsSystemWindows keeps content below the bar and
        // keyboardEnable lets the layout adjust for the soft keyboard.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }





}
