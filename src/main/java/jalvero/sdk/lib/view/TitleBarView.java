/*
 * Implements the SDK title bar. Its back and close buttons forward to TitleBarViewListener.
 * setPhoneLogin, setPwdLogin and setRegister switch the bar between a phone-login text and a title
 * image with a login or register drawable. Those setters and the visibility setters return this so
 * calls can be chained. A hidden gesture shows a version toast when the title image is tapped
 * COUNTS times within DURATION milliseconds; the tap times are kept in the sliding array mHits.
 */
package jalvero.sdk.lib.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalvero.sdk.lib.R;
import jalvero.sdk.lib.base.BaseLinearLayout;

public class TitleBarView extends BaseLinearLayout implements View.OnClickListener {
    private ImageView mbtnClose;
    private ImageView mbtnBack;
    private TextView mTvphonelogin;
    private ImageView mTitleImage;
    private LinearLayout mllTypelogin;

    private TitleBarViewListener mTitleBarViewListener;

    // 记录最近几次点击标题图片的时间
    long[] mHits = new long[COUNTS];

    /**
     * Gives callers direct access to the back button.
     */
    public ImageView getMbtnBack() {
        return mbtnBack;
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_titlebar_layout;
    }

    @Override
    protected void findView(View view) {
        mbtnClose = findViewById(R.id.mbtn_close);
        mbtnBack = findViewById(R.id.mbtn_back);
        mTvphonelogin = view.findViewById(R.id.mllTypelogin2);
        mTitleImage = view.findViewById(R.id.tvTitleImage);
        mllTypelogin = view.findViewById(R.id.mllTypelogin1);
    }

    @Override
    protected void initListener() {
        mbtnClose.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        // The title image may be missing from the inflated layout, so its listener is attached
        // only when it was found.
        if (mTitleImage!=null){
            // Example with COUNTS 2 and DURATION 1000: taps at 500 and 1200 ms leave mHits as
            // [500, 1200], and since 500 >= 1200 - 1000 the toast shows; taps at 500 and 1800
            // fail, because 500 < 800.
            mTitleImage.setOnClickListener(new OnClickListener() {
                //连续点击该图片COUNTS次时显示SDK版本
                @Override
                public void onClick(View v) {
                    // 将mHits中的时间整体前移一位
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    // 将开机到现在的时间存到最后一个index上去
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    //如果连续点击在规定时间内完成，就提示版本号
                    if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                        // Without the reset, a third quick tap would still find the previous tap
                        // inside the window and show the toast again.
                        mHits = new long[COUNTS];// 为了下次点击有效，必须重置下
                        BaseToast("SDK Version 0.0.1");
                    }

                }
            });

        }
    }

    @Override
    protected void initData() {
    }



    @Override
    public void setResponse(String response) {

    }

    @Override
    public void onClick(View v) {
        // Uses if/else because library R ids are not constants and cannot be used as switch
        // labels.
        final int id = v.getId();
        if (id == R.id.mbtn_back) {
            if (mTitleBarViewListener != null) {
                mTitleBarViewListener.BtnTitleBarBack();
            }
        } else if (id == R.id.mbtn_close) {
            if (mTitleBarViewListener != null) {
                mTitleBarViewListener.BtnTitleBarClose();
            }
        }
    }

    public void setTitleBarViewListener(TitleBarViewListener titleBarViewListener) {
        mTitleBarViewListener = titleBarViewListener;
    }

    /**
     * Hides the typed-login block and shows the phone-login text.
     */
    public  TitleBarView setPhoneLogin(){
        if (mllTypelogin != null) {
            mllTypelogin.setVisibility(GONE);
        }
        if (mTvphonelogin != null) {
            mTvphonelogin.setVisibility(VISIBLE);
        }
        return this;
    }
    /**
     * Shows the title block with the login image and hides the phone-login text.
     */
    public TitleBarView setPwdLogin(){
        if (mllTypelogin != null) {
            mTitleImage.setImageResource(R.drawable.gy_title_login);
            mllTypelogin.setVisibility(VISIBLE);
        }
        if (mTvphonelogin!=null){
            mTvphonelogin.setVisibility(GONE);
        }
        return this;
    }


    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and does nothing if the button was not found.
     */
    public  TitleBarView setBackVisibility(int visibility){

        if (mbtnBack!=null)
            mbtnBack.setVisibility(visibility);
        return this;
    }

    public TitleBarView setCloseVisibility(int visibility){
        if (mbtnClose!=null)
            mbtnClose.setVisibility(visibility);
        return this;
    }

    /**
     * Same as setPwdLogin but with the register image.
     */
    public TitleBarView setRegister(){
        if (mllTypelogin != null) {
            mllTypelogin.setVisibility(VISIBLE);
            mTitleImage.setImageResource(R.drawable.gy_title_register);
        }
        if (mTvphonelogin!=null){
            mTvphonelogin.setVisibility(GONE);
        }
        return this;
    }

    public interface TitleBarViewListener  {
        void BtnTitleBarClose();
        void BtnTitleBarBack();
    }
    /**
     * Sets the size of mHits, so it is the number of taps needed; DURATION is the window those
     * taps must fall within, measured with uptimeMillis.
     */
    static final int COUNTS = 2;// 定义点击次数
    static final long DURATION = 1000;// 规定有效时间

}
