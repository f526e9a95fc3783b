/*
 * Shows emoji keys as a grid of image cells and, on a tap, types the tapped key into the chat
 * input. Each cell is an ImageView built in code. Binding loads the bitmap for the position and
 * key through EmojiUtils and gives the cell a click listener that calls insert. insert writes into
 * the static input field that ChatEmotionFragment exposes, so nothing is typed while that field is
 * null.
 */
package app.chat.view;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.emotion.ChatEmotionFragment;
import app.emotion.EmojiUtils;

/**
 * Emoji grid: one image per emoji key (from assets/emoji); a tap writes the key into the chat
 * input at the cursor.
 */
public class EmojiGridAdapter extends RecyclerView.Adapter<EmojiGridAdapter.EmojiHolder> {
    public final Context context;
    /**
     * Positions and the item count come straight from this list, so the adapter must be notified
     * when the list changes.
     */
    public final List<String> emojiKeys;

    public EmojiGridAdapter(Context context, List<String> emojiKeys) {
        this.context = context;
        this.emojiKeys = emojiKeys;
    }

    @Override
    public EmojiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // 40dp in pixels: at density 2.0 this gives 80 px high cells with 16 px padding on each
        // side.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        int padding = size / 5;
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        image.setPadding(padding, padding, padding, padding);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new EmojiHolder(image);
    }

    @Override
    public void onBindViewHolder(EmojiHolder holder, int position) {
        final String key = emojiKeys.get(position);
        holder.image.setImageBitmap(EmojiUtils.loadEmojiBitmap(position, key));
        // The listener is set again on every bind, so a recycled cell inserts its new key and not
        // the key it showed before.
        holder.image.setOnClickListener(v -> insert(key));
    }

    @Override
    public int getItemCount() {
        return emojiKeys.size();
    }

    private static void insert(String key) {
        EditText input = ChatEmotionFragment.inputField;
        if (input == null) return;
        Editable text = input.getText();
        // A missing selection reports -1, which is clamped to 0. Min and max order a backwards
        // selection: with start 7 and end 3, the range 3..7 is replaced, and an empty range just
        // inserts at the cursor.
        int start = Math.max(input.getSelectionStart(), 0);
        int end = Math.max(input.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), key);
    }

    public static class EmojiHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public EmojiHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
