/*
 * Draws a grey track, a coloured stretch between the two chosen values and a circular handle at
 * each end of that stretch. Values and x positions are mapped linearly both ways by toX and
 * toValue, inset by the handle radius so the handles never leave the view. Touch events share
 * m_DraggingMax: a down picks a handle, moves drag it, and an up ends the gesture, while drag
 * keeps the chosen values in order and notifies the listener.
 */
package com.lantazo.design;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lantazo.calcpower.extras.Convertions;

/**
 * A bar with two handles that choose a stretch between a fixed minimum and maximum. A touch drags
 * the nearer handle, and the lower handle never passes the upper one. With Integer bounds the
 * values are whole numbers.
 */
public class RangeSeekBar<T extends Number> extends View {

  /** Colour of the chosen stretch and of the handles, read at each draw. */
  public static int DEFAULT_COLOR = Color.argb(0xff, 0x33, 0xB5, 0xE5);

  public interface OnRangeSeekBarChangeListener<T> {
    void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
  }

  /**
   * The absolute bounds are fixed at construction; the selected values start equal to them and
   * move only between them through touch.
   */
  private final T m_AbsoluteMin;
  private final T m_AbsoluteMax;
  private T m_SelectedMin;
  private T m_SelectedMax;
  private final float m_ThumbRadius;
  private final int m_Height;
  private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * False by default, so the listener then hears only the final value on ACTION_UP.
   */
  private boolean m_NotifyWhileDragging;
  /**
   * May stay null, in which case drag only redraws.
   */
  private OnRangeSeekBarChangeListener<T> m_Listener;
  /** The handle being dragged: true for the upper, false for the lower, null for none. */
  private Boolean m_DraggingMax;

  public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
    super(context);
    m_AbsoluteMin = m_SelectedMin = absoluteMin;
    m_AbsoluteMax = m_SelectedMax = absoluteMax;
    Convertions convertions = new Convertions();
    float scale = context.getResources().getDisplayMetrics().density;
    // Radius 12 dp and height 40 dp in pixels; at density 2.5 the radius is 30 px.
    m_ThumbRadius = convertions.dpToPx(scale, 12);
    m_Height = convertions.dpToPx(scale, 40);
  }

  public T getSelectedMinValue() {
    return m_SelectedMin;
  }

  public T getSelectedMaxValue() {
    return m_SelectedMax;
  }

  public void setSelectedMinValue(T value) {
    m_SelectedMin = value;
    invalidate();
  }

  public void setSelectedMaxValue(T value) {
    m_SelectedMax = value;
    invalidate();
  }

  public void setNotifyWhileDragging(boolean notifyWhileDragging) {
    m_NotifyWhileDragging = notifyWhileDragging;
  }

  public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
    m_Listener = listener;
  }

//--------------------------------------------------------------------------------------------------

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width follows the parent's spec, and the height is 40 dp unless the spec is exact or
    // caps it lower, as resolveSize decides.
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(m_Height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float y = getHeight() / 2f;
    float minX = toX(m_SelectedMin);
    float maxX = toX(m_SelectedMax);
    // The grey full track is drawn first so the coloured stretch and the handles paint over it.
    m_Paint.setStrokeWidth(m_ThumbRadius / 3);
    m_Paint.setColor(Color.LTGRAY);
    canvas.drawLine(m_ThumbRadius, y, getWidth() - m_ThumbRadius, y, m_Paint);
    m_Paint.setColor(DEFAULT_COLOR);
    canvas.drawLine(minX, y, maxX, y, m_Paint);
    canvas.drawCircle(minX, y, m_ThumbRadius, m_Paint);
    canvas.drawCircle(maxX, y, m_ThumbRadius, m_Paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    switch (event.getActionMasked()) {

      case MotionEvent.ACTION_DOWN:
        float toMin = Math.abs(x - toX(m_SelectedMin));
        float toMax = Math.abs(x - toX(m_SelectedMax));
        // Where both handles stand on one spot, the one that can move towards the touch is taken.
        m_DraggingMax = toMax < toMin || (toMax == toMin && x > toX(m_SelectedMax));
        drag(x, m_NotifyWhileDragging);
        break;

      case MotionEvent.ACTION_MOVE:
        if (m_DraggingMax != null) {
          drag(x, m_NotifyWhileDragging);
        }
        break;

      case MotionEvent.ACTION_UP:
        if (m_DraggingMax != null) {
          // The up always notifies, so a listener gets the final values even when live
          // notification is off.
          drag(x, true);
        }
        m_DraggingMax = null;
        break;

      case MotionEvent.ACTION_CANCEL:
        m_DraggingMax = null;
        break;
    }
    // Returning true for every event, including ACTION_DOWN, is what makes the view receive the
    // later move and up events of the gesture.
    return true;
  }

//--------------------------------------------------------------------------------------------------

  private void drag(float x, boolean notify) {
    T value = toValue(x);
    if (m_DraggingMax) {
      // A handle dragged past the other stops on it: with the lower at 65, dragging the upper to
      // 60 sets it to 65.
      m_SelectedMax = value.doubleValue() < m_SelectedMin.doubleValue() ? m_SelectedMin : value;
    } else {
      m_SelectedMin = value.doubleValue() > m_SelectedMax.doubleValue() ? m_SelectedMax : value;
    }
    invalidate();
    if (notify && m_Listener != null) {
      m_Listener.onRangeSeekBarValuesChanged(this, m_SelectedMin, m_SelectedMax);
    }
  }

  private float toX(T value) {
    double fraction = (value.doubleValue() - m_AbsoluteMin.doubleValue())
        / (m_AbsoluteMax.doubleValue() - m_AbsoluteMin.doubleValue());
    // Example: width 400, radius 30, bounds 0 to 100 and value 50 give 30 + 0.5 × 340 = 200.
    return (float) (m_ThumbRadius + fraction * (getWidth() - 2 * m_ThumbRadius));
  }

  /** The value under x, kept within the bounds, rounded to a whole number for Integer bounds. */
  @SuppressWarnings("unchecked")
  private T toValue(float x) {
    // Touches left of the first handle centre or right of the last clamp to fraction 0 or 1, so x
    // 10 with radius 30 gives the absolute minimum.
    double fraction = Math.min(1, Math.max(0, (x - m_ThumbRadius) / (getWidth() - 2 * m_ThumbRadius)));
    double value = m_AbsoluteMin.doubleValue()
        + fraction * (m_AbsoluteMax.doubleValue() - m_AbsoluteMin.doubleValue());
    // Any bound type other than Integer yields a Double here.
    return (T) (m_AbsoluteMin instanceof Integer ? (Number) (int) Math.round(value) : (Number) value);
  }

}
