/*
 * Turns each item from an RxJava request into a success or failure callback, and mirrors loading
 * and error state onto an optional BaseView. onStart shows loading, and onComplete or onError
 * hides it. onNext picks its path from a status field in the item's JSON form, while onError maps
 * the exception type to a numeric code. Subclasses implement onRequestSuccess and onRequestFailed;
 * notifyError and dispatchErrorCode also show the error through the view.
 */
package app.im;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class BaseObserver<T> extends io.reactivex.rxjava3.observers.DisposableObserver<T> {
   /**
    * May be null; every use checks it first, so without a view only the abstract callbacks run.
    */
   public BaseView view;

    public BaseObserver() {
    }

    public BaseObserver(BaseView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        if (view != null) view.showLoading();
    }

    public abstract void onRequestFailed(int code, String msg);
    public abstract void onRequestSuccess(T json);


    @Override
    public void onNext(T t) {
        // The item is round-tripped through Gson so the status check works for any response type.
        // With Gson's default settings a null message field is left out of the JSON, so
        // has("message") below is false for it.
        String jsonString = new Gson().toJson(t);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");

                // Status "1" is success and "0" is a failure with the server message or a default
                // text. "-1" only tells the view the login expired, without calling
                // onRequestFailed, and "-2" is failure code -2 plus the balance dialog. An item
                // with no status key produces no callback at all.
                if (status.equals("1")) {

                    onRequestSuccess(t);


                } else if (status.equals("0")) {
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        onRequestFailed(0, message);
                        notifyError(0, message);
                    } else {
                        onRequestFailed(0, "请求失败");
                        notifyError(0, "请求失败");
                    }
                } else if (status.equals("-1")) {

                    if (view != null) view.onLoginExpired();

                } else if(status.equals("-2")){

                    onRequestFailed(-2, "余额不足");
                    notifyError(-2, "余额不足");

                    if (view != null) view.showBalanceNotEnough();
                }else{
                    // Other statuses report only when a message is present, and the status must be
                    // a decimal integer: "5" with message "x" gives onRequestFailed(5, "x").
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        onRequestFailed(Integer.valueOf(status), message);
                        notifyError(Integer.valueOf(status), message);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final void notifyError(int code, String msg) {
        if (view != null) view.showErrorMessage(code, msg);
    }

    @Override
    public void onComplete() {
        if (view != null) view.hideLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        if (view != null) view.hideLoading();
        // Order matters: a SocketTimeoutException is an InterruptedIOException and lands on 1005,
        // a refused connection on 1006, and any HTTP error status on 1007.
        int errorCode;
        if (throwable instanceof HttpException) {
            errorCode = 1007;
        } else if (throwable instanceof ConnectException ||
                throwable instanceof UnknownHostException) {
            errorCode = 1006;
        } else if (throwable instanceof InterruptedIOException) {
            errorCode = 1005;
        } else if (throwable instanceof JsonParseException ||
                throwable instanceof JSONException ||
                throwable instanceof ParseException) {
            dispatchErrorCode(1008, throwable.getMessage());
            throwable.printStackTrace();
            return;
        }else{
            // Unrecognised errors, including a null throwable, go only to onRequestFailed with
            // code -100; the view gets no message.
            String msg = "未知错误";
            if (throwable != null) {
                msg = throwable.toString();
            }
            onRequestFailed(-100, msg);
            return;
        }
        dispatchErrorCode(errorCode, throwable.getMessage());


    }

    public final void dispatchErrorCode(int code, String message) {

        switch (code) {


            case 1004:
                onRequestFailed(1004, message);
                break;
            case 1005:
                onRequestFailed(1005, "连接超时");
                break;


            case 1006:
                onRequestFailed(1006, "连接错误");
                break;

            case 1007:
                onRequestFailed(1007, "网络超时");
                break;

            case 1008:
                onRequestFailed(1008, "数据解析失败");
                break;
        }
        // Known codes pass a fixed text to onRequestFailed (1004 passes the message through), but
        // the view receives the exception's own message. A refused connection therefore reports
        // 1006 with the fixed text to the subclass and its original message to the view.
        if (view != null)
            view.showErrorMessage(code, message);


    }




}
