/*
 * Downloads the body at uri as Base64 text and decodes it. If the uri contains "txtv", the decoded
 * bytes are written to the file at localPathRef's path instead of being decoded into a bitmap. Any
 * I/O or Base64 failure is logged, and the result is null. The bitmap, or null, is returned and
 * also copied onto the activity's networkUtils.
 */
package app.login

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import com.spring.sunflower.login.DoorActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

// Получение картинки
class BitmapLoadCoroutine (val activity: DoorActivity, val uri:String,val localPathRef : Ref.ObjectRef<String>){

    fun load(): Bitmap? {
        val networkUtils = activity.networkUtils
        var bitmap: Bitmap? = null
        val localPath = localPathRef.element
        val pattern = Pattern.compile("(txtv)")
        // The match can fall anywhere in the uri, not only at the extension, and it alone chooses
        // file output over bitmap decoding.
        val find: Boolean = pattern.matcher(uri).find()
        try {
            val url = URL(uri)
            val httpURLConnection: HttpURLConnection
            httpURLConnection = url.openConnection() as HttpURLConnection
            // Both timeouts are 2000 ms, so a slow server ends in a caught IOException and a null
            // result.
            httpURLConnection.readTimeout = 2000
            httpURLConnection.connectTimeout = 2000
            // For HTTP error statuses, getInputStream throws IOException before the status check,
            // and the catch below handles it.
            val inputStream: InputStream = httpURLConnection.getInputStream()
            if (httpURLConnection.responseCode == HttpURLConnection.HTTP_OK) {
                var img = inputStream.readBytes()
                // The whole body is read as UTF-8 Base64 text. Malformed Base64 throws
                // IllegalArgumentException, which is caught below.
                var buffer = Base64.decode(img.toString(Charsets.UTF_8),Base64.DEFAULT)
                if (!find) {
                    bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
                }
                else {
                    // In this branch the bitmap stays null, so the caller falls back to playing
                    // the video from this same path.
                    var outStream = FileOutputStream (File(localPath));
                    outStream.write(buffer, 0, buffer.size);
                    outStream.close();
                }
                inputStream.close()
            }
        } catch (exception: IOException) {
            Log.e("NetworkUtilsCoroutines", "loadPicture - error: $exception")
        } catch (exception: IllegalArgumentException) {
            Log.e("NetworkUtilsCoroutines", "loadPicture - error: $exception")
        }
        // The result is also stored on the activity's networkUtils, which may be null.
        networkUtils?.result = bitmap
        return bitmap
    }

}
