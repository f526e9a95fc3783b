/*
 * Runs BitmapLoadCoroutine on the IO dispatcher and, back on the caller's context, shows the
 * returned bitmap in the activity's background image. When no bitmap comes back, it instead sets
 * the door video to the path held in localPathRef.
 */
package app.login

import android.graphics.Bitmap
import com.spring.sunflower.login.DoorActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Получение картинки
class BackgroundLoadCoroutine (val activity: DoorActivity,val localPathRef : Ref.ObjectRef<String>, val uri:String) {
    suspend fun load() {
        val bitmap: Bitmap? = withContext(Dispatchers.IO) {
            val loader = BitmapLoadCoroutine(activity, uri,localPathRef)
            loader.load()
        }
        if (bitmap != null) { activity.bgImage!!.setImageBitmap(bitmap) }
        else { activity.doorVideo!!.setVideoPath(localPathRef.element) }
    }
}
