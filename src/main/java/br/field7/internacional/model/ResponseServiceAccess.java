/*
 * Holds the outcome of a service call: status code, status text, raw body and, for error bodies,
 * the parsed JSON. Defaults mean no connection (status -1) until setContent interprets a body. The
 * OK marker, or any body without "ErrorCode", becomes HTTP 200. A body containing "ErrorCode"
 * takes its status and text from its own fields.
 */
package br.field7.internacional.model;

import br.field7.AppConfig;
import br.field7.AppError;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseServiceAccess {
    private int status = -1;
    private String statusText = AppError.NO_CONNECTION;
    private String content = new String();
    private JSONObject json = null;
    private boolean message = false;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content){
        this.content = content;

        // Null, empty or no-connection content is stored but leaves status and text as they were.
        if(this.content == null || this.content.length() <= 0 || this.content.equals(AppError.NO_CONNECTION)) return;
        if(this.content.equals(AppConfig.HTTP_OK)){
            this.status = HttpURLConnection.HTTP_OK;
            this.statusText = "OK";

            return;
        }

        // If getInt fails, status and text stay unchanged; if only getString fails, the new status
        // is kept with the old text.
        try{
            if(this.content.contains("ErrorCode")){
                this.json = new JSONObject(this.content);

                this.status = this.json.getInt("ErrorCode");
                this.statusText = this.json.getString("ErrorMessage");
            }else{
                this.status = HttpURLConnection.HTTP_OK;
                this.statusText = "OK";
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public JSONObject getJSON() {
        return json;
    }

    public boolean isMessage() {
        return message;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }
}
