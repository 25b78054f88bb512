/*
 * Base class for server replies. The constructor only stores the JSON. parseResponse must then be
 * called to read MsgType, Return and Status, strip them, and hand the rest to the subclass's
 * parseBody. Until then, the return code and status stay 0.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求服务器返回数据基类
 */
public abstract class ServerResponse2 {
    private JSONObject response;
    private String msgType;
    private int returnCode;
    private int status;
    private Context context;

    /**
     * 构造一个服务器返回数据
     */
    public ServerResponse2(Context context, JSONObject json) {
        this.context = context;
        response = json;
    }

    public static Object getJsonValue(JSONObject object, String name) {
        Object value = null;
        try {
            // Missing keys and JSON null both give null here.
            if (!object.isNull(name)) {
                value = object.get(name);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }

        return value;
    }

    /**
     * 解析响应消息的主体
     *
     * @param body 已去除MsgType、Return、Status字段的响应对象
     */
    protected abstract void parseBody(JSONObject body);

    /**
     * 解析服务器响应数据
     */
    final void parseResponse() {
        try {
            msgType = (String) getJsonValue(response, "MsgType");
            returnCode = response.getInt("Return");
            status = response.getInt("Status");
            // The fields are removed from the same JSONObject the constructor received, so the
            // caller's object loses them too.
            response.remove("MsgType");
            response.remove("Return");
            response.remove("Status");
        } catch (Exception e) {
            // If Return or Status is absent or not an int, both become -1 and parseBody is not
            // called.
            returnCode = -1;
            status = -1;
            return;
        }

        try {
            parseBody(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int getReturnCode() {
        return returnCode;
    }

    public final int getStatus() {
        return status;
    }
}
