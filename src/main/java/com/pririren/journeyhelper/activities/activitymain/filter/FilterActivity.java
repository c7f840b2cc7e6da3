/*
 * A side panel, three quarters of the screen wide, that shows the server's categories twice, as a
 * free grid and a non-free grid of three columns each. The user picks one item across both grids
 * and confirms, which opens ActivitylistActivity with the chosen category id and a type flag.
 * initView_Bindings asks the presenter for categories, and showCategory fills both lists, the
 * second one with separate copies. setItemClicked keeps a single selection across the two grids,
 * and the confirm handler reads type and selectPosition to find the chosen id.
 */
package com.pririren.journeyhelper.activities.activitymain.filter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitylist.ActivitylistActivity;
import com.pririren.journeyhelper.activities.activitymain.Category;
import com.pririren.journeyhelper.util.common.LogUtils;
import com.pririren.journeyhelper.util.common.ScreenUtils;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends MVPBaseActivity<FilterContract.View, FilterPresenter> implements FilterContract.View {

    @BindView(R.id.rv_activitys_free)
    RecyclerView rvActivitysFree;
    @BindView(R.id.free_view)
    LinearLayout freeView;
    @BindView(R.id.rv_activitys_no_free)
    RecyclerView rvActivitysNoFree;
    @BindView(R.id.no_free_view)
    LinearLayout noFreeView;
    @BindView(R.id.ll_reset)
    LinearLayout llReset;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.mainView)
    LinearLayout mainView;
    private List<Category> freeCategorys = new ArrayList<>();
    private List<Category> noFreeCategorys = new ArrayList<>();
    private CommonAdapter<Category> freeAdapter;
    private CommonAdapter<Category> noFreeAdapter;

    /**
     * "0" means the selection is in the free grid and "1" means it is in the non-free grid; the
     * value is passed on unchanged as the "type" extra.
     */
    private String type = "0";

    /**
     * Index into the list picked by type; -1 means nothing is selected, and confirm then shows a
     * toast instead of navigating.
     */
    int selectPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.pop_activitys_filter;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = mainView.getLayoutParams();
        // Integer maths, for example a 1080 px wide screen gives a panel 810 px wide.
        layoutParams.width = screenWidth * 3 / 4;
        mainView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initView_Bindings() {
        // showCategory calls notifyDataSetChanged on both adapters, so its result has to arrive
        // after the adapters below have been created.
        mPresenter.category();


        // The adapters keep these exact list objects, which is why showCategory fills them in
        // place with clear and addAll rather than replacing them.
        freeAdapter = new CommonAdapter<Category>(getContext(), R.layout.item_filter, freeCategorys) {
            @Override
            protected void convert(ViewHolder holder, Category category, int position) {
                holder.setText(R.id.tv_title, category.getName());
                // A selected item is drawn in color_3889FF and every other item in color_313131,
                // so a change to the select flags shows only after a notifyDataSetChanged.
                holder.setTextColor(R.id.tv_title, category.isSelect() ? getResources().getColor(R.color.color_3889FF) : getResources().getColor(R.color.color_313131));
            }
        };
        noFreeAdapter = new CommonAdapter<Category>(getContext(), R.layout.item_filter, noFreeCategorys) {
            @Override
            protected void convert(ViewHolder holder, Category category, int position) {
                holder.setText(R.id.tv_title, category.getName());
                holder.setTextColor(R.id.tv_title, category.isSelect() ? getResources().getColor(R.color.color_3889FF) : getResources().getColor(R.color.color_313131));
            }
        };

        rvActivitysFree.setAdapter(freeAdapter);
        rvActivitysNoFree.setAdapter(noFreeAdapter);

        rvActivitysFree.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvActivitysNoFree.setLayoutManager(new GridLayoutManager(getContext(), 3));


        freeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                setItemClicked(true, position);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        noFreeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                setItemClicked(false, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Clears the select flag on every item in both lists, then sets it on one item in the list
     * chosen by isFree. The loop reads noFreeCategorys with the size of freeCategorys, which
     * relies on both lists being the same length, as showCategory keeps them.
     */
    private void setItemClicked(boolean isFree, int position) {
        type = isFree ? "0" : "1";
        selectPosition = position;

        for (int i = 0; i < freeCategorys.size(); i++) {
            Category free = freeCategorys.get(i);
            if (free.isSelect()) {
                free.setSelect(false);
                freeCategorys.set(i, free);
            }

            Category noFree = noFreeCategorys.get(i);
            if (noFree.isSelect()) {
                noFree.setSelect(false);
                noFreeCategorys.set(i, noFree);
            }

            // For example, tapping the third item of the non-free grid gives isFree false and
            // position 2, so type becomes "1" and only noFreeCategorys[2] stays selected. A
            // position of -1 matches no index and leaves everything cleared.
            if (position == i) {
                if (isFree)
                    free.setSelect(true);
                else
                    noFree.setSelect(true);
            }
        }
        // Both grids are refreshed because a tap in one grid can remove the highlight shown in the
        // other.
        freeAdapter.notifyDataSetChanged();
        noFreeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onReady() {

    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    protected void onPaused() {

    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers declared in this class to the inflated
        // layout.
        ButterKnife.bind(this);
    }

    /**
     * Tapping the background area outside the panel closes the screen without choosing anything.
     */
    @OnClick(R.id.bgView)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showCategory(List<Category> list) {
        // On null, which the presenter sends on failure, the lists keep their old contents but
        // both grids are still refreshed.
        if (list != null) {
            freeCategorys.clear();
            freeCategorys.addAll(list);

            noFreeCategorys.clear();
            for (int i = 0; i < list.size(); i++) {
                Category category = list.get(i);
                // The JSON round trip makes each non-free entry a separate Category object, so
                // selecting an item in one grid does not also highlight the same category in the
                // other grid.
                noFreeCategorys.add(JSON.parseObject(JSON.toJSONString(category), Category.class));
            }

        }
        freeAdapter.notifyDataSetChanged();
        noFreeAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_reset})
    public void onLlResetClicked() {
        //重置
        setItemClicked(true, -1);
    }

    @OnClick(R.id.ll_confirm)
    public void onLlConfirmClicked() {
        //确认
        if (selectPosition != -1) {
            String categoryid;
            // The size checks only guard against an empty list; selectPosition itself always comes
            // from an item click on the list of the same type.
            if ("0".equals(type)) {
                if (freeCategorys.size() <= 0)
                    return;
                categoryid = freeCategorys.get(selectPosition).getId();
            } else {
                if (noFreeCategorys.size() <= 0)
                    return;
                categoryid = noFreeCategorys.get(selectPosition).getId();
            }


            LogUtils.d("categoryid:" + categoryid);
            LogUtils.d("type:" + type);

            Bundle bundle = new Bundle();
            bundle.putString("categoryid", categoryid);
            bundle.putString("type", type);
            gotoActivity(ActivitylistActivity.class, false, bundle);
        } else {
            // Shown when confirm is tapped with no category selected, asking the user to pick one.
            showToast("请选择分类");
        }
    }

    /**
     * An empty handler makes mainView clickable, so taps on the panel itself do nothing.
     */
    @OnClick(R.id.mainView)
    public void onMainViewClicked() {
    }
}
