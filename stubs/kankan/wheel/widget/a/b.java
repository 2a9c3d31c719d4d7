// Stand-in for android-wheel's AbstractWheelTextAdapter (kankan.wheel.widget.adapters, obfuscated to a.b).
package kankan.wheel.widget.a;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class b {
    protected final Context context;

    protected b(Context context) {
        this.context = context;
    }

    public abstract int b();

    protected abstract CharSequence a(int index);

    protected void a(TextView view) {
        view.setTextColor(0xFF101010);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(24);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    // notifyDataChangedEvent(): nothing observes the adapter here.
    protected void a() {
    }

    public View a(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(a(index));
        a(view);
        return view;
    }
}
