package app.emotion;

/**
 * The chat screen that hosts the input bar (ChatEmotionFragment.chatHost).
 */
public interface ChatHost {
}
