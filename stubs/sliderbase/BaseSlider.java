// Stand-in for Material's slider base (com.google.android.material.slider.BaseSlider): Slider.java
// reaches that class's private fields, so the real one cannot be used. This is a plain View that holds
// the values, range, step, colours, paints and drawables Slider touches, draws a track with its ticks
// and a thumb, moves the value on touch and asks the label formatter for the label on each change.
package sliderbase;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.slider.LabelFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Touch and setValues snap each value to the step and clamp it to the range before it goes into
 * the values list, and onDraw places the track, ticks, thumbs and label from that list. A touch
 * always moves the first thumb, whereas Material's slider moves the thumb nearest to the touch.
 */
public abstract class BaseSlider extends View {

    // Sorted by attribute id, as obtainStyledAttributes needs.
    private static final int[] RANGE_ATTRS = {android.R.attr.stepSize, android.R.attr.valueFrom, android.R.attr.valueTo};

    protected final List<Float> values = new ArrayList<>();
    protected float valueFrom;
    protected float valueTo;
    protected float stepSize;
    protected boolean dirtyConfig;
    protected LabelFormatter labelFormatter;
    protected int labelBehavior = LabelFormatter.LABEL_FLOATING;
    protected int thumbRadius;
    protected final MaterialShapeDrawable defaultThumbDrawable = new MaterialShapeDrawable();
    protected Drawable customThumbDrawable;
    protected final List<Drawable> customThumbDrawablesForValues = new ArrayList<>();
    protected int focusedThumbIndex;
    protected int activeThumbIndex = -1;
    protected final FocusHelper focusHelper = new FocusHelper();
    protected int haloRadius;
    protected ColorStateList haloColor;
    protected final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ColorStateList tickColorInactive;
    protected ColorStateList tickColorActive;
    protected ColorStateList trackColorInactive;
    protected ColorStateList trackColorActive;
    protected final Paint inactiveTrackPaint = roundPaint();
    protected final Paint activeTrackPaint = roundPaint();
    protected final Paint inactiveTicksPaint = roundPaint();
    protected final Paint activeTicksPaint = roundPaint();
    protected int tickInactiveRadius;
    protected int tickActiveRadius;
    protected int trackHeight;
    protected int trackSidePadding;
    protected int trackWidth;
    protected boolean tickVisible = true;

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label;

