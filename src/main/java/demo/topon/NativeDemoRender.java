package demo.topon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.CustomNativeAd;

/**
 * 信息流广告自渲染：标题（可点击）和关闭按钮
 */
public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {
    private final Context mContext;
    private View mClickView;

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        FrameLayout layout = new FrameLayout(mContext);
        TextView title = new TextView(mContext);
        layout.addView(title);
        TextView close = new TextView(mContext);
        close.setText("×");
        layout.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.END));
        return layout;
    }

    @Override
    public void renderAdView(View view, final CustomNativeAd ad) {
        FrameLayout layout = (FrameLayout) view;
        TextView title = (TextView) layout.getChildAt(0);
        title.setText(ad.getTitle());
        mClickView = title;
        layout.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.notifyAdDislikeClick();
            }
        });
    }

    public View getClickView() {
        return mClickView;
    }
}
