/*
 * Backs a ListView of withdrawal records. setRecords stores the list without notifying, and
 * getView shows each record's amount, creation time and status. A null record leaves the row's
 * views as inflated. Status codes "0" and "1" map to fixed failure and success labels.
 */
package app.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.model.bean.LMWitdrawRecordBean;

import java.util.List;

import app.helper.StringUtils;

/**
 * 提现记录适配器
 */
public class WithdrawRecordAdapter extends BaseAdapter {
    private List<LMWitdrawRecordBean.WithdrawBean> records;
    private Activity activity;

    public WithdrawRecordAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setRecords(List<LMWitdrawRecordBean.WithdrawBean> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        // Returns 0 until records are set.
        return records != null && records.size() > 0 ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WithdrawViewHolder holder = null;
        if (holder != null) {
            holder = (WithdrawViewHolder) convertView.getTag();
        } else {
            convertView = activity.getLayoutInflater().inflate(R.layout.lm_item_user_withdrawrecords, null);
            holder = new WithdrawViewHolder();
            holder.amount = (TextView) convertView.findViewById(R.id.withdraw_deposit);
            holder.date = (TextView) convertView.findViewById(R.id.withdraw_date);
            holder.status = (TextView) convertView.findViewById(R.id.withdraw_status);
            convertView.setTag(holder);
        }
        LMWitdrawRecordBean.WithdrawBean record = records.get(position);
        if (record != null) {
            // An empty amount shows "0" instead of blank text.
            if (!StringUtils.isEmpty(record.getTotal_fee())) {
                holder.amount.setText(record.getTotal_fee());
            } else {
                holder.amount.setText("0");
            }
            holder.date.setText(record.getCreated_at());
            String status = record.getStatus();
            // Records must carry a non-null status, since equals is called on it. Codes other than
            // "0" or "1" leave the status text as the layout sets it.
            if (status.equals("0")) {
                holder.status.setText("提现失败");
            } else if (status.equals("1")) {
                holder.status.setText("提现成功");
            }
        }
        return convertView;
    }

    /**
     * Text views of one record row, stored as the row's tag.
     */
    private class WithdrawViewHolder {
        private TextView amount;
        private TextView date;
        private TextView status;
    }
}
