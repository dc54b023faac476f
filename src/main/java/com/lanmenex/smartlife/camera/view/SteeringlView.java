/*
 * Draws a four-way direction pad from one of five images and reports which quarter of the pad the
 * user presses. Once the view is sized, onSizeChanged builds one hit region per direction around
 * the view centre. onTouchEvent hit-tests down and up touches through OnClick, which stores the
 * direction in position and sets isClick so onDraw shows that direction's image; it then passes
 * the event to the listener with the direction set as the view tag. Release returns the pad to its
 * default image, and the bitmaps are recycled on detach and decoded again on the next attach.
 */
package com.lanmenex.smartlife.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.DisplayUtils;

public class SteeringlView extends View {
    
    
    private final static String TAG = "SteeringWheelView";
    
    private Bitmap defBitmap;
    
    private Bitmap leftBitmap;
    
    private Bitmap topBitmap;
    
    private Bitmap rightBitmap;
    
    private Bitmap bottomBitmap;
    
    /**
     * Scratch path reused for each direction's outline. findOnClick resets it first, and each
     * Region built from it holds its own area, so reuse does not change earlier regions.
     */
    private Path mBigpath;
    
    private float smallRadius;
    
    private float bigRadius;
    
    /**
     * Half the image width, used as both the x and y offset when drawing, so each image is centred
     * on the view centre when it is square.
     */
    private float defRadius;
    
    /**
     * Last hit direction. It stays -1 until the first hit and keeps its value after release; the
     * up handler relies on this to report the pressed direction.
     */
    private int position = -1; // 0 1 2 3 左上右下
    
    /**
     * True only between a hit in OnClick and the next release; it makes onDraw show the image for
     * position.
     */
    private boolean isClick;
    
    private RectF smallRect;
    
    private RectF bigRect;
    
    private OnTouchListener listener;
    
    private Point centerPoint;
    
    private Paint paint;
    
    /**
     * Hit areas for the four directions, built in onSizeChanged; null until the view has been
     * sized.
     */
    private Region lRegion;
    
    private Region tRegion;
    
    private Region rRegion;
    
    private Region bRegion;
    
    /**
     * The one- and two-argument constructors chain to this one, so every instance decodes its
     * bitmaps here.
     */
    public SteeringlView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public SteeringlView(Context context)
    {
        this(context, null);
    }
    
