/*
 * Applies withdraw-record load results to the records screen on the handler's thread. Message 2
 * carries one page: on first load it swaps the placeholder views for the list, clears the old rows
 * when a refresh set loadingMore, appends the page, updates the total and advances pageNumber.
 * Message 4 shows the retry view on first load and stops both the refresh and load-more
 * indicators.
 */
package com.obsanix.lookme.components.activity.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.obsanix.lookme.model.bean.LMWitdrawRecordBean;

import java.util.ArrayList;

class WithdrawRecordsHandler extends Handler {

    final LMUserWithdrawRecordsActivity activity;

    WithdrawRecordsHandler(LMUserWithdrawRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 加载成功
            case 2:
                // firstLoad stays true until a non-empty page arrives, so the placeholder views
                // are managed only until rows have been shown once.
                if (activity.firstLoad) {
                    activity.refreshLayout.setVisibility(View.VISIBLE);
                    activity.loadingView.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.tryNetView.setVisibility(View.GONE);
                    activity.notOtherView.setVisibility(View.GONE);
                    activity.remindInfoView.setVisibility(View.GONE);
                    activity.remindShowLiveView.setVisibility(View.GONE);
                }
                // The pull-to-refresh handler sets loadingMore to true and the load-more handler
                // sets it to false, so true here means a refresh. The old rows are dropped before
                // the new first page is added.
                if (activity.loadingMore) {
                    activity.records.clear();
                    activity.recordsAdapter.notifyDataSetChanged();
                }
                activity.refreshLayout.refreshComplete();
                ArrayList<LMWitdrawRecordBean.WithdrawBean> records = (ArrayList<LMWitdrawRecordBean.WithdrawBean>) ((LMWitdrawRecordBean) msg.obj).getRecordList();
                if (records != null && records.size() > 0) {
                    // A page of exactly 15 rows tells the load-more container that more may
                    // follow, and any shorter page marks the end. For example, 15 rows calls
                    // loadMoreFinish(false, true) and 7 rows calls loadMoreFinish(false, false).
                    if (records.size() == 15) {
                        activity.loadMoreContainer.loadMoreFinish(false, true);
                    } else {
                        activity.loadMoreContainer.loadMoreFinish(false, false);
                    }
                    activity.records.addAll(records);
                    activity.recordsAdapter.setRecords(activity.records);
                    activity.recordsAdapter.notifyDataSetChanged();
                    // An empty total from the server is shown as "0".
                    activity.totalCountView.setText(TextUtils.isEmpty(((LMWitdrawRecordBean) msg.obj).getTotal()) ? "0" : ((LMWitdrawRecordBean) msg.obj).getTotal());
                    // pageNumber advances only after a non-empty page, so an empty or failed
                    // response requests the same page again next time.
                    activity.pageNumber++;
                    activity.firstLoad = false;
                } else {
                    // An empty page ends load-more. On first load it also replaces the list with
                    // the "no records" text.
                    activity.loadMoreContainer.loadMoreFinish(false, false);
                    if (activity.firstLoad) {
                        activity.refreshLayout.setVisibility(View.GONE);
                        activity.loadingView.setVisibility(View.VISIBLE);
                        activity.progressBar.setVisibility(View.GONE);
                        activity.tryNetView.setVisibility(View.GONE);
                        activity.notOtherView.setVisibility(View.VISIBLE);
                        activity.remindInfoView.setVisibility(View.VISIBLE);
                        activity.remindInfoView.setText("暂无提现记录");
                        activity.remindShowLiveView.setVisibility(View.GONE);
                    }
                }
                break;
            // 加载失败
            case 4:
                if (activity.firstLoad) {
                    activity.refreshLayout.setVisibility(View.GONE);
                    activity.loadingView.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.tryNetView.setVisibility(View.VISIBLE);
                    activity.notOtherView.setVisibility(View.GONE);
                    activity.remindInfoView.setVisibility(View.GONE);
                    activity.remindShowLiveView.setVisibility(View.GONE);
                }
                activity.refreshLayout.refreshComplete();
                // After a failure, load-more is finished with more still marked as available, so
                // the user can trigger loading again.
                activity.loadMoreContainer.loadMoreFinish(false, true);
                break;
        }
    }
}
