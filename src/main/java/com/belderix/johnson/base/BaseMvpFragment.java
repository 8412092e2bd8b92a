/*
 * Base fragment that inflates the subclass's layout without attaching it, then calls initView with
 * the new view and initData, in that order. When the fragment is destroyed, it asks bindPresenter
 * for the presenter and releases it if there is one.
 */
package com.belderix.johnson.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: onCreateView inflates the layout, then runs initView and initData. The presenter
 * from bindPresenter is released in onDestroy.
 */
public abstract class BaseMvpFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        initView(view);
        initData();
        return view;
    }

    public abstract int getLayoutResId();

    public abstract void initView(View view);

    public abstract void initData();

    protected abstract BasePresenter bindPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bindPresenter is called again here, so it has to return the presenter the screen
        // actually used, or that one is never released; null means there is nothing to release.
        BasePresenter presenter = bindPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
