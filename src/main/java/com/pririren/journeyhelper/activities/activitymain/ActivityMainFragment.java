/*
 * Builds the activity home tab: a picture banner, four category buttons and a paged list of
 * recommended activities inside a NestedScrollView. initView_Bindings sends the three presenter
 * requests and wires the refresh layout. Pull-down repeats all three requests from page 1, while
 * load-more fetches only the next recommended page. The presenter answers through showBanner,
 * showIndex4Btn and showActivitys. categoryClick later reads the categories kept by showIndex4Btn
 * to open the filtered list screen. Tapping a banner opens a web page, tapping a row opens the
 * activity detail, and "more" opens the unfiltered list.
 */
package com.pririren.journeyhelper.activities.activitymain;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitydetail.ActivityDetailActivity2;
import com.pririren.journeyhelper.activities.activitylist.ActivitylistActivity;
import com.pririren.journeyhelper.activities.activitymain.filter.FilterActivity;
import com.pririren.journeyhelper.activities.activitysearch.ActivitySearchActivity;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.util.common.ScreenUtils;
import com.pririren.journeyhelper.widget.banner.CustomBanner;
import com.pririren.journeyhelper.z.helper.MVPListBaseFragment;
import com.pririren.journeyhelper.z.webview.CustomWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class ActivityMainFragment extends MVPListBaseFragment<ActivityMainContract.View, ActivityMainPresenter, ActivityModel> implements ActivityMainContract.View {

    @BindView(R.id.action_bar)
    SuperTextView actionBar;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.banner)
    CustomBanner banner;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.iv_image1)
    ImageView ivImage1;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.ll_btn1)
    LinearLayout llBtn1;
    @BindView(R.id.ll_btn2)
    LinearLayout llBtn2;
    @BindView(R.id.iv_image2)
    ImageView ivImage2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.ll_btn3)
    LinearLayout llBtn3;
    @BindView(R.id.iv_image3)
    ImageView ivImage3;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.ll_btn4)
    LinearLayout llBtn4;
    @BindView(R.id.iv_image4)
    ImageView ivImage4;
    @BindView(R.id.tv_name4)
    TextView tvName4;
    @BindView(R.id.rv_activitys)
    RecyclerView rvActivitys;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;

    /**
     * Category button images and labels in button order, index 0 to 3; showIndex4Btn fills them by
     * category index.
     */
    private ArrayList<ImageView> images;
    private ArrayList<TextView> texts;
    private int page = 1;
    /**
     * The last category list received. It stays null until the first category response arrives,
     * and categoryClick checks for that.
     */
    private List<Category> categories4Btn;
    /**
     * Backing list bound to the RecyclerView; showActivitys updates it in place.
     */
    private List<ActivityModel> activies = new ArrayList<ActivityModel>();

    @Override
    protected int getLayoutId() {
        return R.layout.frg_activity_index;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setBarColor(R.color.colorPrimary);
        setToolBar(actionBar, "活动");
        // The toolbar's right icon opens search.
        getToolBar().getRightIconIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoActivity(ActivitySearchActivity.class, false);
            }
        });
        // Nested scrolling is turned off on the banner and the list so that the enclosing
        // NestedScrollView scrolls the whole page as one.
        banner.setNestedScrollingEnabled(false);
        rvActivitys.setNestedScrollingEnabled(false);

    }

    @Override
    public void initStatusBarWithTitle(android.view.View titleView, int color) {

    }

    /**
     * Factory that attaches an empty arguments bundle.
     */
    public static ActivityMainFragment newInstance() {
        Bundle args = new Bundle();

        ActivityMainFragment fragment = new ActivityMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onReady() {

    }

    @Override
    protected void initView_Bindings() {
        // The requests go out before bindList runs and before the image and text lists below are
        // built. showIndex4Btn needs images and texts to be filled by the time its response
        // arrives.
        getBanners();
        mPresenter.indexCategory();
        mPresenter.recommend(page);
        bindList(rvActivitys, R.layout.item_activity_index, activies, new LinearLayoutManager(getContext()));
        images = new ArrayList<>();
        texts = new ArrayList<>();
        images.add(ivImage1);
        images.add(ivImage2);
        images.add(ivImage3);
        images.add(ivImage4);
        texts.add(tvName1);
        texts.add(tvName2);
        texts.add(tvName3);
        texts.add(tvName4);
        // Refresh reloads the banner, the categories and page 1; load-more affects only the
        // recommended list.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                mPresenter.recommend(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getBanners();
                mPresenter.indexCategory();
                page = 1;
                mPresenter.recommend(page);
            }
        });

        this.banner.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    /**
     * Sends the banner request only when a presenter is attached.
     */
    private void getBanners() {
        if (mPresenter != null) {
            mPresenter.turnPic();
        }
    }

    @Override
    protected void onPaused() {

    }

    @Override
    protected void onDestroyed() {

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
    public void showIndex4Btn(List<Category> categories) {
        // Expects no more than four categories, to match images and texts; category i fills button
        // i.
        if (categories != null) {
            categories4Btn = categories;
            for (int i = 0; i < categories.size(); i++) {
                Category c = categories.get(i);
                ImageView image = images.get(i);
                ImageLoader.loadImage(getContext(), image, c.getPic());
                TextView text = texts.get(i);
                text.setText(c.getName());
            }
        }
    }

    @Override
    public void showBanner(List<PicItem> picItems) {
        // A null list leaves the earlier banner content in place, but the height below is still
        // applied.
        if (picItems!=null){
            List<String> pics = new ArrayList<>();
            for (int i = 0; i < picItems.size(); i++) {
                pics.add(picItems.get(i).getPic());
            }
            // The banner advances every 3000 ms and loads each URL through loadImageBanner.
            banner.setImages(pics)
                    .setDelayTime(3000)
                    .isAutoPlay(true)
                    .setImageLoader(new com.youth.banner.loader.ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            String url = (String) path;
                            ImageLoader.loadImageBanner(context, imageView, url);
                        }
                    })
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Clicks map to picItems by position, and the size check guards
                            // against a position past the captured list. The page URL is
                            // turnPicDetail followed by the item's id.
                            if (picItems!=null&&picItems.size()>position){
                                PicItem item = picItems.get(position);
                                String pid = item.getId();
                                Bundle ex=new Bundle();
                                ex.putString("title","详情");
                                ex.putString("url", URLs.turnPicDetail+pid);
                                gotoActivity(CustomWebViewActivity.class,false,ex);
                            }
                        }
                    })
                    .start();
        }
        // keep the banner at a 16:9 ratio of the screen width
        float height = ScreenUtils.getScreenWidth() / 16f * 9f;
        // For example, a 1080-pixel-wide screen gives 1080 / 16 * 9 = 607.5, which the int cast
        // stores as 607.
        ViewGroup.LayoutParams lp = this.banner.getLayoutParams();
        lp.height = (int) height;
        this.banner.setLayoutParams(lp);
    }

    @Override
    public void showActivitys(List<ActivityModel> activityModels, int pageNum) {
        // Page 1 replaces the list, and later pages append to it; a failed page keeps what is shown.
        if (pageNum == 1 && activityModels != null) {
            activies.clear();
        }
        if (activityModels!=null){
            activies.addAll(activityModels);
        }else {
            // loading failed: step back to the last page that loaded
            page = pageNum -1 <=0 ?1:pageNum-1;
        }
        // The blank view shows only for an empty list after page 1. For example, a failed first
        // load with nothing shown earlier leaves activies empty, so the blank view appears.
        if (activies.size() == 0) {
            if (pageNum==1){
                blankView.setVisibility(View.VISIBLE);
            }else {
                blankView.setVisibility(View.GONE);
            }
        } else {
            blankView.setVisibility(View.GONE);
        }
        getAdapter().notifyDataSetChanged();
        // Both indicators are finished because one callback serves refresh and load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // For page 1, the fixed-size flag is cleared so the list can resize to its new rows. The
        // scroll to y = 20 is posted, so it runs later on the main thread rather than during this
        // update.
        if (pageNum == 1) {
            rvActivitys.setHasFixedSize(false);
            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mNestedScrollView.smoothScrollTo(0, 20);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields against the root view from the base class. The Unbinder is kept for
        // onDestroyView.
        this.unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void convertView(RecyclerView recyclerView, ViewHolder helper, ActivityModel t, int position) {
        ImageView iconIV = helper.getView(R.id.iv_image);
        ImageLoader.loadImage(getContext(), iconIV, t.getPic());
        helper.setText(R.id.tv_title, t.getTitle())
                .setText(R.id.tv_content, t.getDescription())
                .setText(R.id.tv_count, t.getFollows())
                .setText(R.id.tv_time, t.getAdd_time() + (("" + t.getAdd_time()).contains("发布") ? "" : "发布"))
                .setVisible(R.id.tv_free, "0".equals(t.getType()))
                .setVisible(R.id.tv_need_pay, "1".equals(t.getType()));
    }

    @OnClick({R.id.tv_more, R.id.ll_filter, R.id.ll_btn1, R.id.ll_btn2, R.id.ll_btn3, R.id.ll_btn4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                gotoActivity(ActivitylistActivity.class, false);
                break;
            case R.id.ll_filter:
                // The filter screen opens with a right-in slide. The transition call needs the
                // host activity, which is null while the fragment is detached.
                gotoActivity(FilterActivity.class);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left);
                }
                break;
            case R.id.ll_btn1:
                // Buttons 1 to 4 map to category indexes 0 to 3.
                categoryClick(0);
                break;
            case R.id.ll_btn2:
                categoryClick(1);
                break;
            case R.id.ll_btn3:
                categoryClick(2);
                break;
            case R.id.ll_btn4:
                categoryClick(3);
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // Negative positions, such as RecyclerView's NO_POSITION, are ignored.
        if (position >= 0) {
            Bundle ex = new Bundle();
            ex.putString("activityId", activies.get(position).getId());
            gotoActivity(ActivityDetailActivity2.class, false, ex);
        }
    }

    private void categoryClick(int index) {
        // If the categories have not arrived, or fewer than index + 1 came back, a toast asks the
        // user to wait instead of navigating. For example, index 3 with only three categories
        // shows the toast.
        if (categories4Btn != null && categories4Btn.size() > index) {
            Category c = categories4Btn.get(index);
            Bundle ex = new Bundle();
            // Passed as the list screen reads them: the category id, and type "2" (free and paid).
            ex.putString("categoryid", c.getId());
            ex.putString("type", "2");
            gotoActivity(ActivitylistActivity.class, false, ex);
        } else {
            showToast("未完成加载,请稍后...");
        }
    }
}
