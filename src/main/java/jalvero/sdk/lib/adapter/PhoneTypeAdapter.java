/*
 * Lists country names with their dialing codes, one row per PhoneTypeInfo. Every row is drawn in
 * one shared text color, which setTextColor changes for all rows at once before redrawing.
 */
package jalvero.sdk.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jalvero.sdk.lib.R;
import jalvero.sdk.lib.model.PhoneTypeInfo;

import java.util.List;

public class PhoneTypeAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<PhoneTypeInfo> phoneTypes;
    private Context context;
    /**
     * The white value is overwritten in the constructor by the pop_text_color resource before any
     * row is drawn.
     */
    private int textColor = Color.parseColor("#ffffff");

    public PhoneTypeAdapter(Context context, List<PhoneTypeInfo> phoneTypes) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.phoneTypes = phoneTypes;
        textColor = this.context.getResources().getColor(R.color.pop_text_color);
    }

    @Override
    public int getCount() {
        return phoneTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return phoneTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView =  inflater.inflate(R.layout.gy_phonetype_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.mTvname);
            holder.codeView = convertView.findViewById(R.id.mTvType);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        PhoneTypeInfo phoneTypeInfo = phoneTypes.get(position);

        // The color is reapplied on every bind, so rows recycled from before a setTextColor call
        // pick up the new color.
        holder.nameView.setTextColor(textColor);
        holder.codeView.setTextColor(textColor);

        holder.nameView.setText(phoneTypeInfo.getName());
        // The code is prefixed with a plus sign; for example, code 44 shows as "+44".
        holder.codeView.setText("+"+phoneTypeInfo.getCode());
        return convertView;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyDataSetChanged();
    }

    private class ViewHolder{
        TextView nameView;
        TextView codeView;

    }
}
