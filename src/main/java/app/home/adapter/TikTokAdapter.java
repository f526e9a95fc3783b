/*
 * Binds each video item to a full-screen card showing the cover frame, avatar, counts, profile
 * text and like and follow state. The adapter keeps the caller's list reference, and positions
 * index into it directly. Each bind sets click listeners that carry this adapter and the bound
 * position. It also queues a preload of the item's video path with ProxyUrlManager and stores that
 * path in the holder. When the holder's view detaches, onViewDetachedFromWindow removes the
 * preload for that stored path.
 */
package app.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.VideoPlayBean;
import com.spring.sunflower.video.LoadingView;
import com.spring.sunflower.video.TikTokView;

import java.util.List;

import com.spring.sunflower.util.proxy.ProxyUrlManager;

import pg.meicao.yd.R;

public class TikTokAdapter extends RecyclerView.Adapter {


    /**
     * Assigned from the constructor argument, so the caller's later changes to this list change
     * what getItemCount and onBindViewHolder see.
     */
    public List<VideoPlayBean.DatasBean> videos;
    public Context context;
    /**
     * Not assigned anywhere in this class. Callers set the public field.
     */
    public OnVideoActionListener listener;

    // 回调接口
    public interface OnVideoActionListener {
        /**
         * Every method takes the adapter position of the item whose control was tapped.
         */
        void showCommentDialog(int position);
        void onLikeClick(int position);
        void onChatClick(int position);
        void onAvatarClick(int position);
        void onFollowClick(int position);
    }

    public TikTokAdapter(Context context, List<VideoPlayBean.DatasBean> videos) {
        this.videos =videos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TikTokAdapter", "onCreateViewHolder: ");
        // The view is not attached to the parent here, because RecyclerView attaches item views
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_video_play_show, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        VideoViewHolder vh = (VideoViewHolder) holder;
        Log.d("TikTokAdapter", "onBindViewHolder: " + position);
        VideoPlayBean.DatasBean video = videos.get(position);
        String status = video.getStatus();
        com.bumptech.glide.Glide.with(context).load(video.getVideoFirstPhotoUrl()).placeholder(R.drawable.ic_bg_video_play).into(vh.thumbImage);
        com.bumptech.glide.Glide.with(context).load(video.getPhoto()).placeholder(R.drawable.ic_placeholder).into(vh.avatarImage);
        // Status "4" selects the video-call icon, a visible online label and a primary-colour
        // avatar border. Any other value, including null, selects the greet icon, a hidden label
        // and a white border. Both branches set all three, so a recycled holder never keeps the
        // previous item's look.
        if ("4".equals(status)){
            com.bumptech.glide.Glide.with(context).load(R.drawable.ic_more_video_call).into(vh.doneIcon);
            vh.onlineText.setVisibility(View.VISIBLE);
            vh.avatarImage.setBorderColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary));
        }else {
            com.bumptech.glide.Glide.with(context).load(R.drawable.ic_greet).into(vh.doneIcon);
            vh.onlineText.setVisibility(View.GONE);
            vh.avatarImage.setBorderColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        }
        // A comment total of exactly "0" shows the label 评论 ("comment") instead of the number. Any
        // other value is shown as given.
        vh.commentText.setText(video.getCommentTotal().equals("0") ? "评论" : video.getCommentTotal());
        vh.likeText.setText(video.getLikeTotal());
        // The browse count gets the suffix 人预览 ("people previewed"), and on the age line the
        // suffix 岁 means years of age.
        vh.browseText.setText(video.getBrowseTotal()+"人预览");
        vh.nicknameText.setText(video.getNickname());
        vh.cityText.setText(video.getCity());
        vh.ageText.setText(video.getAge()+"岁");
        vh.signatureText.setText(video.getSignature());

        // Only an isLike value of "1" shows the filled star. Any other value shows the empty one.
        if ("1".equals(video.getIsLike())){
            vh.starIcon.setImageResource(R.drawable.icon_video_star);
        }else {
            vh.starIcon.setImageResource(R.drawable.icon_video_unstar);
        }
        // An isFavorite value of "1" hides the follow button. Both cases set visibility, for the
        // same recycling reason as above.
        if ("1".equals(video.getIsFavorite())) vh.followIcon.setVisibility(View.GONE);
        else vh.followIcon.setVisibility(View.VISIBLE);
        // 绑定点击事件（精准对应视频位置）
        vh.starIcon.setOnClickListener(new LikeClickListener(this,position));
        vh.commentIcon.setOnClickListener(new CommentClickListener(this,position));
        vh.followIcon.setOnClickListener(new FollowClickListener(this,position));
        // Tapping the nickname, not the avatar image, is what raises the avatar action. The done
        // icon raises the chat action.
        vh.nicknameText.setOnClickListener(new AvatarClickListener(this,position));
        vh.doneIcon.setOnClickListener(new ChatClickListener(this,position));
        // The path is read back in onViewDetachedFromWindow to find which video's preload to drop.
        vh.position = position;
        vh.videoPath = video.getVideoPath();

        // Each bind queues a preload for this item's path, tagged with its position. The matching
        // removal runs in onViewDetachedFromWindow.
        ProxyUrlManager.getInstance(holder.itemView.getContext()).addPreloadTask(video.getVideoPath(),position);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        super.onViewDetachedFromWindow(videoViewHolder);
        // Uses the path stored at bind time, as videos may have changed since.
        ProxyUrlManager.getInstance(videoViewHolder.itemView.getContext()).removePreloadTask(videoViewHolder.videoPath);

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Looks its views up once per inflated item. The item view's tag is set to the holder, so code
     * holding only the view can get back to it.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public TikTokView tikTokView;
        public TextView nicknameText,ageText,cityText,signatureText;
        public FrameLayout containerLayout;
        public LoadingView loadingView;
        public TextView browseText,likeText,commentText;
        public ImageView starIcon,commentIcon,followIcon,doneIcon;
        public TextView onlineText;
        public RoundedImageView avatarImage;
        /**
         * Set in onBindViewHolder, not in the constructor. A holder that was never bound keeps 0
         * and null here.
         */
        public int position;
        public String videoPath;
        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.iv_thumb);
            tikTokView = itemView.findViewById(R.id.tiktok_View);
            containerLayout = itemView.findViewById(R.id.flContainer);
            nicknameText = itemView.findViewById(R.id.tv_title);
            loadingView = itemView.findViewById(R.id.loadView);
            browseText = itemView.findViewById(R.id.tvLook);
            likeText = itemView.findViewById(R.id.tvStar);
            cityText = itemView.findViewById(R.id.tvAddr);
            ageText = itemView.findViewById(R.id.tvAge);
            signatureText = itemView.findViewById(R.id.tvSign);
            commentText = itemView.findViewById(R.id.tvComment);
            commentIcon = itemView.findViewById(R.id.ivComment);
            starIcon = itemView.findViewById(R.id.ivStar);
            avatarImage = itemView.findViewById(R.id.rivAvatar);
            followIcon = itemView.findViewById(R.id.ivFollow);
            doneIcon = itemView.findViewById(R.id.ivDone);
            onlineText = itemView.findViewById(R.id.tvOnline);
            itemView.setTag(this);
        }
    }
}
