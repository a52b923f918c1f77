/*
 * Renders payment order records: each row shows the order number, time, amount and a status label
 * whose text and color depend on the status code. setOrders swaps the whole list and redraws it,
 * and rows are recycled through a ViewHolder.
 */
package jalvero.sdk.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jalvero.sdk.lib.R;
import jalvero.sdk.lib.model.OrderListBean;

import java.util.ArrayList;
import java.util.List;

public class OrderRecordAdapter extends BaseAdapter {

    private List<OrderListBean> orders = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;

    public OrderRecordAdapter(Context context, List<OrderListBean> orders ) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.orders  = orders;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so after setOrders(null) the list view is simply blank.
        if (orders!=null){
            return orders.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (orders!=null){
            return orders.get(position);
        }

        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null){
            convertView =  inflater.inflate(R.layout.gy_records_list_item, parent, false);

            holder = new ViewHolder();
            holder.moneyText = convertView.findViewById(R.id.mTvMoney);
            holder.timeText = convertView.findViewById(R.id.mTVTime);
            holder.snText = convertView.findViewById(R.id.mTvSn);
            holder.statusText = convertView.findViewById(R.id.mTvStatus);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        OrderListBean order =orders.get(position);
        // The order number is shown after a fixed label, while time and amount are shown exactly
        // as the strings the bean returns.
        holder.snText.setText("订单号："+order.getSn());
        holder.timeText.setText(order.getTime());
        holder.moneyText.setText(order.getMoney());

        // Status 1 gets the success label in color_4ab08f, and status 0 gets the failure label in
        // color_9.
        if (order.getStatus() == 1){
            holder.statusText.setText("支付成功");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.color_4ab08f));
        }else if (order.getStatus() == 0){
            holder.statusText.setTextColor(context.getResources().getColor(R.color.color_9));
            holder.statusText.setText("支付失败");
        } else {
            holder.statusText.setText("");
        }

        return convertView;
    }
    private class ViewHolder{

        TextView moneyText;
        TextView timeText;
        TextView snText;
        TextView statusText;
    }


    public void setOrders(List<OrderListBean> orders) {
        // Replaces the reference rather than copying the items; null is accepted because getCount
        // guards against it.
        this.orders = orders;
        notifyDataSetChanged();
    }
}
