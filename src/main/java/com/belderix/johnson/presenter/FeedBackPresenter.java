/*
 * Sends user feedback to the server through FeedBackModel and reports the result on the feedback
 * screen. submitComment opens a loading dialog with the sending text. The callbacks close it and
 * then show either the failure text in a toast or a success dialog, but only while the view is
 * still attached. onDestroy clears the view so late replies are skipped.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.FeedBackMessageBean;
import com.belderix.johnson.contract.FeedBackContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.FeedBackModel;

public class FeedBackPresenter implements FeedBackContract.IFeedBackPreSenter {
    /** view实例 */
    private FeedBackContract.IFeedBackView iFeedBackView;
    /** model实例 */
    private FeedBackContract.IFeedBackModel iFeedBackModel;

    public FeedBackPresenter(FeedBackContract.IFeedBackView iFeedBackView) {
        this.iFeedBackView = iFeedBackView;
        iFeedBackModel = new FeedBackModel();
    }

    @Override
    public void onDestroy() {
        iFeedBackView = null;
        // Requests a garbage collection after the view is dropped; this is only a hint to the
        // runtime.
        System.gc();
    }

    /**
     * The token and content are passed on unchanged. mContext is final because the success
     * callback reads the success text from it.
     */
    @Override
    public void submitComment(final Context mContext, String token, String content) {
        iFeedBackView.showloadingDialog(mContext.getString(R.string.sending));
        iFeedBackModel.submitcomment(mContext, token, content, new OnHttpCallBackListener<CommResult<FeedBackMessageBean>>() {
            @Override
            public void onFaild(String faild) {
                if (iFeedBackView != null) {
                    iFeedBackView.dismissloadingDialog();
                    iFeedBackView.showToast(faild);
                }
            }

            // Completion arrives as the string outcome. The loading dialog is closed before the
            // success dialog opens, so the two never show together. A screen already left is not
            // told.
            @Override
            public void onSuccessStr(String s) {
                if (iFeedBackView != null) {
                    iFeedBackView.dismissloadingDialog();
                    iFeedBackView.showDialog(mContext.getString(R.string.feedbacksuccess));
                }
            }

            @Override
            public void onSuccessful(CommResult commResult) {

            }
        });
    }
}
