// Stand-in for android-wheel's kankan.wheel.widget.WheelView, handing on to Android's NumberPicker.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TextView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends NumberPicker {
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The texts are copied once here, so later adapter changes are not shown; android-wheel's
     * WheelView redraws when the adapter reports a change.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        String[] texts = new String[adapter.getItemsCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((TextView) adapter.getItem(i, null, this)).getText().toString();
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(false);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }
}
