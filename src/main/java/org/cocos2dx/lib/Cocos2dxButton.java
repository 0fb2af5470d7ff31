/*
 * A Button drawn in code with a white fill, a 2dp orange border, 5dp rounded corners, black text
 * and 15dp by 10dp padding.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class Cocos2dxButton extends Button {
    public Cocos2dxButton(Context context) {
        // Passing null attributes lets both constructors share the same styling.
        this(context, null);
    }

    public Cocos2dxButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        StateListDrawable drawable = new StateListDrawable();

        // 正常状态
        GradientDrawable normalGD = new GradientDrawable();
        normalGD.setColor(Color.WHITE);//设置填充的颜色
        normalGD.setStroke(convertDipsToPixels(2), Color.parseColor("#FC9A2C"));//设置stroke线的宽和颜色
        int r = convertDipsToPixels(5);
        normalGD.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});//设置圆角
        Drawable[] layers = new Drawable[1];
        layers[0] = normalGD;

        LayerDrawable normalLayerDrawable = new LayerDrawable(layers);
        // An empty state set matches every state, so the button looks the same when pressed,
        // focused or disabled.
        drawable.addState(new int[]{}, normalLayerDrawable);

        setBackgroundDrawable(drawable);

        setTextColor(Color.BLACK);

        setPadding(convertDipsToPixels(15), convertDipsToPixels(10), convertDipsToPixels(15), convertDipsToPixels(10));
    }

    /**
     * Scales by the display density and rounds, so 5dp at density 2.0 gives 10 px and 2dp at 1.5
     * gives 3 px.
     */
    private int convertDipsToPixels(float pDIPs) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return Math.round(pDIPs * scale);
    }
}
