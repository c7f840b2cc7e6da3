/*
 * Shows a list of customer-service contacts loaded through KeFuCenterPresenter, and opens either a
 * QQ chat or the phone dialer when one is tapped. onReady asks the presenter to load the contacts.
 * onGetServiceQQ refills the datas list and refreshes the adapter, and convertView draws each row
 * from that list. onItemClick reads the same list to find the tapped contact, and uses its status
 * to choose between goToQQ and callPhone. Both of those catch a failed launch and show a toast
 * instead.
 */
package com.pririren.journeyhelper.mine.kefucenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KeFuCenterActivity extends MVPListBaseActivity<KeFuCenterContract.View, KeFuCenterPresenter, KFQQ>
        implements KeFuCenterContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.rvkefuList)
    RecyclerView rvkefuList;

    /**
     * Backing list for the RecyclerView. It is filled in place and never reassigned, because this
     * instance is the one handed to bindList.
     */
    private List<KFQQ> datas = new ArrayList<>();

    @Override
    public void onGetServiceQQ(int code, String msg, List<KFQQ> list) {
        // The list is cleared before the code is checked, so a failed load leaves it empty rather
        // than showing old contacts. A success that carries a null list also ends empty.
        datas.clear();
        if (code == 1) {
            if (list != null) {
                datas.addAll(list);
            }
        } else {
            showToast(msg);
        }
        // Runs on both paths, so the rows always match the cleared or refilled list.
        getAdapter().notifyDataSetChanged();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kefu_center;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "客服中心", true);
    }

    @Override
    protected void initView_Bindings() {
        bindList(rvkefuList, R.layout.item_myfriend, datas, new LinearLayoutManager(getContext()));
    }

    @Override
    protected void onReady() {
        mPresenter.selectService();
    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    protected void onPaused() {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // Ignores a negative position or one past the end of datas, e.g. position 3 when there are
        // 3 items.
        if (position < 0 || datas.size() <= position) {
            return;
        }
        KFQQ t = datas.get(position);
        // status "0" is a QQ number, anything else a phone number
        if (t.getStatus().equals("0")) {
            goToQQ(t.getCode());
            return;
        } else {
            callPhone(t.getCode());
        }
    }

    private void callPhone(String code) {
        try {
            // ACTION_DIAL only fills the number into the dialer; the user still has to press call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + code));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("无法拨打电话,请确认已安装拨号应用");
        }
    }

    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder helper, KFQQ t, int position) {
        helper.setText(R.id.tv_name, t.getName());
        // Rows reuse the item_myfriend layout, so its head image is hidden for every contact.
        helper.setVisible(R.id.iv_head, false);
    }

    private void goToQQ(String QQNumber) {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQNumber + "&version=1";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no installed app handles this URI, startActivity throws, and the catch shows a
            // toast instead of crashing.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("无法发起聊天,请确认已安装腾讯QQ");
        }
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
}