    public BaseSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, RANGE_ATTRS);
        stepSize = a.getFloat(0, 0f);
        valueFrom = a.getFloat(1, 0f);
        valueTo = a.getFloat(2, 1f);
        a.recycle();
        values.add(valueFrom);

        float dp = getResources().getDisplayMetrics().density;
        TypedValue primary = new TypedValue();
        int color = context.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true)
                ? primary.data : 0xFF6750A4;
        ColorStateList active = ColorStateList.valueOf(color);
        ColorStateList inactive = ColorStateList.valueOf((color & 0x00FFFFFF) | 0x3D000000);
        defaultThumbDrawable.setFillColor(active);
        setTrackActiveTintList(active);
        setTrackInactiveTintList(inactive);
        // Ticks contrast with the part of the track they sit on.
        setTickActiveTintList(inactive);
        setTickInactiveTintList(active);
        setHaloTintList(active);
        setHaloRadius((int) (24 * dp));
        setTrackHeight((int) (4 * dp));
        setTickActiveRadius((int) (1 * dp));
        setTickInactiveRadius((int) (1 * dp));
        setThumbRadius((int) (10 * dp));
        labelPaint.setColor(color);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        setFocusable(true);
    }

    private static Paint roundPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    public abstract void setThumbStrokeColor(ColorStateList thumbStrokeColor);

    public abstract void setThumbStrokeWidth(float thumbStrokeWidth);

    public abstract float getValueFrom();

    public abstract float getValueTo();

    public abstract void setLabelBehavior(int labelBehavior);

    public abstract void setThumbRadius(int radius);

    public abstract void setThumbElevation(float elevation);

    public abstract void setTrackInactiveTintList(ColorStateList trackColor);

    public abstract void setTrackActiveTintList(ColorStateList trackColor);

    public abstract void setHaloRadius(int radius);

    public abstract void setHaloTintList(ColorStateList haloColor);

    public abstract void setTickInactiveTintList(ColorStateList inactiveTickColor);

    public abstract void setTickActiveTintList(ColorStateList activeTickColor);

    public abstract void setTickInactiveRadius(int inactiveTickRadius);

    public abstract void setTickActiveRadius(int activeTickRadius);

    public abstract void setTrackHeight(int trackHeight);

    public List<Float> getValues() {
        return new ArrayList<>(values);
    }

    /** Sets the values (each snapped to the step and clamped to the range) and refreshes the label. */
    public void setValues(Float... newValues) {
        values.clear();
        for (Float value : newValues) {
            // Values outside the range or off the step are snapped and clamped here, and the list
            // is not sorted. Material's slider sorts the values, and throws an
            // IllegalStateException when it draws a value outside the range or off the step.
            values.add(snap(value));
        }
        updateLabel();
        invalidate();
    }

    /** The label text the formatter gave for the current value. */
    public String getLabel() {
        return label;
    }

    protected int getColorForState(ColorStateList colorStateList) {
        return colorStateList.getColorForState(getDrawableState(), colorStateList.getDefaultColor());
    }

    /** Scales a thumb drawable to the thumb's diameter, keeping its aspect ratio. */
    protected void adjustThumbDrawableBounds(Drawable drawable) {
        int diameter = thumbRadius * 2;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            drawable.setBounds(0, 0, diameter, diameter);
        } else {
            float scale = (float) diameter / Math.max(width, height);
            drawable.setBounds(0, 0, (int) (width * scale), (int) (height * scale));
        }
    }

    protected void updateWidgetLayout() {
        trackSidePadding = Math.max(thumbRadius, haloRadius);
        updateTrackWidth(getWidth());
        requestLayout();
        invalidate();
    }

    private void updateTrackWidth(int width) {
        trackWidth = Math.max(width - getPaddingLeft() - getPaddingRight() - 2 * trackSidePadding, 0);
    }

    private float snap(float value) {
        if (stepSize > 0) {
            value = valueFrom + Math.round((value - valueFrom) / stepSize) * stepSize;
        }
        return Math.max(valueFrom, Math.min(valueTo, value));
    }

    private void updateLabel() {
        float value = values.get(Math.min(focusedThumbIndex, values.size() - 1));
        label = labelFormatter != null ? labelFormatter.getFormattedValue(value)
                : (value == (int) value ? String.valueOf((int) value) : String.valueOf(value));
        setContentDescription(label);
    }

    private int labelHeight() {
        return labelBehavior == LabelFormatter.LABEL_GONE ? 0 : (int) Math.ceil(labelPaint.getFontSpacing());
    }

    private float valueToX(float value) {
        float range = valueTo - valueFrom;
        // A range of zero or less puts every value at the start of the track. Material's slider
        // throws an IllegalStateException when valueFrom is not below valueTo.
        float fraction = range > 0 ? (value - valueFrom) / range : 0f;
        return getPaddingLeft() + trackSidePadding + fraction * trackWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int body = Math.max(trackHeight, 2 * Math.max(thumbRadius, haloRadius));
        // Label height is reserved for every label behavior except LABEL_GONE. Material's slider
        // reserves it only for LABEL_WITHIN_BOUNDS and draws floating labels outside the view's
        // bounds.
        int height = getPaddingTop() + labelHeight() + body + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTrackWidth(w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dirtyConfig) {
            // The range or step changed: bring the values back onto it.
            for (int i = 0; i < values.size(); i++) {
                // Material's slider does not snap here: it throws an IllegalStateException for any
                // value the new range or step no longer admits.
                values.set(i, snap(values.get(i)));
            }
            dirtyConfig = false;
        }
        int labelHeight = labelHeight();
        float centerY = getPaddingTop() + labelHeight
                + (getHeight() - getPaddingTop() - getPaddingBottom() - labelHeight) / 2f;
        float startX = valueToX(valueFrom);
        float endX = valueToX(valueTo);
        float valueX = valueToX(values.get(0));
        canvas.drawLine(startX, centerY, endX, centerY, inactiveTrackPaint);
        canvas.drawLine(startX, centerY, valueX, centerY, activeTrackPaint);
        if (tickVisible && stepSize > 0) {
            int count = (int) ((valueTo - valueFrom) / stepSize);
            // Ticks closer than twice their size would merge into a line, so they are left out.
            if (count > 0 && trackWidth / count >= 4 * Math.max(1, Math.max(tickActiveRadius, tickInactiveRadius))) {
                for (int i = 0; i <= count; i++) {
                    float x = valueToX(valueFrom + i * stepSize);
                    canvas.drawPoint(x, centerY, x <= valueX ? activeTicksPaint : inactiveTicksPaint);
                }
            }
        }
        for (int i = 0; i < values.size(); i++) {
            float x = valueToX(values.get(i));
            if (i == activeThumbIndex && haloRadius > 0) {
                canvas.drawCircle(x, centerY, haloRadius, haloPaint);
            }
            Drawable thumb = i < customThumbDrawablesForValues.size() ? customThumbDrawablesForValues.get(i)
                    : customThumbDrawable != null ? customThumbDrawable : defaultThumbDrawable;
            canvas.save();
            canvas.translate(x - thumb.getBounds().width() / 2f, centerY - thumb.getBounds().height() / 2f);
            thumb.draw(canvas);
            canvas.restore();
        }
        if (activeThumbIndex >= 0 && labelHeight > 0 && label != null) {
            // The label follows the thumb while it is dragged, kept inside the view.
            float half = labelPaint.measureText(label) / 2f;
            float x = Math.max(half, Math.min(getWidth() - half, valueX));
            canvas.drawText(label, x, getPaddingTop() - labelPaint.ascent(), labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // This is always thumb 0, wherever the touch lands. Material's slider picks the
                // thumb closest to the touch.
                activeThumbIndex = 0;
                focusedThumbIndex = 0;
                setPressed(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTo(event.getX());
                    performClick();
                }
                activeThumbIndex = -1;
                setPressed(false);
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        if (activeThumbIndex < 0 || trackWidth == 0) {
            return;
        }
        float fraction = (x - getPaddingLeft() - trackSidePadding) / trackWidth;
        float value = snap(valueFrom + fraction * (valueTo - valueFrom));
        if (value != values.get(activeThumbIndex)) {
            values.set(activeThumbIndex, value);
            updateLabel();
        }
        invalidate();
    }

    /** Moves keyboard / accessibility focus to a thumb. */
    public final class FocusHelper {
        public void requestFocusForThumb(int index) {
            focusedThumbIndex = index;
            requestFocus();
        }
    }
}
