// Stand-in for the SmileyRating library (not served here): a yellow face whose mouth bends from
// a frown (0) to a smile (4).
package dev.yuganshtyagi.smileyrating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SmileyRatingView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float smiley = 2f;

  public SmileyRatingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  public void setSmiley(float rating) {
    smiley = Math.max(0f, Math.min(4f, rating));
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int size = (int) (80 * getResources().getDisplayMetrics().density);
    setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float s = Math.min(getWidth(), getHeight()), c = s / 2;
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
    canvas.drawCircle(c, c, c, paint);
    paint.setColor(Color.rgb(0x3E, 0x27, 0x23));
    canvas.drawCircle(c * 0.65f, c * 0.75f, s * 0.06f, paint);
    canvas.drawCircle(c * 1.35f, c * 0.75f, s * 0.06f, paint);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(s * 0.05f);
    float bend = (smiley - 2f) / 2f * s * 0.15f;
    RectF mouth = new RectF(c * 0.6f, c * 1.3f - Math.abs(bend), c * 1.4f, c * 1.3f + Math.abs(bend));
    if (bend == 0f) canvas.drawLine(c * 0.6f, c * 1.3f, c * 1.4f, c * 1.3f, paint);
    else canvas.drawArc(mouth, bend > 0 ? 0 : 180, 180, false, paint);
  }
}
