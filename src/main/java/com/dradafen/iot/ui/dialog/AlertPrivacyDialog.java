/*
 * Presents a privacy consent dialog with two tappable links in its protocol line; its OK and
 * cancel buttons each call an optional listener and then cancel the dialog. initProtocol builds
 * the link text from string resources and stretches a ClickableSpan over each of the two link
 * strings. A tap on a link first checks connectivity and, if a network is usable, opens
 * WebviewActivity with a title and a URL as extras. The showCancelView flag is read only in
 * onCreate, so it affects the button row only when set before the dialog is first created.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.my.WebviewActivity;

public class AlertPrivacyDialog extends androidx.appcompat.app.AlertDialog {
    private static final String TAG = "AlertPrivaceDialog";
    private Context mContext;
    private TextView tvProtocol;
    private TextView contentTextView;
    private View.OnClickListener mOnClickListener;
    private TextView cancelTextView;
    private TextView dividerTextView;
    private TextView okTextView;
    /**
     * Defaults to true; false hides the cancel button and its divider and changes the OK text
     * colour.
     */
    private boolean showCancelView = true;
    private View.OnClickListener mCancelClickListener;

    /**
     * With this constructor no cancel listener is set, so the cancel button only cancels the
     * dialog.
     */
    public AlertPrivacyDialog(Context context, View.OnClickListener mOnClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = mOnClickListener;
    }

    public AlertPrivacyDialog(Context context, View.OnClickListener mOnClickListener, View.OnClickListener mCancelClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = mOnClickListener;
        this.mCancelClickListener = mCancelClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_privace);
        contentTextView = findViewById(R.id.alert_content);
        tvProtocol = findViewById(R.id.tv_protocol);
        cancelTextView = findViewById(R.id.alert_cancel);
        dividerTextView = findViewById(R.id.alert_divider);
        okTextView = findViewById(R.id.alert_ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before cancel(). If it throws, the exception is printed and
                // the dialog stays open, because cancel() is skipped.
                try {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                    AlertPrivacyDialog.this.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(v);
                }
                // Unlike the OK path, this path has no try block, so an exception thrown by the
                // cancel listener propagates.
                AlertPrivacyDialog.this.cancel();
            }
        });
        // Checked once per creation, so calling setShowCancelView after onCreate has no visible
        // effect on the buttons.
        if (!showCancelView) {
            cancelTextView.setVisibility(View.GONE);
            dividerTextView.setVisibility(View.GONE);
            okTextView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        }
        try {
            // If loading or applying the background drawable fails, the error is printed and the
            // dialog keeps its default window background.
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();

        }

        initProtocol();
    }

    protected void initProtocol() {
        // Each link string is wrapped in a SpannableString so that a ClickableSpan can cover its
        // whole length.
        SpannableString sStr2 = new SpannableString(App.getApp().getString(R.string.text_protocol2));
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // With no usable network the tap shows the toast from checkNetConnect and opens
                // nothing.
                if (!checkNetConnect(mContext)) {
                    return;
                }
                Intent intent = new Intent(AlertPrivacyDialog.this.getContext(), WebviewActivity.class);
                intent.putExtra("title", mContext.getString(R.string.text_protocol_title));
                String url = "http://files.vendor.example/app/user_agreement.html";
                intent.putExtra("url", url);
                LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(App.getApp().getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        };
        // The span runs from 0 to length, covering the full text; EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge out of the link.
        sStr2.setSpan(click, 0, sStr2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString sStr4 = new SpannableString(App.getApp().getString(R.string.text_protocol4));
        ClickableSpan click4 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!checkNetConnect(mContext)) {
                    return;
                }
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("title", App.getApp().getString(R.string.text_private_title));
                String url = "http://files.vendor.example/app/privacy.html";
                // When AppHelper.isNvcLsApp() is true, the privacy link switches to a different
                // https address; the user agreement link has no such branch.
                if (AppHelper.isNvcLsApp()) {
                    url = "https://agreement.vendor.example/privacy.html";
                }
                intent.putExtra("url", url);
                LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        };
        sStr4.setSpan(click4, 0, sStr4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appends to whatever text tvProtocol already holds, in this order: first link, space,
        // connecting text, space, second link.
        tvProtocol.append(sStr2);
        tvProtocol.append(mContext.getString(R.string.blank_space));
        tvProtocol.append(mContext.getString(R.string.text_protocol3));
        tvProtocol.append(mContext.getString(R.string.blank_space));
        tvProtocol.append(sStr4);

        // ClickableSpan taps reach the span only when the TextView uses LinkMovementMethod. The
        // transparent highlight stops a tapped link from showing a selection colour.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Returns null until onCreate has found the view.
     */
    public TextView getCancelTextView() {
        return cancelTextView;
    }

    public void setShowCancelView(boolean showCancelView) {
        this.showCancelView = showCancelView;
    }

    /**
     * Returns true only when a network is active and isAvailable reports true. A null context or
     * no active network shows the network-error toast and returns false. An active network that
     * reports itself unavailable also returns false, but without the toast.
     */
    public boolean checkNetConnect(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        ToastUtils.show(R.string.global_tip_network_error);
        return false;
    }
}
