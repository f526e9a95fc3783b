package app.sunflower.core.listener;

/**
 * The two values picked in a user-info picker dialog (date and constellation, first and second
 * column, province and city).
 */
public interface OnDateSelectedListener {
    void onDateSelected(String first, String second);
}
