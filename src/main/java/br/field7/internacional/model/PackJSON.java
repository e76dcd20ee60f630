/*
 * Wraps a JSONObject under a single "data" key, so this object serializes as {"data": ...}; the
 * no-argument form stays empty.
 */
package br.field7.internacional.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PackJSON extends JSONObject {
    private JSONObject dados;

    public PackJSON(){ }

    public PackJSON(JSONObject data){
        this.dados = data;

        try{
            this.put("data", this.dados);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
