/*
 * Pages through a list of image URLs, one page per URL. URLs containing "txt" are fetched on a new
 * thread as Base64 text, decoded into a bitmap and posted to the PhotoView. All other URLs go
 * through Glide with a placeholder. Taps on or outside the photo call onPhotoClick, and a long
 * press calls onPhotoLongClick, through the optional listener.
 */
package app.wallet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.photoview.OutsidePhotoTapListener
import app.photoview.PhotoTapListener
import com.bumptech.glide.Glide
import com.spring.sunflower.photoview.PhotoView
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern
import pg.meicao.yd.R

/**
 * 功能:图片播放适配器
 */

class PhotoPagerAdapter(private val context: Context, private val urls: List<String>) : PagerAdapter() {

    @JvmField var listener: PhotoActionListener? = null

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Each page's key object is the inflated view itself, as returned by instantiateItem.
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return urls.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.adapter_item_photo_viewer, null)
        val photo_view: PhotoView = view.findViewById(R.id.pv_photo_view)!!
        // Matches anywhere in the URL. For example, ".../img.txt" and ".../txtv/a" both take the
        // thread path.
        if (Pattern.compile("(txt)").matcher(urls[position]).find()) {
            // Network access cannot run on the main thread, so each instantiation of a "txt" page
            // starts its own thread.
            val thread = Thread(Runnable {
                var bitmap: Bitmap? = null
                try {
                    val url = URL(urls[position])
                    (url.openConnection() as HttpURLConnection).run {
                        // Both timeouts are 2000 ms; an IOException or a body that is not Base64
                        // leaves the bitmap null and the page blank.
                        readTimeout = 2000
                        connectTimeout = 2000
                        val inputStream = inputStream
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            val str = String(inputStream.readBytes(), Charsets.UTF_8)
                            val buffer = Base64.decode(str, Base64.DEFAULT)
                            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
                            inputStream.close()
                        }
                    }
                } catch (e: IOException) {

                } catch (e: IllegalArgumentException) {
                }
                if (bitmap != null) {
                    // Views may only be touched on the main thread, so the decoded bitmap is
                    // handed over through post.
                    photo_view.post {
                        photo_view.setImageBitmap(bitmap)
                    }
                }
            })
            thread.start()
        } else {

            Glide.with(context).load(urls[position]).placeholder(R.drawable.ic_placeholder).into(photo_view)
        }
        photo_view.setOnPhotoTapListener(object : PhotoTapListener {
            // position is captured when the page is created, so the callback reports that page's
            // index.
            override fun onPhotoTap(view: android.widget.ImageView, x: Float, y: Float) = listener?.onPhotoClick(position) ?: Unit
        })
        photo_view.setOnLongClickListener {
            listener?.onPhotoLongClick(position)
            // Returning true consumes the long press, so no regular click follows it.
            true
        }
        photo_view.setOnOutsidePhotoTapListener(object : OutsidePhotoTapListener {
            override fun onOutsidePhotoTap(view: android.widget.ImageView) = listener?.onPhotoClick(position) ?: Unit
        })
        // The pager requires the page to be added to the container before it is returned as the
        // key object.
        container.addView(view)
        return view
    }

    interface PhotoActionListener {
        fun onPhotoClick(currentPosition: Int)
        fun onPhotoLongClick(currentPosition: Int)
    }

}
