// Stand-in for the OtpTextView library (not served here): one box to type the code in.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

public class OtpTextView extends FrameLayout {
  public OtpTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    EditText input = new EditText(context);
    input.setInputType(InputType.TYPE_CLASS_NUMBER);
    addView(input);
  }
}
