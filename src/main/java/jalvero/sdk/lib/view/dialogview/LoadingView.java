/*
 * A loading dialog with one text line. It is cancelable through cancelable, and setText changes its
 * message while keeping the layout text when given nothing.
 */
package jalvero.sdk.lib.view.dialogview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import jalvero.sdk.lib.R;
import jalvero.sdk.lib.base.BaseDialog;

public class LoadingView extends BaseDialog {


    private TextView mTvcontent;




    @Override
    protected int bindLayout() {
        return R.layout.gy_load_yout;
    }

    public LoadingView(Context context) {
        super(context, R.style.loaddialog);
    }

    @Override
    protected void findView(View view) {
        mTvcontent = view.findViewById(R.id.mTvcontent);

    }

    @Override
    protected void initData() {



    }

    @Override
    protected void setListener() {

    }


    public LoadingView setText(String msg){
        // A null or empty message leaves the current text as it is, as does a call made before
        // findView has found the view.
        if (!TextUtils.isEmpty(msg) && mTvcontent != null){
            mTvcontent.setText(msg);
        }
        return this;
    }

    /**
     * Wraps setCancelable so it can be chained with setText.
     */
    public LoadingView cancelable(boolean can){
        setCancelable(can);
        return this;
    }



}
