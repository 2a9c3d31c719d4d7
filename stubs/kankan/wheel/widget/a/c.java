// Stand-in for android-wheel's NumericWheelAdapter (kankan.wheel.widget.adapters, obfuscated to a.c).
package kankan.wheel.widget.a;

import android.content.Context;

public class c extends b {
    private final int min;
    private final int max;

    public c(Context context, int min, int max) {
        super(context);
        this.min = min;
        this.max = max;
    }

    @Override
    protected CharSequence a(int index) {
        return Integer.toString(min + index);
    }

    @Override
    public int b() {
        return max - min + 1;
    }
}
