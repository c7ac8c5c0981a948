// Stand-in for the in-house AAR com.obvomex.baselibrary (its consent view): only the members the app calls,
// written from NewConsentFormActvity. A full-screen consent form: background image, heading, text,
// an accept and a close button. Colours may come as a colour int or a colour string ("#RRGGBB"/"#AARRGGBB").
package com.obvomex.baselibrary.consentview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class AMSConsentView extends FrameLayout {
    private final ImageView background;
    private final LinearLayout block;
    private final TextView heading;
    private final TextView consentText;
    private final Button acceptButton;
    private final Button closeButton;
    private AMSConsentViewListener listener;

    public AMSConsentView(Context context) {
        this(context, null);
    }

    public AMSConsentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(24);
        block.setPadding(pad, pad, pad, pad);
        heading = new TextView(context);
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        heading.setTextColor(Color.parseColor("#212121"));
        consentText = new TextView(context);
        consentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        consentText.setTextColor(Color.parseColor("#424242"));
        consentText.setPadding(0, dp(12), 0, dp(12));
        acceptButton = new Button(context);
        acceptButton.setText("Accept");
        closeButton = new Button(context);
        closeButton.setText("Close");
        block.addView(heading);
        block.addView(consentText);
        block.addView(acceptButton);
        block.addView(closeButton);
        addView(block, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        acceptButton.setOnClickListener(v -> {
            if (listener != null) listener.onAcceptBtnClick();
        });
        closeButton.setOnClickListener(v -> {
            if (listener != null) listener.onCloseBtnClick();
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** A colour int, or a colour string; null or unreadable gives the fallback. */
    private static int color(Object value, int fallback) {
        if (value instanceof Integer) return (Integer) value;
        if (value != null) {
            try {
                return Color.parseColor(value.toString().trim());
            } catch (IllegalArgumentException ignored) {
            }
        }
        return fallback;
    }

    public void setConsentListener(AMSConsentViewListener listener) {
        this.listener = listener;
    }

    public void setHeadingText(String text) {
        heading.setText(text);
    }

    public void setHeadingText(String text, Object textColor) {
        heading.setText(text);
        heading.setTextColor(color(textColor, heading.getCurrentTextColor()));
    }

    public void setConsentText(String text) {
        consentText.setText(text);
    }

    public void setConsentText(String text, Object textColor) {
        consentText.setText(text);
        consentText.setTextColor(color(textColor, consentText.getCurrentTextColor()));
    }

    public void setAcceptButtonText(String text, Object textColor) {
        acceptButton.setText(text);
        acceptButton.setTextColor(color(textColor, Color.WHITE));
    }

    public void setAcceptButtonBackground(Object backgroundColor, float cornerRadius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color(backgroundColor, Color.parseColor("#1A73E8")));
        shape.setCornerRadius(dp(Math.round(cornerRadius)));
        acceptButton.setBackground(shape);
    }

    public void setCloseButtonText(String text, Object textColor, Object backgroundColor) {
        closeButton.setText(text);
        closeButton.setTextColor(color(textColor, Color.parseColor("#212121")));
        closeButton.setBackgroundColor(color(backgroundColor, Color.parseColor("#E0E0E0")));
    }

    public void setBackgroundImage(String url) {
        try {
            Glide.with(getContext()).load(url).into(background);
        } catch (RuntimeException ignored) {
            // no image: the plain background stays
        }
    }

    public void setConsentTextAlignment(AMSConsent.consentTextAlign align) {
        int gravity = align == AMSConsent.consentTextAlign.TOP ? Gravity.TOP
                : align == AMSConsent.consentTextAlign.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        block.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
    }
}
