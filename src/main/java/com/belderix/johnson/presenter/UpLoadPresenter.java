/*
 * Uploads a picture and makes it the user's avatar through two chained model calls. The loading
 * dialog opens and the popup closes before the upload starts. When the upload reply arrives, its
 * image path is joined to the base URL and sent as the new avatar. Only if that second call
 * succeeds is the returned avatar saved locally and the view told to update its image. A failure
 * at either step closes the dialog and shows the server's message.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.UpLoadBean;
import com.belderix.johnson.bean.UserBean;
import com.belderix.johnson.config.JSConfig;
import com.belderix.johnson.contract.UpLoadContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.UpLoadModel;

public class UpLoadPresenter implements UpLoadContract.IUpLoadPresenter {
    UpLoadContract.IUpLoadView iUpLoadView;
    /**
     * model接口
     */
    UpLoadContract.IUpLoadModel iUpLoadModel;

    /**
     * The view comes from the caller, but the model is created here, so each presenter has its own
     * model.
     */
    public UpLoadPresenter(UpLoadContract.IUpLoadView iUpLoadView) {
        this.iUpLoadView = iUpLoadView;
        iUpLoadModel = new UpLoadModel();
    }

    @Override
    public void upLoad(final Context context, final String token, String path) {
        iUpLoadView.showDialog(context.getResources().getString(R.string.imgloading));
        iUpLoadView.dismissPop();
        iUpLoadModel.upLoad(context, token, path, new OnHttpCallBackListener<CommResult<UpLoadBean>>() {
            @Override
            public void onSuccessful(CommResult<UpLoadBean> upLoadBeanCommResult) {
                // The base URL and the returned image path are joined with nothing between them,
                // so any separating slash has to come from one of the two strings.
                iUpLoadModel.setAvator(context, token, JSConfig.BASEURL+upLoadBeanCommResult.getMessage().getImg_path(), new OnHttpCallBackListener<CommResult<UserBean>>() {
                    @Override
                    public void onSuccessful(CommResult<UserBean> userBeanCommResult) {
                        iUpLoadView.dissmissdialog();
                        // The avatar that is saved comes from the server's reply, not from the
                        // address that was sent, so local storage follows what the server
                        // returned.
                        iUpLoadModel.saveAvator(context, userBeanCommResult.getMessage().getAvatar());
                        iUpLoadView.setImg();
                    }

                    @Override
                    public void onFaild(String msg) {
                        iUpLoadView.dissmissdialog();
                        iUpLoadView.showToast(msg);
                    }

                    @Override
                    public void onSuccessStr(String strMessage) {

                    }
                });
            }

            @Override
            public void onFaild(String msg) {
                iUpLoadView.dissmissdialog();
                iUpLoadView.showToast(msg);
            }

            @Override
            public void onSuccessStr(String strMessage) {

            }
        });
    }


    @Override
    public void onDestroy() {

    }
}
