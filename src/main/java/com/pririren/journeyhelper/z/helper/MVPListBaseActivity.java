/*
 * Base activity for a screen with a presenter and one RecyclerView list. onCreate creates the
 * presenter by reflection and attaches this activity as its view. It then sets the layout and
 * binds views, and calls onFirstIn before initView_Bindings. Resume, pause and destroy are
 * forwarded to the onReady, onPaused and onDestroyed hooks. onDestroy detaches the presenter and
 * unbinds views before its hook runs. Each setToolBar overload ends in the six-argument form,
 * except the boolean one when it sets a back action. bindList stores the adapter for getAdapter
 * and sends row binding to convertView.
 */
package com.pririren.journeyhelper.z.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.util.common.AppUtils;
import com.pririren.journeyhelper.util.common.LogUtils;
import com.pririren.journeyhelper.util.common.ToastUtils;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.z.mvp.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import secure.coding.lnkj.com.lnsecure.LnSecureUtils;
import com.pririren.journeyhelper.net.URLs;

public abstract class MVPListBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>, L> extends AppCompatActivity implements BaseView, MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Null until bindList runs; getAdapter then only logs and still returns null.
     */
    private CommonAdapter<L> adapter;
    private InputMethodManager inputMethodManager;


    public CommonAdapter<L> getAdapter() {
        if (adapter == null) {
            LogUtils.d("must call bindlist() first");
        }
        return adapter;
    }

    public T mPresenter;
    private Unbinder binder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The AppCompat delegate must be installed before the layout is inflated.
        super.onCreate(savedInstanceState);
        // Index 1 picks T, the presenter type. The subclass must extend this class directly with
        // concrete type arguments, and the presenter needs an accessible no-argument constructor.
        // Otherwise getInstance returns null and attachView throws.
        mPresenter = getInstance(this, 1);
        mPresenter.attachView((V) this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Runs on every creation, before the layout is set, with the app name and the API base URL
        // from URLs.
        LnSecureUtils.getDefault().regist(getApplicationContext(), "", AppUtils.getAppName(this), URLs.APIHTTP);
        // init runs first, so views bound by ButterKnife exist when onFirstIn and
        // initView_Bindings run.
        init();
        onFirstIn(savedInstanceState);

        initView_Bindings();
    }

    private SuperTextView actionBar;

    public SuperTextView getToolBar() {
        return actionBar;
    }

    /**
     * 非照不传参数将没有左 ，右按钮 仅有一个不会响应事件的文字，若改变样式可调用super后自行改变
     *
     * @param actionBar
     */
    public void setToolBar(SuperTextView actionBar) {
        setToolBar(actionBar, null);
    }

    /**
     * 设置左图标
     *
     * @param actionBar       toolbar
     * @param left_icon_res   图标id -1为不传，不做处理
     * @param leftIconClick   左图标响应事件，null为不设置
     */
    public void setToolBar(SuperTextView actionBar, int left_icon_res, View.OnClickListener leftIconClick) {
        setToolBar(actionBar,
                null,
                left_icon_res, leftIconClick,
                -1, null);
    }

    public void setToolBar(SuperTextView actionBar, boolean left_back) {
        this.actionBar = actionBar;
        // True only adds a finish listener to the left icon, leaving title and icons as they are.
        // False goes through the six-argument form with nothing to apply, so the bar is only
        // stored.
        if (left_back) {
            actionBar.getLeftIconIV().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            setToolBar(actionBar, null, -1, null);
        }
    }

    /**
     * 只有一个文字而已
     *
     * @param actionBar
     * @param title     文字内容
     */
    public void setToolBar(SuperTextView actionBar, String title) {
        setToolBar(actionBar, title, -1, null);
    }

    public void setToolBar(SuperTextView actionBar, String title, int left_icon_res, View.OnClickListener leftIconClick) {
        setToolBar(actionBar, title, left_icon_res, leftIconClick, true);
    }

    /**
     * 设置title及返回事件
     *
     * @param appToolbar toolbar
     * @param title      文字内容
     * @param left_back  是否需要返回事件 true则会设置finish()
     */
    public void setToolBar(SuperTextView appToolbar, String title, boolean left_back) {
        // Title first, then the back action; with left_back true, the second call sets finish on
        // the left icon.
        setToolBar(appToolbar, title);
        setToolBar(appToolbar, left_back);
    }

    /**
     * 设置左图标
     *
     * @param actionBar       toolbar
     * @param title           文字内容 null为不传 不做处理
     * @param left_icon_res   图标id -1为不传，不做处理
     * @param leftIconClick   图标响应事件，null为不设置
     * @param isSetToLeft     true为设置图标到左边 反之为右边
     */
    public void setToolBar(SuperTextView actionBar, String title, int left_icon_res, View.OnClickListener leftIconClick, boolean isSetToLeft) {
        // Example: icon R and listener c with isSetToLeft false become (title, -1, null, R, c), so
        // the icon and click go to the right side.
        if (isSetToLeft)
            setToolBar(actionBar,
                    title,
                    left_icon_res, leftIconClick,
                    -1, null);
        else
            setToolBar(actionBar,
                    title,
                    -1, null,
                    left_icon_res, leftIconClick);
    }

    /**
     * 设置标题及左右图标
     *
     * @param actionBar        toolbar
     * @param title            文字内容 null为不传 不做处理
     * @param left_icon_res    图标id -1为不传，不做处理
     * @param right_icon_res   图标id -1为不传，不做处理
     * @param rightIconClick   右图标响应事件，null为没有
     * @param leftIconClick    左图标响应事件，null为没有
     */
    public void setToolBar(SuperTextView actionBar, String title, int left_icon_res, View.OnClickListener leftIconClick, int right_icon_res, View.OnClickListener rightIconClick) {
        this.actionBar = actionBar;
        // An empty title, an icon id of -1 or a null listener each leave that part of the bar
        // unchanged.
        if (!TextUtils.isEmpty(title)) {
            actionBar.setCenterString(title);
        }
        if (left_icon_res != -1) {
            actionBar.setLeftIcon(left_icon_res);
        }
        if (leftIconClick != null) {
            actionBar.getLeftIconIV().setOnClickListener(leftIconClick);
        }
        if (right_icon_res != -1) {
            actionBar.setRightIcon(right_icon_res);
        }
        if (rightIconClick != null) {
            actionBar.getRightIconIV().setOnClickListener(rightIconClick);
        }
        // The method body is empty in this class, so status bar styling happens only if a subclass
        // overrides it.
        initStatusBarWithTitle(actionBar, R.color.colorPrimary);
    }

    public void initStatusBarWithTitle(View titleView, @ColorRes int color) {
    }

    private void init() {
        // A zero id skips setContentView. ButterKnife still binds right after, against whatever
        // content is already set.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            Log.i("init", "may not set layout by setContentView()");
        }
        try {
            // On failure a toast is shown and binder stays null, which onDestroy checks before
            // unbinding.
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

    public void gotoActivity(Class<?> clz, boolean isCloseCurrentActivity, Bundle ex) {
        Intent intent = new Intent(this, clz);
        if (ex != null)
            intent.putExtras(ex);
        startActivity(intent);
        // getContext returns this activity, so the current screen finishes after the new one has
        // been started.
        if (isCloseCurrentActivity)
            ((Activity) getContext()).finish();
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftKeyboard(View view) {
        // inputMethodManager is set in onCreate, so these keyboard helpers work only after that.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    protected void showSoftKeyboard(View view) {
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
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
        App.i().setCurrentActivity(this);
        // Passes no title view on each resume, so an override must accept null.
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
        // Detach and unbind happen before the onDestroyed hook and before super.onDestroy.
        if (mPresenter != null)
            mPresenter.detachView();
        if (binder != null)
            binder.unbind();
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

    public void bindList(final RecyclerView recyclerView, int item_layout_id, List<L> datas, RecyclerView.LayoutManager layoutManager) {
        // Each call replaces the stored adapter, so getAdapter reaches only the last list bound.
        // All lists share convertView, which gets the recyclerView to tell them apart.
        adapter = new CommonAdapter<L>(getContext(), item_layout_id, datas) {
            @Override
            protected void convert(ViewHolder holder, L t, int position) {
                convertView(recyclerView, holder, t, position);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(this);
    }

    public void bindList(int recyclerViewResId, int item_layout_id, List<L> datas, RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = findViewById(recyclerViewResId);
        bindList(recyclerView, item_layout_id, datas, layoutManager);
    }

    /**
     * Default does nothing; the long-click default returns false, so long clicks are not consumed.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public abstract void convertView(final RecyclerView recyclerView, ViewHolder holder, L t, int position);
}
