/*
 * Lists the timed scenes of one device and lets the user open, add, delete and enable or disable
 * them. On each resume the activity reads "iotId" from the intent and asks OrderTimePresenter for
 * the first page. The presenter answers through setInitAdapter or setLoadMore, which request the
 * detail of every scene they receive. setDetialAdapter then copies each detail's property values
 * and cron into the matching ScenesBean and refreshes the list. The view callbacks share
 * scenesBeanList, startListCount and page, and UI work inside them is posted with runOnUiThread.
 */
package com.belderix.johnson.ui.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belderix.johnson.R;
import com.belderix.johnson.adapter.OrderTimeAdapter;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.OrderTimeDetialBaen;
import com.belderix.johnson.bean.ScenesBean;
import com.belderix.johnson.contract.OrderTimeContract;
import com.belderix.johnson.listener.OnCloseDeleteClickListener;
import com.belderix.johnson.listener.OnDeleteOrderListener;
import com.belderix.johnson.listener.OnDismissItemListener;
import com.belderix.johnson.listener.OnOrderTimeClickListener;
import com.belderix.johnson.listener.OnOrderTimeEnableClickListener;
import com.belderix.johnson.listener.OnOrderTimeRalClickListener;
import com.belderix.johnson.presenter.OrderTimePresenter;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.widget.SwipeDeleteManager;
import com.belderix.johnson.widget.dialog.DeleteScenceDialog;
import com.belderix.johnson.widget.dialog.LoadingDialog;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as its own listener for clicks, adapter item events, dialog events and presenter view
 * callbacks, so all of them share the fields below.
 */
