/*
 * One payment record (sn, time, money, status: 1 paid, 0 not paid) and the parser of the record
 * list. Convert reads the data of the pay report reply, a JSON array of records, into
 * getListBeans, which is never null and stays empty when the data is empty or not an array.
 */
package jalvero.sdk.lib.model;

import jalvero.sdk.lib.gson.JsonConvert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListBean extends JsonConvert {

    private String sn;
    private String time;
    private String money;
    private int status;
    private List<OrderListBean> listBeans = new ArrayList<>();

    @Override
    public void Convert(String data) {
        listBeans.clear();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                OrderListBean order = new OrderListBean();
                order.sn = object.optString("sn");
                order.time = object.optString("time");
                order.money = object.optString("money");
                order.status = object.optInt("status");
                listBeans.add(order);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<OrderListBean> getListBeans() {
        return listBeans;
    }

    public String getSn() {
        return sn;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }
}
