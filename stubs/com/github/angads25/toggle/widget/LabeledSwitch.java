// Stand-in for the LabeledSwitch library (not served here): a rounded track, green with "ON" or
// grey with "OFF", and a white knob on the active side.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();

  /**
   * XML attributes only reach View here, so an on state, colours or labels set in a layout have no
   * effect, unlike the library's LabeledSwitch, which reads them.
   */
  public LabeledSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setTextAlign(Paint.Align.CENTER);
  }

  public Typeface getTypeface() {
    return paint.getTypeface();
  }

  public void setTypeface(Typeface typeface) {
    paint.setTypeface(typeface);
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    float density = getResources().getDisplayMetrics().density;
    setMeasuredDimension(resolveSize((int) (64 * density), widthMeasureSpec),
        resolveSize((int) (28 * density), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float w = getWidth(), h = getHeight(), r = h / 2;
    bounds.set(0, 0, w, h);
    paint.setColor(!isEnabled() ? Color.LTGRAY : isOn ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0x75, 0x75, 0x75));
    canvas.drawRoundRect(bounds, r, r, paint);
    paint.setColor(Color.WHITE);
    canvas.drawCircle(isOn ? w - r : r, r, r * 0.8f, paint);
    paint.setTextSize(h * 0.4f);
    canvas.drawText(isOn ? "ON" : "OFF", isOn ? (w - h) / 2 : (w + h) / 2, r + h * 0.14f, paint);
  }
}
