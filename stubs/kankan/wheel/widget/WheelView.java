// Stand-in for android-wheel's kankan.wheel.widget.WheelView, handing on to Android's NumberPicker.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TextView;
import kankan.wheel.widget.a.b;

public class WheelView extends NumberPicker {
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(b adapter) {
        String[] texts = new String[adapter.b()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((TextView) adapter.a(i, null, this)).getText().toString();
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(false);
    }

    public void a(int index) {
        setValue(index);
    }

    public int d() {
        return getValue();
    }
}
