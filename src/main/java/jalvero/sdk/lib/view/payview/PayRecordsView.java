/*
 * Shows a list of payment order records, with an empty-state placeholder and a drop-down filter
 * for order status. initData builds the list adapter over orderlists and a popup holding two
 * status choices. Clicking the header anchor shows that popup. Picking a choice updates the header
 * text, closes the popup and passes status 1 or 0 to the registered PayRecordsViewListener.
 * setData takes a raw response string, parses it and replaces the adapter's orders.
 */
package jalvero.sdk.lib.view.payview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jalvero.sdk.lib.R;
import jalvero.sdk.lib.adapter.OrderRecordAdapter;
import jalvero.sdk.lib.base.BaseLinearLayout;
import jalvero.sdk.lib.model.OrderListBean;
import jalvero.sdk.lib.utils.ScreenUtils;
import jalvero.sdk.lib.view.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class PayRecordsView extends BaseLinearLayout {

    private LinearLayout mIvEmpty;
    private TextView mTvRecordName;
    private ListView mRecordslistview;
    private RelativeLayout mllRecordsDrawClick;

    private PayRecordsViewListener mPayRecordsViewListener;
    private OrderRecordAdapter mRecordsAdapter;
    private List<OrderListBean> orderlists = new ArrayList<>();
    private CommonPopupWindow mCommonPopupWindow;
    /**
     * Created at the end of initData and passed on every show, so the popup keeps the same
     * placement relative to the anchor each time.
     */
    private CommonPopupWindow.LayoutGravity layoutGravity;
    private ListView RvList;
    private ArrayAdapter<String> arrayAdapter;
    private OrderListBean mOrderListBean;
    /**
     * Stays 2 until a popup choice is made; the item handler only ever sets 1 for 成功 (success) or
     * 0 for 未完成 (incomplete), and any other label keeps the previous value.
     */
    private int status=2;

    public PayRecordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_pay_records_layout;
    }

    @Override
    protected void findView(View rootView) {
        mIvEmpty = rootView.findViewById(R.id.mIvEmpty);
        mTvRecordName = rootView.findViewById(R.id.mTvRecordName);
        mRecordslistview = rootView.findViewById(R.id.mRecordslistview);
        mllRecordsDrawClick = rootView.findViewById(R.id.mllRecordsDrawClick);
    }

    @Override
    protected void initListener() {
        mllRecordsDrawClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // mCommonPopupWindow and layoutGravity are only assigned in initData, so tapping
                // the anchor before initData has run would dereference null; the popup is placed
                // against mllRecordsDrawClick with no x or y offset.
                mCommonPopupWindow.showBashOfAnchor(mllRecordsDrawClick, layoutGravity, 0, 0);
            }
        });
    }

    @Override
    protected void initData() {

        mRecordsAdapter = new OrderRecordAdapter(mContext, orderlists);
        mRecordslistview.setAdapter(mRecordsAdapter);

        //实例化一个通用PopubWindow
        mCommonPopupWindow = new CommonPopupWindow(mContext, R.layout.gy_list, ScreenUtils.dp2px(mContext, 90.0F), WindowManager.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initView() {
                View view = getContentView();
                RvList = view.findViewById(R.id.listview);
                RvList.setBackgroundResource(R.drawable.gy_pop_bg);
                // These two labels are the same literals compared in onItemClick, so changing one
                // here without changing it there leaves status unchanged for that row.
                arrayAdapter = new ArrayAdapter<>(mContext,
                        R.layout.gy_pay_records_item_layout, R.id.record_name, new String[]{"成功", "未完成"});
                RvList.setAdapter(arrayAdapter);
            }

            @Override
            protected void initEvent() {
                RvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String name = parent.getItemAtPosition(position).toString();
                        if ("成功".equals(name)) {
                            status = 1;
                        } else if ("未完成".equals(name)) {
                            status = 0;
                        }

                        mTvRecordName.setText(name);
                        // Dismissing fires the dismiss listener set in initWindow, which undoes
                        // the dimming of the host window.
                        mCommonPopupWindow.getPopupWindow().dismiss();

                        //切换会掉账单
                        if (mPayRecordsViewListener!=null){
                            // The listener gets the status set by this click, or the previous
                            // value if the label matched neither branch.
                            mPayRecordsViewListener.selecter(status);
                        }

                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // dismiss之后回复原始的透明度
                        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                        // The cast requires mContext to be an Activity, or it throws
                        // ClassCastException; alpha goes back to fully opaque and the dim flag is
                        // cleared so the host window no longer looks dimmed once the popup closes.
                        lp.alpha = 1.0f;
                        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        ((Activity) mContext).getWindow().setAttributes(lp);
                    }
                });
            }
        };
        layoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_BOTTOM | CommonPopupWindow.LayoutGravity.ALIGN_LEFT);
    }


    /**
     * Clears the current list, then replaces orderlists with the list that OrderListBean.Convert
     * parsed from s; the placeholder is shown when that list is empty and hidden otherwise, and
     * the adapter, if initData has created it, receives the new list.
     */
    public void setData(String s) {
        orderlists.clear();

        mOrderListBean = new OrderListBean();
        if (mOrderListBean != null) {
            mOrderListBean.Convert(s);
            orderlists = mOrderListBean.getListBeans();
        }

        if (orderlists.size() == 0) {
            mIvEmpty.setVisibility(View.VISIBLE);
        } else {
            mIvEmpty.setVisibility(View.GONE);
        }
        if (mRecordsAdapter != null) {
            mRecordsAdapter.setOrders(orderlists);
        }
    }

    @Override
    public void setResponse(String s) {

    }

    //接口回调
    public interface PayRecordsViewListener {
        /**
         * Receives 1 for successful orders or 0 for incomplete ones, chosen in the popup.
         */
        void selecter(int statuss);
    }

    public void setPayRecordsViewListener(PayRecordsViewListener payRecordsViewListener) {
        mPayRecordsViewListener = payRecordsViewListener;
    }
}
