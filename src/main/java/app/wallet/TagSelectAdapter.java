/*
 * Feeds a list of labels to an AdapterView as square tags, 90dp on a side. Each tag is aligned
 * right or left and gets one of four background shapes chosen by its position. Each shape has a
 * selected and a normal variant, picked by the label's checked flag. getView reuses a recycled row
 * together with its TagViewHolder. Taps are passed by position to the optional OnTagClickListener.
 * The adapter never changes a label's checked state itself.
 */
package app.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.spring.sunflower.bean.LabelBean;

import java.util.List;

import common.util.CommonUtils;

import pg.meicao.yd.R;

/**
 * 标签选择
 */
public class TagSelectAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0 rows.
     */
    public List<LabelBean.DatasBean> tags;
    public LayoutInflater inflater;

    /**
     * Converted from 90dp to pixels once, at construction, and used for both width and height.
     */
    public int itemWidth;

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    /**
     * Optional; a tap with no listener set does nothing.
     */
    public OnTagClickListener listener;

    public TagSelectAdapter(Context context, List<LabelBean.DatasBean> tags) {
        this.tags = tags;
        this.inflater = LayoutInflater.from(context);
        this.itemWidth = CommonUtils.dp2px(context, 90);
    }

    @Override
    public int getCount() {
        // If the list is null, the adapter reports no rows, so getView is not asked for any.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TagViewHolder viewHolder;
        View view;
        // A new row is inflated only when there is no recycled view; its holder is stored as the
        // view's tag for later reuse.
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_item_tag_select, null);
            view.setTag(viewHolder = new TagViewHolder(view));
        } else {
            view = convertView;
            viewHolder = (TagViewHolder) view.getTag();
        }
        // Cycles 0 to 3 down the list. For example, position 6 gives 2: the row is aligned right
        // and uses the shape-2 backgrounds.
        int shape = position % 4;

        // The cast only works while the tag's parent in the item layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.tagView.getLayoutParams();
        params.width = params.height = itemWidth;
        // A recycled view drops the rule of the position it showed before and is laid out anew.
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viewHolder.tagView.setLayoutParams(params);
        // Even shapes align right and odd shapes align left in both branches; only the drawable
        // depends on the checked flag.
        if (tags.get(position).isChecked()) {
            switch (shape) {
                case 0:
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    viewHolder.tagView.setBackgroundResource(R.drawable.bg_tag_select_0_selected);
                    break;
                case 1:
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    viewHolder.tagView.setBackgroundResource(R.drawable.bg_tag_select_1_selected);
                    break;
                case 2:
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    viewHolder.tagView.setBackgroundResource(R.drawable.bg_tag_select_2_selected);
                    break;
                case 3:
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    viewHolder.tagView.setBackgroundResource(R.drawable.bg_tag_select_3_selected);
                    break;
            }
        } else {

            switch (shape) {
                case 0:
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    viewHolder.tagView.setBackgroundResource(R.drawable.bg_tag_select_0_normal);
                    break;
                case 1:
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    viewHolder.tagView.setBackgroundResource(R.drawable.bg_tag_select_1_normal);
                    break;
                case 2:
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    viewHolder.tagView.setBackgroundResource(R.drawable.bg_tag_select_2_normal);
                    break;
                case 3:
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    viewHolder.tagView.setBackgroundResource(R.drawable.bg_tag_select_3_normal);
                    break;
            }

        }

        viewHolder.tagView.setText(tags.get(position).getName());

        // A fresh listener is set on each bind, so a recycled row reports its current position,
        // not the one it showed before.
        viewHolder.tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagClick(position);
                }
            }
        });

        return view;
    }

    /**
     * Caches the tag's TextView so that recycled rows skip findViewById.
     */
    public class TagViewHolder {

        public TextView tagView;

        public TagViewHolder(View itemView) {
            tagView = itemView.findViewById(R.id.tag_tv);
        }
    }

}
