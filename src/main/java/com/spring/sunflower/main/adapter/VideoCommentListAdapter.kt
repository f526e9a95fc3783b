/*
 * Feeds a two-level comment list into an expandable list: each top-level comment is a group, and
 * the replies in its subCommentList are that group's children. Each row is inflated once, its
 * views are cached in a holder on the view tag, and the row is rebound from dataList on every
 * call. The like icon is tinted red when isLike is "1" and grey otherwise. Tapping the icon
 * reports the row's position to the listener only while the comment is not yet liked. The adapter
 * never changes isLike itself, so the caller must update the data and have the rows rebound before
 * the tint and the guard change.
 */
package com.spring.sunflower.main.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.spring.sunflower.bean.VideoCommentBean
import pg.meicao.yd.R

/**
 * dataList is read by position on every bind and again inside the click handlers, so its order
 * must match what the list view shows.
 */
class VideoCommentListAdapter(
    private var context: Context
    , private var dataList: List<VideoCommentBean.DatasBean>
) : BaseExpandableListAdapter() {

    /**
     * While this is null, like taps are dropped by the safe call.
     */
    var listener:OnCommentClickListener?=null

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return dataList[groupPosition].subCommentList[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder:ChildViewHolder?
        val view: View
        // A null convertView means there is no recycled row: inflate one and cache its view
        // lookups so later binds skip findViewById.
        if (convertView == null) {
            view =
                LayoutInflater.from(context).inflate(R.layout.layout_video_show_comment_child, null)
            holder = ChildViewHolder()
            holder.avatar = view.findViewById(R.id.rivAvatar)!!
            holder.nickname = view.findViewById(R.id.tvNickname)!!
            holder.content = view.findViewById(R.id.tvChildComment)!!
            holder.favIcon = view.findViewById(R.id.ivCommentFav)!!
            view.tag = holder
        } else {
            view = convertView
            // The cast assumes recycled child rows always come from this method's layout.
            holder = convertView.tag as ChildViewHolder
        }
        val bean = dataList[groupPosition].subCommentList[childPosition]
        Glide.with(context).load(bean.photo).placeholder(R.drawable.ic_placeholder).into(holder.avatar)
        holder.nickname.text = bean.nickname
        holder.content.text = bean.content
        // isLike is compared as a string, so any other value, null included, shows the grey tint.
        if (bean.isLike == "1")
            holder.favIcon.setColorFilter(Color.parseColor("#E57373"))
        else
            holder.favIcon.setColorFilter(Color.parseColor("#cccccc"))
        // Each bind sets a new listener in place of the old one, so a recycled row reports its
        // current positions rather than those of the row it showed before.
        holder.favIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // An already liked comment can't be liked again
                if (dataList[groupPosition].subCommentList[childPosition].isLike == "1")
                    return
                listener?.onChildClick(groupPosition,childPosition)
            }

        })
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A null subCommentList counts as zero children, so no child rows are requested for that
        // group.
        return dataList[groupPosition].subCommentList?.size?:0
    }

    override fun getGroup(groupPosition: Int): Any {
        return dataList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return dataList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder:GroupViewHolder?
        val view: View
        if (convertView == null) {
            view =
                LayoutInflater.from(context).inflate(R.layout.layout_video_show_comment_parent, null)
            holder = GroupViewHolder()
            holder.avatar = view.findViewById(R.id.rivAvatar)!!
            holder.nickname = view.findViewById(R.id.tvNickname)!!
            holder.content = view.findViewById(R.id.tvParentComment)!!
            holder.favIcon = view.findViewById(R.id.ivCommentFav)!!
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as GroupViewHolder
        }
        val bean = dataList[groupPosition]
        // Glide shows the placeholder until the photo loads into the reused avatar view.
        Glide.with(context).load(bean.photo).placeholder(R.drawable.ic_placeholder).into(holder.avatar)
        holder.nickname.text = bean.nickname
        holder.content.text = bean.content
        if (bean.isLike == "1")
            holder.favIcon.setColorFilter(Color.parseColor("#E57373"))
        else
            holder.favIcon.setColorFilter(Color.parseColor("#cccccc"))
        holder.favIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // An already liked comment can't be liked again
                if (dataList[groupPosition].isLike == "1")
                    return
                // Groups report only their own position; children report the group and child
                // positions.
                listener?.onGroupClick(groupPosition)
            }

        })
        return view;
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Receives like taps on comments that are not yet liked, with the positions needed to find the
     * entry in the data list.
     */
    interface OnCommentClickListener {
        fun onGroupClick(groupPosition: Int)
        fun onChildClick(groupPosition: Int,childPosition: Int)
    }

    /**
     * Every field is set right after inflation, before the holder is stored on the tag.
     */
    class GroupViewHolder {
        lateinit var avatar: RoundedImageView
        lateinit var nickname: TextView
        lateinit var content: TextView
        lateinit var favIcon: ImageView
    }

    class ChildViewHolder {
        lateinit var avatar: RoundedImageView
        lateinit var nickname: TextView
        lateinit var content: TextView
        lateinit var favIcon: ImageView
    }
}
