// Stand-in for the LabeledSwitch library (not served here): a view with an on/off state that a
// tap flips, telling its listener.
package com.github.angads25.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class ToggleableView extends View {
  protected boolean isOn;
  protected OnToggledListener onToggledListener;

  public ToggleableView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
  }

  public boolean isOn() {
    return isOn;
  }

  public void setOn(boolean on) {
    isOn = on;
    invalidate();
  }

  public void setOnToggledListener(OnToggledListener onToggledListener) {
    this.onToggledListener = onToggledListener;
  }

  @Override
  public boolean performClick() {
    if (isEnabled()) {
      setOn(!isOn);
      if (onToggledListener != null) onToggledListener.onSwitched(this, isOn);
    }
    return super.performClick();
  }
}
