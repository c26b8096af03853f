/*
 * A single-value slider view on top of BaseSlider that exposes range, step, value, label and
 * styling for the thumb, track, ticks and halo. Most setters write a field inherited from
 * BaseSlider, or a property of the default thumb MaterialShapeDrawable, and then request a redraw.
 * Setters that change sizes call updateWidgetLayout or requestLayout instead. Range and step
 * setters set dirtyConfig rather than applying the change at once. Many setters return early when
 * the new value equals the current one, so repeated calls cause no redraw.
 */
package com.google.android.material.slider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.shape.MaterialShapeDrawable;

import sliderbase.BaseSlider;
import com.google.android.material.slider.LabelFormatter;

import com.google.android.material.shape.ShapeAppearanceModel;

import com.google.android.material.shape.RoundedCornerTreatment;

import util.HashUtil;

public class Slider extends BaseSlider {

  /**
   * The base constructor runs first, then android:value is read from the XML attributes; the value
   * is applied only when the attribute is present, so the 0f fallback is never used and the base
   * default stays otherwise.
   */
  public Slider(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The array holds only the one requested attribute, so index 0 is android.R.attr.value.
    TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.value});
    if (a.hasValue(0)) {
      this.setValue(a.getFloat(0, 0f));
    }
    // The TypedArray must be recycled once read and must not be read afterwards.
    a.recycle();
  }

  @Override
  public void setThumbStrokeColor(ColorStateList thumbStrokeColor) {
    defaultThumbDrawable.setStrokeColor(thumbStrokeColor);
    postInvalidate();
  }

  public ColorStateList getThumbStrokeColor() {
    return defaultThumbDrawable.getStrokeColor();
  }

  public void setThumbStrokeColorResource(int thumbStrokeColorResourceId) {
    // An id of 0 is taken as "no resource" and leaves the current stroke color unchanged.
    if (thumbStrokeColorResourceId != 0) {
      this.setThumbStrokeColor(AppCompatResources.getColorStateList(getContext(), thumbStrokeColorResourceId));
    }
  }

  @Override
  public void setThumbStrokeWidth(float thumbStrokeWidth) {
    MaterialShapeDrawable thumbDrawable = defaultThumbDrawable;
    thumbDrawable.setStrokeWidth(thumbStrokeWidth);
    thumbDrawable.invalidateSelf();
    postInvalidate();
  }

  public float getThumbStrokeWidth() {
    return defaultThumbDrawable.getStrokeWidth();
  }

  public void setThumbStrokeWidthResource(int thumbStrokeWidthResourceId) {
    // Same 0-id guard; getDimension gives pixels as an unrounded float, unlike
    // getDimensionPixelSize used for the radius setters.
    if (thumbStrokeWidthResourceId != 0) {
      this.setThumbStrokeWidth(
          getResources().getDimension(thumbStrokeWidthResourceId));
    }
  }

  public void setCustomThumbDrawable(int drawableResourceId) {
    this.setCustomThumbDrawable(getResources().getDrawable(drawableResourceId));
  }

  public void setCustomThumbDrawable(Drawable drawable) {
    // mutate plus a new drawable from its constant state gives a separate instance, so setting its
    // bounds does not change other users of the same resource drawable.
    Drawable mutatedDrawable = drawable.mutate().getConstantState().newDrawable();
    adjustThumbDrawableBounds(mutatedDrawable);
    customThumbDrawable = mutatedDrawable;
    // Per-value custom drawables are cleared, so only this single custom drawable remains.
    customThumbDrawablesForValues.clear();
    postInvalidate();
  }

  public int getFocusedThumbIndex() {
    return focusedThumbIndex;
  }

  public int getActiveThumbIndex() {
    return activeThumbIndex;
  }

  public void setFocusedThumbIndex(int index) {
    // With n values the valid range is 0..n-1; a single-value slider accepts only 0.
    if (index < 0 || index >= values.size()) {
      throw new IllegalArgumentException("index out of range");
    }

    focusedThumbIndex = index;
    focusHelper.requestFocusForThumb(index);
    postInvalidate();
  }

  @Override
  public float getValueFrom() {
    return valueFrom;
  }

  public void setValueFrom(float valueFrom) {
    // The bound is stored as given; dirtyConfig marks the range for the base class to process.
    this.valueFrom = valueFrom;
    dirtyConfig = true;
    postInvalidate();
  }

  @Override
  public float getValueTo() {
    return valueTo;
  }

  public void setValueTo(float valueTo) {
    this.valueTo = valueTo;
    dirtyConfig = true;
    postInvalidate();
  }

  public float getStepSize() {
    return stepSize;
  }

  public void setStepSize(float stepSize) {
    // Only negative sizes are rejected here, so 0 passes; an equal size returns without marking
    // the configuration dirty.
    if (stepSize < 0) {
      throw new IllegalArgumentException(
          String.format(
              "The stepSize(%s) must be 0, or a factor of the valueFrom(%s)-valueTo(%s) range",
              stepSize, valueFrom, valueTo));
    }

    if (this.stepSize != stepSize) {
      this.stepSize = stepSize;
      dirtyConfig = true;
      postInvalidate();
    }
  }

  public float getValue() {
    // The slider keeps its value in the base class's list; only the first entry is read, and
    // setValue replaces the whole list with one element.
    return getValues().get(0);
  }

  public void setValue(float value) {
    setValues(value);
  }

  public void setLabelFormatter(LabelFormatter formatter) {
    // No redraw is requested; the formatter is used only where the base class reads
    // labelFormatter.
    labelFormatter = formatter;
  }

  @Override
  public void setLabelBehavior(int labelBehavior) {
    // Label behavior changes layout, so requestLayout is used rather than a redraw.
    if (this.labelBehavior != labelBehavior) {
      this.labelBehavior = labelBehavior;
      requestLayout();
    }
  }

  @Override
  public void setThumbRadius(int radius) {
    // Corners rounded by the full radius on a square of side 2r make a circle, e.g. radius 10
    // gives corner size 10 and bounds 0,0,20,20; custom thumbs are resized too before the layout
    // update.
    if (radius != thumbRadius) {
      thumbRadius = radius;
      MaterialShapeDrawable thumbDrawable = defaultThumbDrawable;
      ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
      float radius1 = thumbRadius;
      RoundedCornerTreatment corner = new RoundedCornerTreatment();
      builder.setAllCorners(corner);
      builder.setAllCornerSizes(radius1);
      thumbDrawable.setShapeAppearanceModel(builder.build());
      int diameter = thumbRadius * 2;
      thumbDrawable.setBounds(0, 0, diameter, diameter);
      Drawable customDrawable = customThumbDrawable;
      if (customDrawable != null) {
        adjustThumbDrawableBounds(customDrawable);
      }
      for (Drawable drawable : customThumbDrawablesForValues) {
        adjustThumbDrawableBounds(drawable);
      }

      updateWidgetLayout();
    }
  }

  /**
   * The parameter is a dimension resource id; getDimensionPixelSize rounds it to whole pixels.
   */
  public void setThumbRadiusResource(int radius) {
    this.setThumbRadius(getResources().getDimensionPixelSize(radius));
  }

  public int getThumbRadius() {
    return thumbRadius;
  }

  @Override
  public void setThumbElevation(float elevation) {
    // Only the default thumb drawable gets the elevation, and no redraw is requested here.
    defaultThumbDrawable.setElevation(elevation);
  }

  public void setThumbElevationResource(int elevation) {
    this.setThumbElevation(getResources().getDimension(elevation));
  }

  public float getThumbElevation() {
    return defaultThumbDrawable.getElevation();
  }

  public void setThumbTintList(ColorStateList thumbColor) {
    MaterialShapeDrawable thumbDrawable = defaultThumbDrawable;
    // Uses invalidate rather than postInvalidate, so it must be called on the UI thread.
    if (thumbColor.equals(thumbDrawable.getFillColor())) {
      return;
    }

    thumbDrawable.setFillColor(thumbColor);
    invalidate();
  }

  public ColorStateList getThumbTintList() {
    return defaultThumbDrawable.getFillColor();
  }

  public void setTickTintList(ColorStateList tickColor) {
    // Both lists are set to the same colors, which makes getTickTintList valid afterwards.
    this.setTickInactiveTintList(tickColor);
    this.setTickActiveTintList(tickColor);
  }

  public ColorStateList getTickTintList() {
    // Throws once the active and inactive lists differ, e.g. after setTickActiveTintList with
    // another list.
    if (!tickColorInactive.equals(tickColorActive)) {
      throw new IllegalStateException(
          "The inactive and active ticks are different colors. Use the getTickColorInactive() and "
              + "getTickColorActive() methods instead.");
    }
    return tickColorActive;
  }

  public void setTrackTintList(ColorStateList trackColor) {
    this.setTrackInactiveTintList(trackColor);
    this.setTrackActiveTintList(trackColor);
  }

  public ColorStateList getTrackTintList() {
    if (!trackColorInactive.equals(trackColorActive)) {
      throw new IllegalStateException(
          "The inactive and active parts of the track are different colors. Use the getInactiveTrackColor() and "
              + "getActiveTrackColor() methods instead.");
    }
    return trackColorActive;
  }

  @Override
  public void setTrackInactiveTintList(ColorStateList trackColor) {
    if (!trackColor.equals(trackColorInactive)) {
      trackColorInactive = trackColor;
      // The paint gets the single color for the view's current state, resolved by
      // getColorForState.
      inactiveTrackPaint.setColor(getColorForState(trackColorInactive));
      invalidate();
    }
  }

  public ColorStateList getTrackInactiveTintList() {
    return trackColorInactive;
  }

  @Override
  public void setTrackActiveTintList(ColorStateList trackColor) {
    if (!trackColor.equals(trackColorActive)) {
      trackColorActive = trackColor;
      activeTrackPaint.setColor(getColorForState(trackColorActive));
      invalidate();
    }
  }

  public ColorStateList getTrackActiveTintList() {
    return trackColorActive;
  }

  public void setTickVisible(boolean visible) {
    if (tickVisible == visible) {
      return;
    }

    tickVisible = visible;
    postInvalidate();
  }

  @Override
  public void setHaloRadius(int radius) {
    // With a RippleDrawable background the ripple draws the halo, so only its radius changes;
    // otherwise the view redraws its own halo.
    if (radius != haloRadius) {
      haloRadius = radius;
      Drawable background = getBackground();
      if (!(getBackground() instanceof RippleDrawable)) {
        postInvalidate();
      } else {
        ((RippleDrawable) background).setRadius(haloRadius);
      }
    }
  }

  public void setHaloRadiusResource(int radius) {
    this.setHaloRadius(getResources().getDimensionPixelSize(radius));
  }

  public int getHaloRadius() {
    return haloRadius;
  }

  @Override
  public void setHaloTintList(ColorStateList haloColor) {
    if (haloColor.equals(this.haloColor)) {
      return;
    }

    this.haloColor = haloColor;
    Drawable background = getBackground();
    if (!(getBackground() instanceof RippleDrawable)) {
      // Paint.setColor also sets alpha, so the 63/255 alpha must be applied after it.
      haloPaint.setColor(getColorForState(haloColor));
      haloPaint.setAlpha(63); // 25%
      invalidate();
    } else {
      ((RippleDrawable) background).setColor(haloColor);
    }
  }

  public ColorStateList getHaloTintList() {
    return haloColor;
  }

  @Override
  public void setTickInactiveTintList(ColorStateList inactiveTickColor) {
    if (!inactiveTickColor.equals(tickColorInactive)) {
      tickColorInactive = inactiveTickColor;
      inactiveTicksPaint.setColor(getColorForState(inactiveTickColor));
      invalidate();
    }
  }

  public ColorStateList getTickInactiveTintList() {
    return tickColorInactive;
  }

  @Override
  public void setTickActiveTintList(ColorStateList activeTickColor) {
    if (!activeTickColor.equals(tickColorActive)) {
      tickColorActive = activeTickColor;
      activeTicksPaint.setColor(getColorForState(tickColorActive));
      invalidate();
    }
  }

  public ColorStateList getTickActiveTintList() {
    return tickColorActive;
  }

  @Override
  public void setTickInactiveRadius(int inactiveTickRadius) {
    if (tickInactiveRadius != inactiveTickRadius) {
      tickInactiveRadius = inactiveTickRadius;
      // The stroke width holds the diameter, e.g. radius 2 gives width 4.
      inactiveTicksPaint.setStrokeWidth(tickInactiveRadius * 2);
      updateWidgetLayout();
    }
  }

  public int getTickInactiveRadius() {
    return tickInactiveRadius;
  }

  @Override
  public void setTickActiveRadius(int activeTickRadius) {
    if (tickActiveRadius != activeTickRadius) {
      tickActiveRadius = activeTickRadius;
      activeTicksPaint.setStrokeWidth(tickActiveRadius * 2);
      updateWidgetLayout();
    }
  }

  public int getTickActiveRadius() {
    return tickActiveRadius;
  }

  @Override
  public void setTrackHeight(int trackHeight) {
    if (this.trackHeight != trackHeight) {
      this.trackHeight = trackHeight;
      // Both track paints share one height, so the active and inactive parts keep the same
      // thickness.
      inactiveTrackPaint.setStrokeWidth(this.trackHeight);
      activeTrackPaint.setStrokeWidth(this.trackHeight);
      updateWidgetLayout();
    }
  }

  public int getTrackHeight() {
    return trackHeight;
  }

  /**
   * Side padding and width are stored by the base class; these getters only report them.
   */
  public int getTrackSidePadding() {
    return trackSidePadding;
  }

  public int getTrackWidth() {
    return trackWidth;
  }

  @Override
  public CharSequence getAccessibilityClassName() {
    return SeekBar.class.getName();
  }
}
