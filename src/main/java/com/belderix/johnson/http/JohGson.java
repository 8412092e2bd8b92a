/*
 * Provides one shared Gson whose CommResult handling reads the response envelope by hand. getGson
 * returns the instance held by the nested Holder class, which is built on first use. The
 * registered deserializer copies code, status, message and data out of a JSON object. For a
 * structured message it calls getGson again to parse that part into the generic argument of the
 * requested CommResult type.
 */
package com.belderix.johnson.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.belderix.johnson.bean.CommResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class JohGson {
    private JohGson(){

    }
    public static Gson getGson(){
        return Holder.gson;
    }
    /**
     * Holder is loaded, and its Gson created, only on first use; class initialization builds it
     * once even under concurrent calls.
     */
    static class Holder{
        private final static Gson gson =new GsonBuilder()
                .registerTypeAdapter(CommResult.class,new CommResultDeserializer())
                .serializeNulls()
                .create();
    }
    private final static class CommResultDeserializer implements JsonDeserializer<CommResult> {

        @Override
        public CommResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Anything other than a JSON object, such as an array or a primitive, yields null
            // instead of a CommResult.
            if (json.isJsonObject()) {
                JsonObject jo=json.getAsJsonObject();
                CommResult commonResult =new CommResult<>();
                if (jo.has("code")) {
                    commonResult.setCode(jo.getAsJsonPrimitive("code").getAsInt());
                }
                if(jo.has("status")){
                    commonResult.setStatus(jo.getAsJsonPrimitive("status").getAsString());
                }
                if (jo.has("message")) {
                    JsonElement message = jo.get("message");
                    // A primitive message becomes messageStr, e.g. "message":"ok". An object or
                    // array is parsed into the type argument, e.g. a TokenBean for
                    // CommResult<TokenBean>.
                    if(message.isJsonPrimitive()){
                        commonResult.setMessageStr(message.getAsString());
                    }else {
                        // With a raw CommResult type there is no type argument, so a structured
                        // message is left unset.
                        if (typeOfT instanceof ParameterizedType) {
                            Type argument = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
                            commonResult.setMessage(JohGson.getGson().fromJson(message, argument));
                        }
                    }
                }
                //判断是否有概要数据
                if (jo.has("data")){
                    // data is read with getAsString and stored as text, so it is expected to be a
                    // JSON primitive.
                    commonResult.setData(jo.get("data").getAsString());
                }
                return commonResult;
            }
            return null;
        }
    }
}
