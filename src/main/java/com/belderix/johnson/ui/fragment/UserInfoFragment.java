/*
 * Shows the user's nickname and avatar from shared preferences, opens the account, about, FAQ,
 * feedback and name-change screens, and replaces the avatar. Tapping the avatar shows a
 * ChoicePicDialog. Its album path asks for storage permission, and its take-photo path asks for
 * storage and then camera. Both open ImageGridActivity under REQUEST_CODE_CAMERA. onActivityResult
 * compresses the picked image and passes it to UpLoadPresenter. The presenter reports back through
 * showDialog, dissmissdialog, dismissPop, setImg and showToast. The status bar is styled through
 * an ImmersionBar proxy that receives the lifecycle calls.
 */
package com.belderix.johnson.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpFragment;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.config.JSConfig;
import com.belderix.johnson.contract.UpLoadContract;
import com.belderix.johnson.listener.OnAlbumClickListenter;
import com.belderix.johnson.presenter.UpLoadPresenter;
import com.belderix.johnson.ui.usercenter.AboutUsActivity;
import com.belderix.johnson.ui.usercenter.Account.ModifyUserNameActivity;
import com.belderix.johnson.ui.usercenter.Account.SecurityActivity;
import com.belderix.johnson.ui.usercenter.FaqActivity;
import com.belderix.johnson.ui.usercenter.FeedBackActivity;
import com.belderix.johnson.utils.CircleTransform;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.PicassoImageLoader;
import com.belderix.johnson.utils.RuntimeRationale;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.dialog.ChoicePicDialog;
import com.belderix.johnson.widget.dialog.LoadingDialog;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class UserInfoFragment extends BaseMvpFragment implements View.OnClickListener, UpLoadContract.IUpLoadView, OnAlbumClickListenter,
        SimpleImmersionOwner{

    private TextView vt_nickname;
    private RelativeLayout modify_account;
    private RelativeLayout ral_aboutus;
    private RelativeLayout ral_changename;
    private RelativeLayout ral_feedback;
    private RelativeLayout ral_faq;
    private ImageView user_img;
    private UpLoadPresenter upLoadPresenter;
    private LoadingDialog dialog;
    /**
     * One request code serves both the album and the camera launch, so onActivityResult handles
     * both results the same way.
     */
    private static final int REQUEST_CODE_CAMERA = 101;
    private ImagePicker imagePicker;
    private ChoicePicDialog choicePicDialog;
    @Override
    public int getLayoutResId() {
        return R.layout.frgament_userinfo;
    }

    @Override
    public void initView(View view) {
        user_img=view.findViewById(R.id.user_img);
        user_img.setOnClickListener(this);
        ral_changename=view.findViewById(R.id.ral_changename) ;
        ral_changename.setOnClickListener(this);
        modify_account=view.findViewById(R.id.modify_account);
        modify_account.setOnClickListener(this);
        ral_aboutus=view.findViewById(R.id.ral_aboutus);
        ral_aboutus.setOnClickListener(this);
        ral_feedback=view.findViewById(R.id.ral_feedback);
        ral_feedback.setOnClickListener(this);
        vt_nickname=view.findViewById(R.id.vt_nickname);
        ral_faq=view.findViewById(R.id.ral_faq);
        ral_faq.setOnClickListener(this);
        // When an avatar value is stored, it is loaded here with JSConfig.BASEURL in front of it;
        // an empty value skips the load, and onResume then shows the default head image.
        if (!SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.USERAVATOR).equals("")) {
            Picasso.with(getActivity()).load(JSConfig.BASEURL + SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.USERAVATOR)).transform(new CircleTransform()).error(R.mipmap.user_center_head).into(user_img);
        }
        // Built once and reused each time the avatar is tapped; this fragment receives its album
        // and take-photo clicks.
        choicePicDialog=new ChoicePicDialog(getActivity());
        choicePicDialog.SetOnAlbumListener(this);
        initImage();
    }
    private void initImage(){
        // ImagePicker is a shared singleton, so these settings stay in force for any later use of
        // the picker in the app.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //是否显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    public void initData() {
        // bindPresenter returns this field, so it holds the presenter only after initData has run.
        upLoadPresenter=new UpLoadPresenter(this);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return upLoadPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_account:
                startActivity(new Intent(getActivity(), SecurityActivity.class));
                break;
            case R.id.ral_aboutus:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.ral_changename:
              // Passes the nickname now on screen under "UserName" to the name-change screen.
              Intent   mintent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString("UserName",vt_nickname.getText().toString());
                mintent.putExtras(bundle);
                mintent.setClass(getActivity(), ModifyUserNameActivity.class);
                startActivity(mintent);
                break;
            case R.id.ral_faq:
                startActivity(new Intent(getActivity(), FaqActivity.class));
                break;
            case R.id.ral_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.user_img:
                openPop();
                break;
             default:
                 break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a name or avatar changed on another screen shows on return.
        vt_nickname.setText(SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.USERNICKNAME));
        // An empty stored avatar falls back to the bundled default head image.
        if (SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.USERAVATOR).equals("")) {
            Picasso.with(getActivity()).load(R.mipmap.user_center_head).transform(new CircleTransform()).error(R.mipmap.user_center_head).into(user_img);
        } else {
            Picasso.with(getActivity()).load(SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.USERAVATOR)).transform(new CircleTransform()).
                    error(R.mipmap.user_center_head).into(user_img);
        }
    }

    /**
     * 更改用户图像
     */
    public void openPop() {
        choicePicDialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and the presence of data are checked; the picker runs in single
        // mode, so the first item is the chosen image.
        if (requestCode == REQUEST_CODE_CAMERA && data != null) {
            // The picker returns its selection under this key. Compression runs on an io thread
            // and the upload starts on the main thread. A compression error is told to the user, and
            // no upload follows.
            ArrayList<ImageItem>  images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            //压缩图片
            new Compressor(getActivity())
                    .compressToFileAsFlowable(new File(images.get(0).path))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                        //更新图像文件
                        upLoadPresenter.upLoad(getActivity(),JSHelper.strTotoken(SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.ACCESSTOKEN)),file.getPath());
                    }, throwable -> showToast(getResources().getString(R.string.imguploadfail)));
        }
        // The base class still gets every result, including ones not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showDialog(String msg) {
        // A new dialog is built on each call; dissmissdialog closes only the latest one.
        dialog=new LoadingDialog(getActivity(),msg);
        dialog.show();
    }

    @Override
    public void dismissPop() {
        // Lets the presenter close the choice dialog after a picture is handed over.
        choicePicDialog.Close();
    }

    @Override
    public void dissmissdialog() {
        dialog.close();
    }

    @Override
    public void setImg() {
        // Loads whatever avatar value is stored when called, with no base URL in front.
        Picasso.with(getActivity()).load(SharedPreferencesUtil.getInstance(getActivity()).getSP(SharedKeyUtils.USERAVATOR)).transform(new CircleTransform()).
                error(R.mipmap.user_center_head).into(user_img);
    }

    @Override
    public void showToast(String msg) {
         JSHelper.ShowToast(getActivity(),msg);
    }

    @Override
    public void AlbumClick() {
        // The album path needs only the storage group.
        verifyStoragePicPermissions();
    }
    public void verifyStoragePicPermissions() {
        requestPermissionGetPic(Permission.Group.STORAGE);

    }
    @Override
    public void TakePhotoClick() {
        // The take-photo path asks for storage first; camera is requested only after storage is
        // granted.
        verifyStorageTakePhotoPermissions();
    }

    private void verifyStorageTakePhotoPermissions() {
        requestPermissionStorage(Permission.Group.STORAGE);
    }
    private void requestPermissionStorage(String... permissions) {
        // Granting storage chains into the camera request; a denial ends the chain with a toast
        // and no picker opens.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(granted -> requestPermissionCamer(Permission.Group.CAMERA))
                .onDenied(denied -> JSHelper.ShowToast(getActivity(),getResources().getString(R.string.refusestorage)))
                .start();
    }
    private void requestPermissionCamer(String... permissions) {
        // Only when both groups are granted does the camera-mode picker open.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(granted -> userCamera())
                .onDenied(denied -> JSHelper.ShowToast(getActivity(),getResources().getString(R.string.refusestorage)))
                .start();
    }

    /**
     * 调用照相机
     */
    private void userCamera() {
        // Uses REQUEST_CODE_CAMERA, so the photo comes back through the same onActivityResult path
        // as an album pick.
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        intent.putExtra("TAKE", true); // 是否是直接打开照相机
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 打开相册
     */
    private void requestPermissionGetPic(String... permissions) {
        // No "TAKE" extra is set here, so the picker opens on its image grid rather than the
        // camera.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(granted -> startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), REQUEST_CODE_CAMERA))
                .onDenied(denied -> JSHelper.ShowToast(getActivity(),"使用相机权限被拒绝"))
                .start();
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
