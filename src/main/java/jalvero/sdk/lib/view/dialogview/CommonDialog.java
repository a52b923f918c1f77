/*
 * A confirmation dialog with a message and two buttons. The setters configure the text, button
 * labels, visibility and styles, each returning the dialog for chaining. onClick forwards each
 * button press to a CommonDialogClickListener, which can come from the constructor or from
 * setExitDialogOnClickListener. Neither button dismisses the dialog here; closing it is left to
 * the listener. The setContent variants dereference the views without null checks, so they assume
 * findView has already run.
 */
package jalvero.sdk.lib.view.dialogview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jalvero.sdk.lib.R;
import jalvero.sdk.lib.base.BaseDialog;

/**
 * 通用dialog
 */
public class CommonDialog extends BaseDialog  implements View.OnClickListener{

    private TextView mTvContent;

    private Button Btnonfirm,BtnCancel;
    /**
     * A divider view. Both style methods hide it when they restyle a button.
     */
    private View mline;
    private CommonDialogClickListener mCommonDialogClickListener;

    @Override
    protected int bindLayout() {
        return R.layout.gy_common_view_layout;
    }

    @Override
    protected void findView(View view) {
        mline = view.findViewById(R.id.line);
        Btnonfirm = view.findViewById(R.id.Btnonfirm);
        mTvContent = view.findViewById(R.id.mTvContent);
        BtnCancel = view.findViewById(R.id.BtnCancel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

        Btnonfirm.setOnClickListener(this);
        BtnCancel.setOnClickListener(this);
    }

    public CommonDialog(Context context) {
        super(context, R.style.dialog);
    }

    public CommonDialog(Context context, CommonDialogClickListener mCommonDialogClickListener) {
        super(context, R.style.dialog);
        this.mCommonDialogClickListener = mCommonDialogClickListener;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no listener set, both buttons do nothing.
        if (id == R.id.Btnonfirm) { //确定按钮
            if (mCommonDialogClickListener != null) {
                mCommonDialogClickListener.BtnConfirmOnclick();
            }
        } else if (id == R.id.BtnCancel) { //取消按钮

            if (mCommonDialogClickListener != null) {
                mCommonDialogClickListener.BtnCancelOnclick();
            }
        }
    }


    public CommonDialog setContent(String content) {
        mTvContent.setText(content);
        return this;
    }

    public CommonDialog setContent(String content, String firm, String cancel) {
        mTvContent.setText(content);
        Btnonfirm.setText(firm);
        BtnCancel.setText(cancel);
        return this;
    }

    /**
     * Unlike the setContent variants, this checks for a null view, so calling it before findView
     * is silently ignored. The size goes through TextView.setTextSize(float), which is measured in
     * scaled pixels.
     */
    public CommonDialog setContentTextSize(int textSize) {

        if (mTvContent != null) {
            mTvContent.setTextSize(textSize);
        }

        return this;
    }

    /**
     * The visibility values are View constants, e.g. View.GONE for the cancel button gives a
     * one-button dialog.
     */
    public CommonDialog setContent(String content, int firmVisi, int cancelVisi) {
        mTvContent.setText(content);
        Btnonfirm.setVisibility(firmVisi);
        BtnCancel.setVisibility(cancelVisi);
        return this;
    }




    /**
     * Gives the confirm button the gy_firm_btn1_bg background and hides the divider. It does
     * nothing unless both views were found.
     */
    public CommonDialog setFirmStyle() {
        if (Btnonfirm != null && mline != null) {

            Btnonfirm.setBackgroundResource(R.drawable.gy_firm_btn1_bg);
            mline.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Same as setFirmStyle but restyles the cancel button with the same background.
     */
    public CommonDialog setCancelStyle() {
        if (BtnCancel != null && mline != null) {

            BtnCancel.setBackgroundResource(R.drawable.gy_firm_btn1_bg);
            mline.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * Replaces any listener given to the constructor.
     */
    public void setExitDialogOnClickListener(CommonDialogClickListener mCommonDialogClickListener) {
        this.mCommonDialogClickListener = mCommonDialogClickListener;

    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public interface CommonDialogClickListener {

        /*确定点击**/
        void BtnConfirmOnclick();

        /**取消点击**/
        void BtnCancelOnclick();

    }

}
