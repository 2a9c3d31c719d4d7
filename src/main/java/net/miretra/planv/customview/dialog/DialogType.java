/*
 * Selects which parts of the shared dialog layout BaseDialogFragment shows.
 */
package net.miretra.planv.customview.dialog;

public enum DialogType {
  ALERT,
  CONFIRM,
  CUSTOM
}
