/*
 * Shows the title and content of one FAQ entry. The entry is chosen by the "FaqId" intent extra
 * and looked up in the static App.faqBeanDataList, which FaqActivity filled. No presenter is
 * bound.
 */
package com.belderix.johnson.ui.usercenter;

import android.view.View;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.ui.application.App;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

public class FaqDetialActivty extends BaseMvpActivity implements View.OnClickListener {

    private CommonTitleBar commonTitleBar;
    private TextView vt_title,vt_content; //标题，内容
    private String id;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_faq_detial_activty;
    }

    @Override
    public void initView() {
        commonTitleBar=new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.common_problem))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .isShowLine(true).builder();

        vt_title=findViewById(R.id.vt_title);
        vt_content=findViewById(R.id.vt_content);
    }

    @Override
    public void initData() {

        // The extras bundle must carry "FaqId". Each entry's id is compared with equals, so if ids
        // repeat the last match is what stays shown. If nothing matches, both text views keep
        // their layout text.
        id=getIntent().getExtras().getString("FaqId");
        for(int i=0;i<App.faqBeanDataList.size();i++){
            if(App.faqBeanDataList.get(i).getId().equals(id)){
                vt_title.setText(App.faqBeanDataList.get(i).getTitle());
                vt_content.setText(App.faqBeanDataList.get(i).getContent());
            }
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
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
