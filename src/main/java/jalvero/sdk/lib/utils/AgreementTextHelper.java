/*
 * Turns an agreement sentence such as "同意《用户协议》和《隐私政策》" into text whose 《用户协议》
 * part calls serviceOnClick and whose 《隐私政策》 part calls agreementOnClick. The listener is
 * read at click time, so it may be set after the text is shown.
 */
package jalvero.sdk.lib.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import jalvero.sdk.lib.R;

public class AgreementTextHelper {

    /**
     * The markers are matched literally, book-title brackets included, so a sentence that names
     * the documents any other way gets no clickable part.
     */
    private static final String SERVICE = "《用户协议》";
    private static final String POLICY = "《隐私政策》";

    private Context mContext;
    private String mText;
    private AgreementClickListener mListener;

    public AgreementTextHelper(Context context, String text) {
        mContext = context;
        mText = text;
    }

    public SpannableString getText() {
        SpannableString spannable = new SpannableString(mText);
        // Only the first occurrence of each marker becomes clickable; in "同意《用户协议》和《隐私政策》" the
        // service span runs from index 2 to 8 (end exclusive), and the policy span from 9 to 15.
        int service = mText.indexOf(SERVICE);
        if (service >= 0) {
            // EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge out of the link.
            spannable.setSpan(new AgreementSpan(true), service, service + SERVICE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int policy = mText.indexOf(POLICY);
        if (policy >= 0) {
            spannable.setSpan(new AgreementSpan(false), policy, policy + POLICY.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * text is normally the result of getText on this helper.
     */
    public void setAgreementText(TextView textView, SpannableString text) {
        textView.setText(text);
        // Without LinkMovementMethod the TextView never passes taps to the ClickableSpans; the
        // transparent highlight hides the pressed background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    public void setListener(AgreementClickListener listener) {
        mListener = listener;
    }

    private class AgreementSpan extends ClickableSpan {
        /**
         * True for the 《用户协议》 span, false for 《隐私政策》.
         */
        private final boolean service;

        AgreementSpan(boolean service) {
            this.service = service;
        }

        @Override
        public void onClick(View widget) {
            // Taps made before setListener has been called are ignored.
            if (mListener == null) {
                return;
            }
            if (service) {
                mListener.serviceOnClick();
            } else {
                mListener.agreementOnClick();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces ClickableSpan's default link style with the app colour and no underline.
            ds.setColor(mContext.getResources().getColor(R.color.spannable_text_color_checked));
            ds.setUnderlineText(false);
        }
    }

    public interface AgreementClickListener {
        /**
         * 《用户协议》
         */
        void serviceOnClick();

        /**
         * 《隐私政策》
         */
        void agreementOnClick();
    }
}
