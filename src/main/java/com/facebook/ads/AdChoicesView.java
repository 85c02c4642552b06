/*
 * Builds the AdChoices badge for a native ad. It shows a single-line label and, when expandable
 * with an icon, starts collapsed to the icon's size. If the ad's config disables AdChoices, the
 * view is hidden instead. AdChoicesTouchListener reads the shared expanded flag to choose between
 * expand(), which widens the view by the label width over 300 ms, and opening the link.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdChoicesView extends RelativeLayout {

    final Context context;
    private final DisplayMetrics metrics;
    boolean expanded;
    final NativeAd nativeAd;

    TextView labelView;
    private String label;

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        this.expanded = false;
        this.context = context;
        this.nativeAd = nativeAd;
        this.metrics = this.context.getResources().getDisplayMetrics();

        // When hidden, the constructor returns before the label, icon or touch listener are
        // created, so labelView stays null.
        if (nativeAd.hasConfig()
                && !nativeAd.getConfig().isAdChoicesEnabled()) {
            this.setVisibility(View.GONE);
            return;
        }

        label = nativeAd.getAdChoicesText();
        // A null or empty text from the ad falls back to "AdChoices".
        if (TextUtils.isEmpty(label)) {
            label = "AdChoices";
        }

        AdIcon icon = nativeAd.getAdChoicesIcon();

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        this.setOnTouchListener(new AdChoicesTouchListener(this, nativeAd));

        this.labelView = new TextView(context);
        this.addView(this.labelView);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // In the collapsed form the label gets zero width, and the container is sized to the icon
        // plus 4 dp wide and 2 dp high. For example, a 16x16 icon at density 2.0 gives a 40x36 px
        // container.
        if (expandable && icon != null) {
            ImageView iconView = this.createIconView(icon);
            labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, iconView.getId());
            labelParams.width = 0;
            params.width = Math.round((icon.getWidth() + 4) * this.metrics.density);
            params.height = Math.round((icon.getHeight() + 2) * this.metrics.density);
            this.expanded = false;
        } else {
            // If the view is not expandable or has no icon, the label shows at once and the first
            // tap opens the link.
            this.expanded = true;
        }

        this.setLayoutParams(params);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        this.labelView.setLayoutParams(labelParams);
        this.labelView.setSingleLine();
        this.labelView.setText(this.label);
        this.labelView.setTextSize(10.0F);
        this.labelView.setTextColor(-4341303);
    }

    /**
     * Adds the icon as a child pinned left and centred vertically. It is sized to the icon's
     * dimensions times density, with a 4 dp left margin and 2 dp on the other sides.
     */
    private ImageView createIconView(AdIcon imageInfo) {
        ImageView imageView = new ImageView(this.context);
        this.addView(imageView);
        LayoutParams layoutParams =
                new LayoutParams(Math.round(imageInfo.getWidth() * this.metrics.density),
                        Math.round(imageInfo.getHeight() * this.metrics.density));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.setMargins(Math.round(4.0F * this.metrics.density),
                Math.round(2.0F * this.metrics.density),
                Math.round(2.0F * this.metrics.density),
                Math.round(2.0F * this.metrics.density));
        imageView.setLayoutParams(layoutParams);
        NativeAd.displayIcon(imageInfo, imageView);
        return imageView;
    }

    final void expand() {
        Paint labelPaint = new Paint();
        labelPaint.setTextSize(this.labelView.getTextSize());
        // The target width is the current width plus the measured label text and 4 dp. For
        // example, a 40 px badge with a 60 px label at density 2.0 grows to 108 px.
        int labelWidth = Math.round(labelPaint.measureText(this.label) + 4.0F * this.metrics.density);
        int startWidth = this.getWidth();
        int endWidth = labelWidth + startWidth;

        // The flag is set before the animation starts, so a tap during the animation opens the
        // link instead of expanding again.
        this.expanded = true;

        Animation anim = new ExpandAnimation(this, startWidth, endWidth);
        anim.setAnimationListener(new ExpandAnimationListener(this, endWidth, startWidth));
        anim.setDuration(300L);
        anim.setFillAfter(true);
        this.startAnimation(anim);
    }
}
