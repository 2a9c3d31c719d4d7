// Stand-in for ColorPickerPreference's ColorPickerDialog.OnColorChangedListener (obfuscated to d).
package net.margaritov.preference.colorpicker;

public interface d {
    void a(int color);
}
