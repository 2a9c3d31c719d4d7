// Stand-in for ColorPickerPreference's ColorPickerDialog: a grid of solid colour swatches.
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

public class ColorPickerDialog extends Dialog {
    private static final int[] COLORS = {
        0xFF000000, 0xFF808080, 0xFFFFFFFF, 0xFFFF0000, 0xFFFF8000, 0xFFFFFF00, 0xFF80FF00, 0xFF00C000,
        0xFF00FFFF, 0xFF0080FF, 0xFF0000FF, 0xFF8000FF, 0xFFFF00FF, 0xFFFF0080, 0xFF804000};
    private OnColorChangedListener listener;
    private boolean alphaSliderVisible;

    /**
     * The dialog offers the initial colour and a fixed set of swatches. The library's dialog
     * instead has hue, saturation and value areas and an optional alpha slider.
     */
    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int i = -1; i < COLORS.length; i++) {
            final int color = i < 0 ? initialColor : COLORS[i];
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                listener.onColorChanged(color);
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            grid.addView(swatch, params);
        }
        setContentView(grid);
    }

    /**
     * The flag is only stored here; the library's dialog shows or hides its alpha slider with it.
     */
    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }
}
