/*
 * Binds a list of HorizontalItem entries to a horizontal RecyclerView, with one image button per
 * item. onCreateViewHolder inflates the item layout into an ItemHolder. onBindViewHolder then
 * sizes the image to a sixth of the screen width, sets its icon and colours its background by the
 * item's selected flag. Click and long-click listeners are attached only if itemListener is
 * non-null at bind time, so a listener set later reaches only rows bound after that.
 */
package app.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import common.util.CommonUtils;
import pg.meicao.yd.R;

public class HorizontalAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Context context;


    /**
     * Backing list, read by position in onBindViewHolder and sized by getItemCount. The adapter
     * keeps the reference it was given, so changes made to that list show once the RecyclerView is
     * notified.
     */
    public List<HorizontalItem> items;
    public ItemListener itemListener;

    public HorizontalAdapter(Context context, List<HorizontalItem> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_horizontal_item, parent, false);
        return new ItemHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ItemHolder itemHolder = (ItemHolder) holder;
        HorizontalItem item = items.get(position);

        // click handlers are only attached when a listener has been set
        if (itemListener != null) {
            itemHolder.itemView.setOnClickListener(new HorizontalClickListener(this, itemHolder));

            itemHolder.itemView.setOnLongClickListener(new HorizontalLongClickListener(this, itemHolder));

        }


        // Six images fill the screen width; for example, a screen width of 1080 gives images 180
        // wide.
        float w = CommonUtils.getScreenWidth(context) / 6;
        itemHolder.image.getLayoutParams().width = (int) w;
        itemHolder.image.setImageDrawable(item.icon);

        // Both branches set a colour because ViewHolders are recycled; setting only the selected
        // colour would let a reused row keep an earlier item's highlight.
        if (item.selected) {
            itemHolder.image.setBackgroundColor(context.getResources().getColor(R.color.yellow_1));
        } else {
            itemHolder.image.setBackgroundColor(context.getResources().getColor(R.color.bg_horizontal_btn_normal));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ItemHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image_btn);
        }
    }


    /**
     * Declares no methods; onBindViewHolder only checks whether an instance has been set.
     */
    public interface ItemListener {

    }
}
