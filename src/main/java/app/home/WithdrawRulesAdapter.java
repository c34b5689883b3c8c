/*
 * Backs a ListView with one text row per rule string. setRules stores the array without notifying,
 * getCount reports its length or 0 when unset, and getView writes the rule at the row's position
 * into the row's text view.
 */
package app.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsanix.lookme.R;

/**
 * 提现规则适配器
 */
public class WithdrawRulesAdapter extends BaseAdapter {
    private String[] rules;
    private Activity activity;

    public WithdrawRulesAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The array is kept by reference, so callers must call notifyDataSetChanged after replacing it
     * for the list to redraw.
     */
    public void setRules(String[] rules) {
        this.rules = rules;
    }

    @Override
    public int getCount() {
        return rules != null && rules.length > 0 ? rules.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below getCount are valid, and the list asks for nothing else.
        return rules[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RulesViewHolder holder = null;
        if (null != null) {
            holder = (RulesViewHolder) convertView.getTag();
        } else {
            holder = new RulesViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.lm_item_withdraw_rules, null);
            holder.ruleText = (TextView) convertView.findViewById(R.id.rule_tv);
            convertView.setTag(holder);
        }
        String rule = rules[position];
        holder.ruleText.setText(rule);
        return convertView;
    }

    private class RulesViewHolder {
        private TextView ruleText;
    }
}