public class OrderTimeActivity extends BaseMvpActivity implements View.OnClickListener, OnOrderTimeClickListener,
        OnCloseDeleteClickListener, DialogInterface.OnDismissListener , OrderTimeContract.IOrderTimeView,
        OnOrderTimeRalClickListener,OnDeleteOrderListener , OnOrderTimeEnableClickListener{
    private CommonTitleBar commonTitleBar;
    private RelativeLayout add_ordertime ;
    private XRecyclerView time_recycler ;
    private RelativeLayout ral_empty ;
    private OnDismissItemListener onDismissItemListener;
    private OrderTimeAdapter orderTimeAdapter ;
    private DeleteScenceDialog orderTimeDialog;
    /**
     * The page number sent to the presenter; refresh and onResume reset it to 1 and load more
     * raises it by one.
     */
    private int page = 1  ;
    /**
     * Fixed page size; page 2 with size 100 asks for the second block of 100 scenes.
     */
    private int size = 100 ;
    private String IotId ;
    private OrderTimePresenter orderTimePresenter ;
    /**
     * The list the adapter shows. A first-page result replaces it, load more appends to it, detail
     * callbacks fill in its beans and deleteSuccess removes from it.
     */
    private List<ScenesBean> scenesBeanList ;
    private LoadingDialog loadingDialog ;
    /**
     * These builder fields are overwritten on every enable click, so they hold only the values
     * from the latest click.
     */
    private OrderTimeDetialBaen.ActionModel actionModepower ;
    private OrderTimeDetialBaen.ActionModel actionModeMode ;
    private OrderTimeDetialBaen.ActionModel actionModewindspeed ;
    private OrderTimeDetialBaen.ActionModel actionModeTemp ;
    private OrderTimeDetialBaen.ActionParms actionParmspowerswitch ;
    private OrderTimeDetialBaen.ActionParms actionParmsmode ;
    private OrderTimeDetialBaen.ActionParms actionParmswindspeed ;
    private OrderTimeDetialBaen.ActionParms actionParamsTemp ;
    private OrderTimeDetialBaen.Params params ;
    private OrderTimeDetialBaen.Triggers triggers ;
    /**
     * itemsList and actionModels are reused across clicks and are cleared at the start of
     * OrderTimeEnableClick.
     */
    private List<OrderTimeDetialBaen.Items> itemsList ;
    private OrderTimeDetialBaen.Items items ;
    private List<OrderTimeDetialBaen.ActionModel> actionModels ;
    /**
     * Index of the first bean that detail responses for an appended page may match; with 100
     * loaded scenes and 50 more appended it is 100, so matching scans indices 100 to 149.
     */
    private int startListCount = 0 ;//每次开始的item为0
    @Override
    protected BasePresenter bindPresenter() {
       return null ;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_time;
    }

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.ordertime))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .isShowLine(true)
                .builder() ;
        add_ordertime = findViewById(R.id.add_ordertime) ;
        add_ordertime.setOnClickListener(this);
        time_recycler = findViewById(R.id.time_recycler);
        ral_empty = findViewById(R.id.ral_empty);
        time_recycler.setLayoutManager(new LinearLayoutManager(this));
        time_recycler.setPullRefreshEnabled(true);
        time_recycler.setRefreshProgressStyle(13);
        time_recycler.setLoadingMoreProgressStyle(13);
        time_recycler.setItemAnimator(new DefaultItemAnimator());
        time_recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and passes "0", the value that setDetialAdapter
                // treats as a full rebuild rather than an append.
                page = 1 ;
                orderTimePresenter.GetOrderTimeList(OrderTimeActivity.this , IotId , page , size , "0");
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and "1" marks the results as an
                // appended page.
                page = page + 1 ;
                orderTimePresenter.GetOrderTimeList(OrderTimeActivity.this , IotId , page , size , "1");
            }
        });
        // The recycler shows ral_empty in place of rows while its adapter has no items.
        time_recycler.setEmptyView(ral_empty);
        // A single dialog is reused for every deletion, and its close, delete and dismiss events
        // come back to this activity.
        orderTimeDialog = new DeleteScenceDialog(this);
        orderTimeDialog.SetOnCloseDeleteClickListener(this);
        orderTimeDialog.setOnDeleteOrderListener(this);
        orderTimeDialog.setOnDismissListener(this);
    }

    @Override
    public void initData() {
        // The refresh listener and onResume both call this presenter, so it has to exist before
        // either of them runs.
        orderTimePresenter = new OrderTimePresenter(this) ;
        itemsList = new ArrayList<>() ;
        actionModels = new ArrayList<>() ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_ordertime:
                // A new scene gets only the device id; OnOrderTimeClick opens the same screen and
                // also passes a sceneId for an existing one.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("iotId" , IotId);
                intent.putExtras(bundle);
                intent.setClass(this ,AddOrderTimeActivity.class);
                startActivity(intent);
                break ;
            case R.id.ral_finish:
                finish();
                break ;
        }
    }

    @Override
    public void DeleteClick(String SceneId , int postion) {
        ShowPop(SceneId , postion);
    }

    /**
     * Stores the scene id and row position on the shared dialog so its delete event can return
     * both to DeleteOrderClock.
     */
    public void ShowPop(String SceneId , int postion ){

        orderTimeDialog.setSceneId(SceneId);
        orderTimeDialog.setPosition(postion);
        orderTimeDialog.show();
    }

    /**
     * Closing the dialog and any dismissal both close the swiped row through the listener
     * registered with SetOnDismissItemListener.
     */
    @Override
    public void OnClick() {
        onDismissItemListener.Close();
    }

    public void SetOnDismissItemListener(OnDismissItemListener onDismissItemListener) {
        this.onDismissItemListener = onDismissItemListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onDismissItemListener.Close();
    }

    @Override
    public void showLoadingDialog(String toast) {
        // Each call creates a new dialog and replaces the field, so dismissLoadingDialog closes
        // only the most recent one.
        loadingDialog = new LoadingDialog(this , toast) ;
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Posted to the UI thread, like the other view callbacks here, so the presenter can call
        // it from any thread.
        runOnUiThread(() -> loadingDialog.close());
    }


    @Override
    public void setInitAdapter(List<ScenesBean> scenesBeans , String type) {
        runOnUiThread(() -> {
            if (scenesBeans.size() == 0){
                scenesBeanList = scenesBeans ;
                // For a first page this is the list size, for example 0 when it is empty.
                startListCount = scenesBeanList.size() ;
                orderTimeAdapter = new OrderTimeAdapter(OrderTimeActivity.this);
                orderTimeAdapter.SetData(scenesBeanList);
                orderTimeAdapter.SetOnOrderTimeClickListener(OrderTimeActivity.this);
                orderTimeAdapter.setOnOrderTimeRalClickListener(OrderTimeActivity.this);
                orderTimeAdapter.setOnOrderTimeEnableClickListener(OrderTimeActivity.this);
                time_recycler.setAdapter(orderTimeAdapter);
                time_recycler.refreshComplete();
            }else {
                scenesBeanList = scenesBeans ;
                startListCount = scenesBeanList.size() ;
                time_recycler.refreshComplete();
                for (int i = 0 ; i < scenesBeans.size() ; i++){
                    // One detail request per scene, each carrying the same type marker that was
                    // received with the page.
                    orderTimePresenter.GetOrderTimeDetial(OrderTimeActivity.this , IotId , scenesBeans.get(i).getId() , type );
                }
            }
        });

    }

    /**
     * 刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The id is read again and the whole list is reloaded from page 1 on every resume, so
        // scenes changed on AddOrderTimeActivity are shown after returning.
        IotId = getIntent().getExtras().getString("iotId");
        page = 1 ;
        orderTimePresenter.GetOrderTimeList(OrderTimeActivity.this , IotId , page , size , "0");

    }

    @Override
    public void showToast(String toast) {
        runOnUiThread(() -> JSHelper.ShowToast(OrderTimeActivity.this , toast));
    }

    @Override
    public void setLoadMore(List<ScenesBean> scenesBeans , String type ) {
        runOnUiThread(() -> {
            if (scenesBeans.size() == 0 ){
                JSHelper.ShowToast(OrderTimeActivity.this , getResources().getString(R.string.nomore));
                startListCount = scenesBeanList.size() ;
            }else {
                // The size is read before addAll so that startListCount points at the first
                // appended bean; 100 existing plus 50 new gives 100.
                startListCount = scenesBeanList.size() ;
                scenesBeanList.addAll(scenesBeans);
                for(int i = 0 ; i< scenesBeans.size() ; i++){
                    orderTimePresenter.GetOrderTimeDetial(OrderTimeActivity.this , IotId , scenesBeans.get(i).getId() ,type);
                }
            }
        });
    }

    @Override
    public void setDetialAdapter(OrderTimeDetialBaen orderTimeDetialBaen , String flag ) {
        if (flag.equals("0")){
            for (int i = 0; i< scenesBeanList.size(); i++){
                if (scenesBeanList.get(i).getId().equals(orderTimeDetialBaen.getSceneId())){
                    for (int j = 0 ;j < orderTimeDetialBaen.getActions().size() ; j ++){
                        // Each action fills at most one of the four bean fields, chosen by its
                        // propertyName, and actions with other names are ignored.
                        if (orderTimeDetialBaen.getActions().get(j).getParams().getPropertyName().equals("TargetTemperature") ){
                            scenesBeanList.get(i).setTargetTemperature(orderTimeDetialBaen.getActions().get(j).getParams().getPropertyItems().getTargetTemperature());
                        }
                        if (orderTimeDetialBaen.getActions().get(j).getParams().getPropertyName().equals("WorkMode")){
                            scenesBeanList.get(i).setWorkMode(orderTimeDetialBaen.getActions().get(j).getParams().getPropertyItems().getWorkMode());
                        }
                        if (orderTimeDetialBaen.getActions().get(j).getParams().getPropertyName().equals("WindSpeed")){
                            scenesBeanList.get(i).setWindSpeed(orderTimeDetialBaen.getActions().get(j).getParams().getPropertyItems().getWindSpeed());
                        }
                        if (orderTimeDetialBaen.getActions().get(j).getParams().getPropertyName().equals("PowerSwitch")){
                            scenesBeanList.get(i).setPowerSwitch(orderTimeDetialBaen.getActions().get(j).getParams().getPropertyItems().getPowerSwitch());
                        }
                        // Only the cron of the first trigger item is copied, and a detail without
                        // triggers leaves the bean's cron unchanged.
                        if (orderTimeDetialBaen.getTriggers() != null){
                            scenesBeanList.get(i).setCron(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron());
                        }
                    }
                }
            }
            // A fresh adapter is built over the shared list on each response, so n scenes cause n
            // rebuilds as their details arrive.
            runOnUiThread(() -> {
                orderTimeAdapter = new OrderTimeAdapter(OrderTimeActivity.this);
                orderTimeAdapter.SetData(scenesBeanList);
                orderTimeAdapter.SetOnOrderTimeClickListener(OrderTimeActivity.this);
                orderTimeAdapter.setOnOrderTimeRalClickListener(OrderTimeActivity.this);
                orderTimeAdapter.setOnOrderTimeEnableClickListener(OrderTimeActivity.this);
                time_recycler.setAdapter(orderTimeAdapter);
                if (!orderTimeAdapter.hasObservers()){
                    time_recycler.setAdapter(orderTimeAdapter);
                }else {
                    orderTimeAdapter.notifyDataSetChanged();
                }
            });
        }else {
            // Starting at startListCount keeps a detail response for an appended page from
            // matching beans of earlier pages.
            for (int j = startListCount ; j< scenesBeanList.size(); j++){
                if (scenesBeanList.get(j).getId().equals(orderTimeDetialBaen.getSceneId())){
                    for (int k = 0 ;k < orderTimeDetialBaen.getActions().size(); k++){
                        // Wind, mode and temperature match on the functionName display text.
                        if (orderTimeDetialBaen.getActions().get(k).getParams().getPropertyName().equals("PowerSwitch")){
                            scenesBeanList.get(j).setPowerSwitch(orderTimeDetialBaen.getActions().get(k).getParams().getPropertyItems().getPowerSwitch());
                        }
                        if (orderTimeDetialBaen.getActions().get(k).getParams().getFunctionName().equals("风速")){
                            scenesBeanList.get(j).setWindSpeed(orderTimeDetialBaen.getActions().get(k).getParams().getPropertyItems().getWindSpeed());
                        }
                        if (orderTimeDetialBaen.getActions().get(k).getParams().getFunctionName().equals("工作模式")){
                            scenesBeanList.get(j).setWorkMode(orderTimeDetialBaen.getActions().get(k).getParams().getPropertyItems().getWorkMode());
                        }
                        if (orderTimeDetialBaen.getActions().get(k).getParams().getFunctionName().equals("设定温度")){
                            scenesBeanList.get(j).setTargetTemperature(orderTimeDetialBaen.getActions().get(k).getParams().getPropertyItems().getTargetTemperature());
                        }
                    }
                    // In this branch the cron is copied once per matching scene, after all of its
                    // actions are read.
                    if (orderTimeDetialBaen.getTriggers() != null){
                        scenesBeanList.get(j).setCron(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron());
                    }
                }
            }
            // This branch reuses the adapter built for the first page and then ends the load-more
            // footer.
            runOnUiThread(() -> {
                orderTimeAdapter.notifyDataSetChanged();
                time_recycler.loadMoreComplete();
            });
        }
    }

    @Override
    public void dismissLoadComplete() {
        // Ends the load-more footer without changing the list.
        runOnUiThread(() -> time_recycler.loadMoreComplete());
    }

    @Override
    public void deleteSuccess(int position) {
        // The stored swipe item is cleared first, then the row at the given position is removed.
        // notifyItemRangeChanged over the new size then rebinds the later rows: removing position
        // 2 of 5 leaves 4 rows bound as 0 to 3.
        runOnUiThread(() -> {
            SwipeDeleteManager.getInstance().setSwipeDeleteItem(null);
            orderTimeAdapter.notifyItemRemoved(position);
            scenesBeanList.remove(position);
            orderTimeAdapter.notifyItemRangeChanged(0, scenesBeanList.size());
            orderTimeAdapter.notifyDataSetChanged();
            orderTimeDialog.dismiss();
        });

    }

    @Override
    public void OnOrderTimeClick(String sceneId) {
        Intent intent = new Intent() ;
        Bundle bundle = new Bundle();
        bundle.putString("iotId" , IotId);
        bundle.putString("sceneId" , sceneId);
        intent.putExtras(bundle);
        intent.setClass(this ,AddOrderTimeActivity.class);
        startActivity(intent);
    }

    @Override
    public void DeleteOrderClock(String sceneId , int postion) {
        orderTimePresenter.DeletaScene(OrderTimeActivity.this ,IotId , sceneId , postion);
    }

    @Override
    public void OrderTimeEnableClick(ScenesBean scenesBean, boolean powerSwitch) {
        itemsList.clear();
        actionModels.clear();
        Trigger(scenesBean);
        PowerAction(scenesBean);
        ModeAction(scenesBean);
        WindSpeedAction(scenesBean);
        TempAction(scenesBean);
        orderTimePresenter.UpdateOrderTime(OrderTimeActivity.this , IotId , scenesBean.getId() ,powerSwitch , actionModels , triggers);
    }

    /**
     * The + "" turns the stored temperature into its string form, and the four setProperty actions
     * share this same shape.
     */
    private void TempAction(ScenesBean scenesBean) {
        actionParamsTemp = new OrderTimeDetialBaen.ActionParms() ;
        actionModeTemp = new OrderTimeDetialBaen.ActionModel() ;
        actionParamsTemp.setPropertyName("TargetTemperature");
        actionParamsTemp.setPropertyValue(scenesBean.getTargetTemperature() + "");
        actionModeTemp .setParams(actionParamsTemp);
        actionModeTemp.setUri("action/device/setProperty");
        actionModels.add(actionModeTemp);
    }

    private void WindSpeedAction(ScenesBean scenesBean) {
        actionParmswindspeed = new OrderTimeDetialBaen.ActionParms();
        actionModewindspeed = new OrderTimeDetialBaen.ActionModel() ;
        actionParmswindspeed.setPropertyName("WindSpeed");
        actionParmswindspeed.setPropertyValue(scenesBean.getWindSpeed() + "");
        actionModewindspeed.setParams(actionParmswindspeed);
        actionModewindspeed.setUri("action/device/setProperty");
        actionModels.add(actionModewindspeed);
    }

    private void Trigger(ScenesBean scenesBean) {
        // The timer uses the bean's cron as a linux-type expression and takes its time zone from
        // the device's default zone at the moment of the click.
        params = new OrderTimeDetialBaen.Params() ;
        params.setCron(scenesBean.getCron());
        params.setCronType("linux");
        params.setTimezoneID(TimeZone.getDefault().getID());
        items = new OrderTimeDetialBaen.Items();
        // The trigger is one enabled timer item with status "1" wrapped in a logical/or group.
        // Because itemsList was just cleared, the group holds exactly this one item.
        items.setStatus("1");
        items.setUri("trigger/timer");
        items.setParams(params);
        triggers = new OrderTimeDetialBaen.Triggers() ;
        triggers.setUri("logical/or");
        itemsList.add(items);
        triggers.setItems(itemsList);
    }

    private void PowerAction(ScenesBean scenesBean){
        actionParmspowerswitch = new OrderTimeDetialBaen.ActionParms() ;
        actionModepower = new OrderTimeDetialBaen.ActionModel() ;
        actionParmspowerswitch.setPropertyName("PowerSwitch");
        // Unlike the other three actions, the power value is passed without string conversion.
        actionParmspowerswitch.setPropertyValue(scenesBean.getPowerSwitch());
        actionModepower.setParams(actionParmspowerswitch);
        actionModepower.setUri("action/device/setProperty");
        actionModels.add(actionModepower);
    }

    private void ModeAction(ScenesBean scenesBean){
        actionParmsmode = new OrderTimeDetialBaen.ActionParms() ;
        actionModeMode = new OrderTimeDetialBaen.ActionModel() ;
        actionParmsmode.setPropertyName("WorkMode");
        actionParmsmode.setPropertyValue(scenesBean.getWorkMode() + "");
        actionModeMode.setParams(actionParmsmode);
        actionModeMode.setUri("action/device/setProperty");
        actionModels.add(actionModeMode);
    }
}
