/*
 * Collects free-text feedback, shows a live character count and submits the text through
 * FeedBackPresenter with the stored access token. The presenter drives the UI through the view
 * contract: showloadingDialog and dismissloadingDialog around the request, then showDialog with a
 * result message, or showToast. Confirming the result dialog dismisses it and closes the activity.
 * onDestroy hands teardown to the presenter and drops the reference to it.
 */
package com.belderix.johnson.ui.usercenter;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.contract.FeedBackContract;
import com.belderix.johnson.presenter.FeedBackPresenter;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.dialog.LoadingDialog;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

public class FeedBackActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher, FeedBackContract.IFeedBackView {

    private CommonTitleBar commonTitleBar;
    private EditText ed_feedback;
    private TextView vt_curcount;
    private RelativeLayout ral_commite;
    private FeedBackPresenter feedBackPresenter;
    private LoadingDialog loadingDialog; //提交中弹窗
    private Dialog dialog; //提交结果


    @Override
    public int getLayoutResId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        commonTitleBar=new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.feedback))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .isShowLine(true).builder();

        ed_feedback=findViewById(R.id.ed_feedback);
        // The activity is its own TextWatcher; only afterTextChanged does any work.
        ed_feedback.addTextChangedListener(this);
        vt_curcount=findViewById(R.id.vt_curcount);
        ral_commite=findViewById(R.id.ral_commite);
        ral_commite.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // bindPresenter returns this field, so it yields null until initData has run.
        feedBackPresenter=new FeedBackPresenter(this);

    }

    @Override
    protected BasePresenter bindPresenter() {
        return feedBackPresenter;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.ral_finish:
                finish();
                break;
            case R.id.ral_commite:
                // Only an empty string is refused, so text made only of spaces is still submitted.
                if(!ed_feedback.getText().toString().isEmpty()){
                    // The token is read from SharedPreferences under ACCESSTOKEN and passed
                    // through JSHelper.strTotoken before it reaches the presenter.
                    feedBackPresenter.submitComment(this, JSHelper.strTotoken(SharedPreferencesUtil.getInstance(this).getSP(SharedKeyUtils.ACCESSTOKEN)), ed_feedback.getText().toString());

                }else{
                    JSHelper.ShowToast(this,"内容不能为空");
                }

                break;

            case R.id.ral_sure:
                // ral_sure is inside the result dialog, and showDialog sets this activity as its
                // listener, so this case can only come after showDialog has assigned dialog.
                dialog.dismiss();
                finish();

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the full text length in chars; for "hello" the count reads "5". Concatenating with
        // "" turns the int into a String, so it is not taken as a resource id.
        vt_curcount.setText(""+s.toString().length());
    }

    /**
     * 展示弹窗
     */
    @Override
    public void showDialog(String msg) {
        View viewDialog=  LayoutInflater.from(this).inflate(R.layout.layout_mydialog,null);
        TextView  message= viewDialog.findViewById(R.id.message);
        message.setText(msg);
        TextView vt_sure  = viewDialog.findViewById(R.id.vt_sure);
        // The single confirm button is labelled with the submit string; the cancel row is hidden
        // below, so only one choice remains.
        vt_sure.setText(getResources().getText(R.string.submit));

        RelativeLayout ral_sure,ral_cancle;
        ral_sure=viewDialog.findViewById(R.id.ral_sure);
        ral_sure.setOnClickListener(this);
        ral_cancle=viewDialog.findViewById(R.id.ral_cancle);
        ral_cancle.setVisibility(View.GONE);
        // A new Dialog replaces the field on each call, so the ral_sure handler dismisses only the
        // latest one.
        dialog=new Dialog(this);
        dialog.setContentView(viewDialog);
        dialog.show();
    }

    @Override
    public void showToast(String msg) {
        JSHelper.ShowToast(this,msg);
    }

    @Override
    public void dismissloadingDialog() {
        loadingDialog.close();
    }

    @Override
    public void showloadingDialog(String msg) {
        // The label always comes from the sending string resource; the msg argument does not
        // affect it.
        loadingDialog=new LoadingDialog(this,getResources().getString(R.string.sending));
        loadingDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told to tear down first, then the field is cleared so the activity no
        // longer holds it; System.gc only requests a collection.
        if (feedBackPresenter != null) {
            feedBackPresenter.onDestroy();
            feedBackPresenter = null;
            System.gc();
        }
    }
}
