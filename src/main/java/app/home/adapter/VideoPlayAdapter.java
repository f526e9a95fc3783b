/*
 * RecyclerView adapter for a full-screen video feed. Each bind loads the first-frame thumbnail,
 * stores the position and video path on the holder, and queues a preload of that path with
 * ProxyUrlManager keyed by position. When a holder leaves the window, the preload for its stored
 * path is removed and its loading view's time period is set. videoList is kept by reference, so
 * getItemCount and binding read whatever the list holds at that moment. The holder tags itself on
 * its itemView, so code that only has the view can get the holder back through getTag.
 */
package app.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.spring.sunflower.bean.VideoPlayBean;
import com.spring.sunflower.video.LoadingView;
import com.spring.sunflower.video.TikTokView;

import java.util.List;

import com.spring.sunflower.util.proxy.ProxyUrlManager;
import pg.meicao.yd.R;

public class VideoPlayAdapter extends RecyclerView.Adapter {
    public List<VideoPlayBean.DatasBean> videoList;
    public Context context;

    public VideoPlayAdapter(Context context, List<VideoPlayBean.DatasBean> videoList) {
        this.videoList = videoList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("TikTokAdapter", "onCreateViewHolder: ");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_video_play, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        Log.d("TikTokAdapter", "onBindViewHolder: " + position);
        VideoPlayBean.DatasBean bean = videoList.get(position);
        Glide.with(context)
                .load(bean.getVideoFirstPhotoUrl())
                .placeholder(R.drawable.ic_bg_video_play).into(viewHolder.thumb);
        // Records the bound position and path on the holder. onViewDetachedFromWindow reads the
        // path to find which video's preload to cancel.
        viewHolder.position = position;
        viewHolder.videoPath = bean.getVideoPath();
        // Queues a preload on every bind, so a row that is bound again for the same position
        // queues its path again.
        ProxyUrlManager.getInstance(viewHolder.itemView.getContext()).addPreloadTask(bean.getVideoPath(), position);
    }

    @Override
    public int getItemCount() {
        // videoList must not be null; an empty list shows no rows.
        return videoList.size();
    }

    /**
     * position and videoPath keep the values of the last bind and change only when
     * onBindViewHolder runs again for this holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public LoadingView loadingView;
        public TikTokView tikTokView;
        public FrameLayout container;
        public TextView look;
        public int position;
        public String videoPath;
        public LinearLayout llContainer;
        public View line;

        public ViewHolder(final View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb);
            tikTokView = itemView.findViewById(R.id.tiktok_View);
            container = itemView.findViewById(R.id.flContainer);
            TextView title = itemView.findViewById(R.id.tv_title);
            look = itemView.findViewById(R.id.tvLook);
            line = itemView.findViewById(R.id.vLine);
            loadingView = itemView.findViewById(R.id.loadView);
            llContainer = itemView.findViewById(R.id.llContainer);
            // These views are hidden only here, and binding never shows them, so every row in this
            // adapter keeps them hidden.
            llContainer.setVisibility(View.GONE);
            look.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

            // Makes the holder reachable from its itemView through getTag.
            itemView.setTag(this);
        }
    }

    // Stop preloading the video of an item that left the window
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The preload removal uses videoPath, so a holder that was never bound passes a null path.
        super.onViewDetachedFromWindow(viewHolder);
        // Uses the path stored at bind time, as videoList may have changed since.
        ProxyUrlManager.getInstance(viewHolder.itemView.getContext()).removePreloadTask(viewHolder.videoPath);
        viewHolder.loadingView.setTimePeriod(100);
    }
}
