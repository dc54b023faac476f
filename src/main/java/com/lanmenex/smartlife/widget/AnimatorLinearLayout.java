/*
 * Folds a LinearLayout between its full height and the height of its first child. The first layout
 * pass records both heights, and a touch on the first child toggles the state. If auto animation
 * is on, that touch also animates the layout height between the two heights over 300 ms.
 */
package com.lanmenex.smartlife.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

public class AnimatorLinearLayout  extends LinearLayout {
    private Context context;
    /**
     * This is the expanded height, taken from the whole layout's measured height.
     */
    private int moveHeight;
    /**
     * This is the collapsed height, the first child's measured height; 0 means it has not been
     * captured yet.
     */
    private int childViewHeight;
    /**
     * This flips on each touch-down, so true means the layout is currently collapsed.
     */
    private boolean isClick = false;
    private static final String TAG = "AnimatorLinearLayout";
    private boolean isAutoAnimator = true;

    public AnimatorLinearLayout(Context context) {
        this(context, null);
    }

    public AnimatorLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatorLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs ,defStyle);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Children are measured first, so their measured heights can be summed below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        if(getChildCount() == 0){
            setMeasuredDimension(0, 0);
        }else if(MeasureSpec.AT_MOST == heightMode){
            int heights = 0;
            for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
                View child = getChildAt(i);
                int childHeight = child.getMeasuredHeight();
                heights += childHeight;
            }
            setMeasuredDimension(widthSize, heights);
        }else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View childView = getChildAt(0);
        if(childView != null){
            // Both heights are captured only once, so the layout passes caused by the animation do
            // not overwrite them with the heights of mid-animation frames.
            if(childViewHeight == 0){
                childViewHeight = childView.getMeasuredHeight();
                moveHeight = getMeasuredHeight();
            }
            // The listener is set again on every layout pass.
            childView.setOnTouchListener((view,event) -> childTouchEvent(view, event));
        }
    }

    private boolean childTouchEvent(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // The state toggles even when auto animation is off, so it stays in step for later
            // calls.
            isClick = !isClick;
            if(isAutoAnimator){
                /** true 向下移动，false 向上移动 **/
                open2CloseAnimator(!isClick);
            }
        }
        // Returning false leaves the touch unconsumed, so the child's own touch handling still
        // runs.
        return false;
    }

    public void setAutoAnimator(boolean autoAnimator) {
        isAutoAnimator = autoAnimator;
    }
    /**
     * 控制动画
     */
    public void open2CloseAnimator(boolean b){
        // With false the layout collapses from the full height to the first child's height, for
        // example from 160 to 100; with true it expands back.
        if(!b) {
            createValueAnimator(moveHeight, childViewHeight);
        } else {
            createValueAnimator(childViewHeight, moveHeight);
        }
    }

    private void createValueAnimator(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            // Each frame writes the height into the layout params and reapplies them to trigger a
            // relayout, so the view must already have layout params from its parent.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = (int) animatedValue;
            setLayoutParams(layoutParams);
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    private void init(Context context) {

    }

}