    public SteeringlView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    private void init(Context context)
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        mBigpath = new Path();
        defBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cam_control_n);
        leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cam_control_left);
        topBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cam_control_up);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cam_control_right);
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cam_control_down);
        
        // Example: a 400 px wide image gives defRadius 200. If the 15 dp and 62 dp margins convert
        // to 30 and 124 px, the hit ring runs from radius 76 to 170.
        defRadius = defBitmap.getWidth() / 2.0f;
        bigRadius = defRadius - DisplayUtils.dip2px(context, 15f);
        smallRadius = defRadius - DisplayUtils.dip2px(context, 62f);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Default View measuring ignores the image size, so the view's size comes from its layout,
        // and the images are drawn at their own size about the centre.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centre must be set before findOnClick runs, since every region is built around it;
        // all four regions are rebuilt on each size change.
        centerPoint = new Point();
        centerPoint.x = w / 2;
        centerPoint.y = h / 2;
        lRegion = findOnClick(0);
        tRegion = findOnClick(1);
        rRegion = findOnClick(2);
        bRegion = findOnClick(3);
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        // OnClick sets isClick together with position, so position is 0-3 here; any other value
        // would draw nothing.
        if (isClick)
        {
            if (2 == position)
            {
                canvas.drawBitmap(rightBitmap, centerPoint.x - defRadius, centerPoint.y - defRadius, paint);
            }
            else if (3 == position)
            {
                canvas.drawBitmap(bottomBitmap, centerPoint.x - defRadius, centerPoint.y - defRadius, paint);
            }
            else if (0 == position)
            {
                canvas.drawBitmap(leftBitmap, centerPoint.x - defRadius, centerPoint.y - defRadius, paint);
            }
            else if (1 == position)
            {
                canvas.drawBitmap(topBitmap, centerPoint.x - defRadius, centerPoint.y - defRadius, paint);
            }
            
        }
        else
        {
            canvas.drawBitmap(defBitmap, centerPoint.x - defRadius, centerPoint.y - defRadius, paint);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only down and up are handled and moves are ignored. Returning true for every event keeps
        // this view receiving the gesture through to its up event.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
            {
                int x = (int)event.getX();
                int y = (int)event.getY();
                // Remember whether the press hit a direction, then clear the flag so the call
                // below shows whether the release point is also inside one. If it is, OnClick has
                // already notified the listener with the new direction. If not, the listener is
                // notified here with the pressed direction still in position.
                boolean pressed = isClick;
                isClick = false;
                OnClick(event, x, y);
                if (!isClick && pressed && listener != null)
                {
                    setTag(position);
                    listener.onTouch(this, event);
                }
                // Release always ends with the default image, even if the up event landed on a
                // direction.
                isClick = false;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_DOWN:
            {
                int x = (int)event.getX();
                int y = (int)event.getY();
                OnClick(event, x, y);
                break;
            }
            default:
                break;
        }
        return true;
    }
    
    private void OnClick(MotionEvent event, int x, int y)
    {
        // Without a listener nothing is hit-tested, so the pad never highlights.
        if (null == listener)
        {
            return;
        }
        // Regions are checked left, top, right, bottom, and the first that contains the point
        // wins. A point in none leaves isClick and position unchanged.
        if (lRegion.contains(x, y))
        {
            isClick = true;
            position = 0;
            invalidate();
            if (listener != null)
            {
                // The direction reaches the listener as the view tag, replacing any tag set
                // elsewhere on this view.
                setTag(position);
                listener.onTouch(this, event);
            }
        }
        else if (tRegion.contains(x, y))
        {
            isClick = true;
            position = 1;
            invalidate();
            if (listener != null)
            {
                setTag(position);
                listener.onTouch(this, event);
            }
        }
        else if (rRegion.contains(x, y))
        {
            isClick = true;
            position = 2;
            invalidate();
            if (listener != null)
            {
                setTag(position);
                listener.onTouch(this, event);
            }
        }
        else if (bRegion.contains(x, y))
        {
            isClick = true;
            position = 3;
            invalidate();
            if (listener != null)
            {
                setTag(position);
                listener.onTouch(this, event);
            }
        }
        
    }
    
    private Region findOnClick(int type)
    {
        // ring sector between the big and small circle for the given direction
        Region region = new Region();
        // Android arc angles run clockwise from the positive x axis because y grows downward, so
        // each 90 degree sweep is centred on its direction: left 135-225, top 225-315, right -45
        // to 45, bottom 45-135.
        float startAngle = 225f;
        if (0 == type)
        { // 左
            startAngle = 135f;
        }
        else if (1 == type)
        { // 上
            startAngle = 225f;
        }
        else if (2 == type)
        { // 右边
            startAngle = 45f - 90f;
        }
        else if (3 == type)
        { // 下边
            startAngle = 90f - 45f;
        }
        float sweepAngle = 90f;
        mBigpath.reset();
        // addArc starts its own contour, so the path is built from separate pieces. They are the
        // outer arc, a line from its end to the inner circle at the same angle, the inner arc, and
        // a segment joining the two circles at the start angle.
        mBigpath.addArc(centerPoint.x - bigRadius, centerPoint.y - bigRadius, centerPoint.x + bigRadius, centerPoint.y + bigRadius, startAngle,
                sweepAngle);
        // With smallRadius 76 the offset is about 53.7. For the left sector, the line then ends at
        // (cx - 53.7, cy - 53.7), the 225 degree point on the inner circle.
        float x = getArcX(smallRadius);
        if (0 == type)
        {
            mBigpath.lineTo(centerPoint.x - x, centerPoint.y - x);
        }
        else if (1 == type)
        {
            mBigpath.lineTo(centerPoint.x + x, centerPoint.y - x);
        }
        else if (2 == type)
        {
            mBigpath.lineTo(centerPoint.x + x, centerPoint.y + x);
        }
        else if (3 == type)
        {
            mBigpath.lineTo(centerPoint.x - x, centerPoint.y + x);
        }
        mBigpath.addArc(centerPoint.x - smallRadius, centerPoint.y - smallRadius, centerPoint.x + smallRadius, centerPoint.y + smallRadius, startAngle,
                sweepAngle);
        
        x = getArcX(smallRadius);
        float z = 0;
        if (0 == type)
        {
            z = (float)(centerPoint.x - x);
            mBigpath.moveTo(z, centerPoint.y + x);
        }
        else if (1 == type)
        {
            z = (float)(centerPoint.x - x);
            mBigpath.moveTo(z, centerPoint.y - x);
        }
        else if (2 == type)
        {
            z = (float)(centerPoint.x + x);
            mBigpath.moveTo(z, centerPoint.y - x);
        }
        else if (3 == type)
        {
            z = (float)(centerPoint.x + x);
            mBigpath.moveTo(z, centerPoint.y + x);
        }
        float y = getArcX(bigRadius);
        if (0 == type)
        {
            z = (float)(centerPoint.x - y);
            mBigpath.lineTo(z, centerPoint.y + y);
        }
        else if (1 == type)
        {
            z = (float)(centerPoint.x - y);
            mBigpath.lineTo(z, centerPoint.y - y);
        }
        else if (2 == type)
        {
            z = (float)(centerPoint.x + y);
            mBigpath.lineTo(z, centerPoint.y - y);
        }
        else if (3 == type)
        {
            z = (float)(centerPoint.x + y);
            mBigpath.lineTo(z, centerPoint.y + y);
        }
        
        RectF regionRect = new RectF();
        mBigpath.computeBounds(regionRect, true);
        // Region.setPath needs a clip region. The path's bounds, cut to whole pixels, limit the
        // region to this direction's area.
        region.setPath(mBigpath, new Region((int)regionRect.left, (int)regionRect.top, (int)regionRect.right, (int)regionRect.bottom));
        return region;
    }
    
    private float getArcX(float r)
    {
        // Returns r divided by the square root of 2, the offset along each axis of a 45 degree
        // point on the circle; for example, r = 170 gives about 120.2.
        return (float) Math.sqrt((r * r) / 2);
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // All five bitmaps are recycled together on detach, so checking one shows whether all need
        // decoding again. On the first attach they are still the ones decoded in init.
        if (defBitmap.isRecycled())
        {
            defBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cam_control_n);
            leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cam_control_left);
            topBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cam_control_up);
            rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cam_control_right);
            bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cam_control_down);
        }
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        // The bitmaps are recycled on detach and decoded again when the view is reattached.
        super.onDetachedFromWindow();
        defBitmap.recycle();
        leftBitmap.recycle();
        topBitmap.recycle();
        rightBitmap.recycle();
        bottomBitmap.recycle();
    }
    
    /**
     * The listener receives this view and the raw down or up event. It reads the direction from
     * getTag(): 0 left, 1 top, 2 right, 3 bottom.
     */
    public void setListener(OnTouchListener listener)
    {
        this.listener = listener;
    }
}
