/*
 * Describes one remote config download: the target class, event type, name and cache file, plus
 * the handler that receives the server response. The handler validates the JSON, caches it, asks
 * ConfigManager to apply it and then posts a DataResponseEvent. Any failure queues the request for
 * retry.
 */
package app.config;

import android.content.Context;

import app.play.util.Analytics;
import app.util.AppUtils;

import color.fun.coloring.play.item.DataResponseEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.color.config.RequestClient;

import org.greenrobot.eventbus.EventBus;

public class DataRequest {
    public Context context;
    public Class<?> targetClass;
    public int eventType;
    public String name;
    public String fileName;
    public RequestClient.ResponseCallback responseHandler;

    /**
     * Leaves every field null, including responseHandler.
     */
    public DataRequest() {
    }

    public DataRequest(Class<?> targetClass, int eventType, String name, String fileName) {
        this.targetClass = targetClass;
        this.name = name;
        this.fileName = fileName;
        this.eventType = eventType;
        responseHandler = new ResponseHandler();
    }

    public class ResponseHandler implements RequestClient.ResponseCallback {
        @Override
        public void onResponse(String response) {
            String canonicalName = targetClass.getCanonicalName();
            try {
                // Parsing here only validates the text. Invalid JSON throws before anything is
                // written, so the cached file keeps its previous contents.
                JSON.parse(response);
                AppUtils.writeInternalConfig(context, fileName, response);
                boolean handled = ConfigManager.getInstance().parseAndApply(canonicalName, fileName);
                // No event is posted when parseAndApply returns false, for instance after falling
                // back to bundled assets.
                if (handled) {
                    EventBus.getDefault().post(new DataResponseEvent(eventType, canonicalName));
                }
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject param = new JSONObject();
                param.put("target", targetClass.getCanonicalName());
                param.put("datName", fileName);
                param.put("message", e.getMessage());
                Analytics.logEventWithParam("unexpected", param.toString());
                ConfigManager.getInstance().queueRetry(targetClass.getCanonicalName());
            }

        }

        @Override
        public void onError(int code, String message) {
            // Network errors also queue a retry, but unlike parse failures they log nothing.
            ConfigManager.getInstance().queueRetry(targetClass.getCanonicalName());
        }
    }
}
