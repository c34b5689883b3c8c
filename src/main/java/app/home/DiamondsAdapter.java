/*
 * Backs a list of purchasable diamond packages. setDiamonds supplies the beans, and getView fills
 * each row with the diamond amount, an optional bonus label and the price. It also attaches a
 * DiamondClickListener to the price, so a tap reports the row position to the SelectionListener
 * given at construction. setDiamonds does not call notifyDataSetChanged, so the caller must
 * refresh the list after supplying data.
 */
package app.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.helper.StringUtils;
import app.ui.image.SelectionListener;

import com.obsanix.lookme.R;
import com.obsanix.lookme.model.bean.LMPurchaseDiamondsSetBean;

import java.util.List;

public class DiamondsAdapter extends BaseAdapter {
    private List<LMPurchaseDiamondsSetBean> diamonds;

    private Activity activity;

    public DiamondsAdapter(Activity activity, SelectionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }


    public void setDiamonds(List<LMPurchaseDiamondsSetBean> diamonds) {
        this.diamonds = diamonds;
    }

    @Override
    public int getCount() {
        // Returns 0 while no list has been set, so the list can be attached before data arrives.
        return diamonds != null && diamonds.size() > 0 ? diamonds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return diamonds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiamondsViewHolder holder = null;
        if (holder != null) {
            holder = (DiamondsViewHolder) convertView.getTag();
        } else {
            holder = new DiamondsViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.lm_item_diamonds_list, null);
            holder.amountView = (TextView) convertView.findViewById(R.id.diamonds_amount_tv);
            holder.giveView = (TextView) convertView.findViewById(R.id.give_gift_tv);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        }

        LMPurchaseDiamondsSetBean bean = diamonds.get(position);

        String givingCount = bean.getGiving_count();
        // A bonus that is null, empty or "0" hides the bonus label and shows the full diamond
        // count. Otherwise the shown amount leaves out the bonus: 120 diamonds with giving_count
        // "20" shows 100, plus a label for the 20. A non-numeric giving_count makes parseInt throw
        // NumberFormatException.
        if (StringUtils.isEmpty(givingCount) || givingCount.equals("0")) {
            holder.giveView.setVisibility(View.GONE);
            holder.amountView.setText(bean.getDiamond_count() + "");
        } else {
            holder.amountView.setText("" + (bean.getDiamond_count() - Integer.parseInt(bean.getGiving_count())));
            holder.giveView.setText("赠送" + givingCount + "钻石");
        }
        holder.priceView.setText("￥" + bean.getCash());
        holder.priceView.setOnClickListener(new DiamondClickListener(this,position));
        return convertView;
    }

    private class DiamondsViewHolder {
        private TextView amountView;
        private TextView giveView;
        private TextView priceView;
    }
    /**
     * Read by DiamondClickListener when the price is tapped; assigned only in the constructor.
     */
    SelectionListener listener;
}
