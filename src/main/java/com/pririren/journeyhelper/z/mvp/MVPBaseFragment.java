/*
 * Base fragment mirroring MVPBaseActivity on the fragment lifecycle. The presenter lives from
 * onCreate to onDestroy, while bound views live from onCreateView to onDestroyView, so a fragment
 * whose view is torn down and rebuilt keeps one presenter but binds again each time. Subclasses
 * supply the layout id and the hooks, and must extend this class directly with concrete type
 * arguments so that getInstance can find the presenter.
 */
package com.pririren.journeyhelper.z.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.util.common.ToastUtils;

import java.lang.reflect.ParameterizedType;

/**
 * Fragment twin of MVPBaseActivity. The presenter is made in onCreate, the layout is inflated and
 * bound in onCreateView, and onFirstIn and initView_Bindings run in onViewCreated, after a
 * subclass's own onCreateView has returned; onReady runs on every resume.
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends Fragment implements BaseView {
    /**
     * Made once per fragment instance and detached in onDestroy, not in onDestroyView.
     */
    public T mPresenter;
    /**
     * Replaced on every onCreateView and released in onDestroyView.
     */
    private Unbinder binder;
    private SuperTextView actionBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type argument index 1 is T, read from the subclass's direct superclass.
        mPresenter = getInstance(this, 1);
        // The cast is unchecked: the subclass must itself implement V.
        mPresenter.attachView((V) this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // container only supplies layout params. getLayoutId must name a real layout, since there
        // is no 0 branch here as in the activity.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds against the inflated view, because the fragment has no window of its own to
        // search.
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so bound fields are set, provided a subclass's
        // onCreateView went through this one.
        onFirstIn(savedInstanceState);
        initView_Bindings();
    }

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
        if (!TextUtils.isEmpty(title)) {
            actionBar.setCenterString(title);
        }
        initStatusBarWithTitle(actionBar, R.color.colorPrimary);
    }

    /**
     * Empty here; an override gets the toolbar from setToolBar and null on each resume.
     */
    public void initStatusBarWithTitle(View titleView, @ColorRes int color) {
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
     * Extras are added only when ex is non-null. With isCloseCurrentActivity true, the hosting
     * activity finishes after the new one is started.
     */
    public void gotoActivity(Class<?> clz, boolean isCloseCurrentActivity, Bundle ex) {
        // Needs the fragment attached: both getContext and startActivity go through the host
        // activity.
        Intent intent = new Intent(getContext(), clz);
        if (ex != null)
            intent.putExtras(ex);
        startActivity(intent);
        // Finishes the host activity, not only this fragment.
        if (isCloseCurrentActivity)
            getActivity().finish();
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
    public void onResume() {
        super.onResume();
        // Unlike the activity, nothing is handed to App here.
        initStatusBarWithTitle(null, R.color.colorPrimary);
        onReady();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPaused();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can go while the fragment lives on, so unbinding here clears the fields that
        // point into the old view; the next onCreateView binds again.
        if (binder != null)
            binder.unbind();
    }

    @Override
    public void onDestroy() {
        // Detached before onDestroyed, so the presenter's mView is already null when the subclass
        // hook runs.
        if (mPresenter != null)
            mPresenter.detachView();
        onDestroyed();
        super.onDestroy();
    }

    /**
     * 根据父类的第i个泛型参数反射创建实例
     */
    public <T> T getInstance(Object o, int i) {
        try {
            // Same lookup as the activity's: index i into the direct superclass's type arguments,
            // with null on any reflective failure.
            return ((Class<T>) ((ParameterizedType) (o.getClass()
                    .getGenericSuperclass())).getActualTypeArguments()[i]).newInstance();
        } catch (java.lang.InstantiationException e) { // Fragment has its own InstantiationException
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }
}
