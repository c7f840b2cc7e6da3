/*
 * Base activity that makes each screen the view of its own presenter and forwards the Android
 * lifecycle to abstract hooks: onResume to onReady, onPause to onPaused, onDestroy to onDestroyed.
 * A subclass must extend it directly with concrete type arguments, because the presenter class is
 * read from the runtime class's generic superclass. Subclasses share the toolbar, toast and
 * navigation helpers here, and MVPBaseFragment repeats them for fragments.
 */
package com.pririren.journeyhelper.z.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.util.common.ToastUtils;

import java.lang.reflect.ParameterizedType;

/**
 * Base for screens. It creates the presenter of type T by reflection and binds views with
 * ButterKnife, in the order of MVPListBaseActivity: presenter, layout, binding, onFirstIn,
 * initView_Bindings; onReady on every resume.
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends AppCompatActivity implements BaseView {
    /**
     * Public so screens and tests can reach it; null when reflection fails, and both lifecycle
     * uses here check for that.
     */
    public T mPresenter;
    /**
     * Set in init and released in onDestroy; stays null when binding threw.
     */
    private Unbinder binder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The AppCompat delegate must be installed before the layout is inflated.
        super.onCreate(savedInstanceState);
        // Type argument index 1 is T; a presenter without a no-arg constructor (PayWayPresenter)
        // gives null.
        mPresenter = getInstance(this, 1);
        // The cast is unchecked: the subclass must itself implement V, as CustomWebViewActivity
        // does with CustomWebViewContract.View.
        if (mPresenter != null) mPresenter.attachView((V) this);
        init();
        // Both hooks run after binding, so bound fields are set and the presenter, if any, is
        // already attached.
        onFirstIn(savedInstanceState);

        initView_Bindings();
    }

    /**
     * The last toolbar passed to setToolBar; null until then.
     */
    private SuperTextView actionBar;

    public SuperTextView getToolBar() {
        return actionBar;
    }

    /**
     * 只有一个文字而已
     *
     * @param actionBar
     * @param title     文字内容，为空时不改变
     */
    public void setToolBar(SuperTextView actionBar, String title) {
        this.actionBar = actionBar;
        // TextUtils.isEmpty also covers null, so an absent title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            actionBar.setCenterString(title);
        }
        initStatusBarWithTitle(actionBar, R.color.colorPrimary);
    }

    /**
     * 设置title及返回事件
     *
     * @param actionBar toolbar
     * @param title     文字内容
     * @param left_back 是否需要返回事件 true则左图标会finish()
     */
    public void setToolBar(SuperTextView actionBar, String title, boolean left_back) {
        setToolBar(actionBar, title);
        if (left_back) {
            // Replaces any earlier click listener on the left icon; a tap finishes this activity.
            actionBar.getLeftIconIV().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Empty here; a subclass that overrides it gets the toolbar view from each setToolBar and null
     * on each resume.
     */
    public void initStatusBarWithTitle(View titleView, @ColorRes int color) {
    }

    /**
     * Called once from onCreate, after the presenter is attached and before the subclass hooks.
     */
    private void init() {
        // 0 means the subclass sets its own content view; ButterKnife still binds against whatever
        // view exists.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            Log.i("init", "may not set layout by setContentView()");
        }
        // A binding failure is caught and shown as a toast instead of ending onCreate, so the
        // hooks still run, with unbound (null) fields.
        try {
            binder = ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("注解出错");
        }
    }

    /**
     * Toast提示
     *
     * @param msg
     */
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * 跳转Activity
     *
     * @param clz
     */
    public void gotoActivity(Class<?> clz) {
        gotoActivity(clz, false, null);
    }

    public void gotoActivity(Class<?> clz, boolean isCloseCurrentActivity) {
        gotoActivity(clz, isCloseCurrentActivity, null);
    }

    /**
     * Extras are added only when ex is non-null. With isCloseCurrentActivity true, this activity
     * finishes after the new one is started.
     */
    public void gotoActivity(Class<?> clz, boolean isCloseCurrentActivity, Bundle ex) {
        // Explicit intent, with this activity as the context.
        Intent intent = new Intent(this, clz);
        if (ex != null)
            intent.putExtras(ex);
        startActivity(intent);
        // getContext returns this, so it is this very activity that finishes, after the new one is
        // started.
        if (isCloseCurrentActivity)
            ((Activity) getContext()).finish();
    }

    /**
     * 设置布局文件
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view，绑定等.........
     */
    protected abstract void initView_Bindings();

    protected abstract void onReady();

    protected abstract void onPaused();

    protected abstract void onDestroyed();

    protected abstract void onFirstIn(Bundle savedInstanceState);

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume passes this to App.i().setCurrentActivity before the subclass's onReady
        // runs.
        App.i().setCurrentActivity(this);
        initStatusBarWithTitle(null, R.color.colorPrimary);
        onReady();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPaused();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the presenter is detached first, so its later calls meet a null mView;
        // then views are unbound, then the subclass hook runs, then the framework.
        if (mPresenter != null)
            mPresenter.detachView();
        if (binder != null)
            binder.unbind();
        // Bound fields have already been cleared by unbind when onDestroyed runs.
        onDestroyed();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 根据父类的第i个泛型参数反射创建实例
     */
    public <T> T getInstance(Object o, int i) {
        // Reads the type arguments of the runtime class's direct superclass. For
        // CustomWebViewActivity they are [CustomWebViewContract.View, CustomWebViewPresenter], so
        // index 1 creates a CustomWebViewPresenter. A class two levels down has a plain Class as
        // its generic superclass, and a type-variable argument is not a Class. Either cast then
        // throws ClassCastException, and the method returns null.
        try {
            return ((Class<T>) ((ParameterizedType) (o.getClass()
                    .getGenericSuperclass())).getActualTypeArguments()[i]).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }
}
