package app.emotion;

/**
 * Shared state of the emotion panels, created once by the first panel shown.
 */
public class EmotionManager {
    public static EmotionManager instance;

    public EmotionManager() {
    }
}
