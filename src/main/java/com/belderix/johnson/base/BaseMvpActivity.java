package com.belderix.johnson.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Base screen: onCreate sets the layout, then runs initView and initData. The presenter from
 * bindPresenter is released in onDestroy.
 */
public abstract class BaseMvpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initView();
        initData();
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void initData();

    protected abstract BasePresenter bindPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BasePresenter presenter = bindPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * No-op, so subclasses implementing TextWatcher need not define it.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
