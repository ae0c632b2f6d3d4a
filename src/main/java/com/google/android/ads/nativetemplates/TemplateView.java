/*
 * Each setNativeAd call inflates the native ad layout, fills its headline, call-to-action and icon
 * from the ad, and registers each of those views with the UnifiedNativeAdView. The filled view
 * then replaces whatever this frame held before. setStyles does nothing, so the layout's own look
 * is all there is.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import altetia.videoplayerallformat.videoplayer.R;

/**
 * Shows one AdMob native ad in the zxadmoblayout views. Empty until setNativeAd.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The default style keeps the layout's look, so there is nothing to apply. */
    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // attachToRoot is false, so the view joins this frame only after binding, through addView
        // at the end.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.zxadmoblayout, this, false);
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        if (nativeAd.getCallToAction() == null) {
            // INVISIBLE keeps the button's space so the layout does not shift; the icon below uses
            // GONE and frees its space instead.
            callToAction.setVisibility(View.INVISIBLE);
        } else {
            callToAction.setText(nativeAd.getCallToAction());
        }
        // Registered even when hidden, so the ad view always has its call-to-action asset set.
        adView.setCallToActionView(callToAction);
        ImageView icon = adView.findViewById(R.id.ad_app_icon);
        if (nativeAd.getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        adView.setIconView(icon);
        // Called after every asset view is registered, so the ad is bound to the complete set of
        // views.
        adView.setNativeAd(nativeAd);
        // Clears the previous ad's view, so repeated calls leave exactly one ad shown.
        removeAllViews();
        addView(adView);
    }
}
