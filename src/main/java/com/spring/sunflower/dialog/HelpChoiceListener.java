package com.spring.sunflower.dialog;

/**
 * Told which entry of the help choice dialog was confirmed.
 */
public interface HelpChoiceListener {
    void onSelected(int index);
}
