package br.field7.communication;

import android.content.Context;

import br.field7.internacional.model.PackJSON;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;

/**
 * PUT request that always sends and accepts JSON.
 */
@Deprecated
public class RequestService extends HttpPut {
	
	private HttpEntity entity;
	
	public RequestService(Context c, String url) {
		super(url);
		setRequestHeader(c);
	}
	
	public RequestService(Context c, String url, PackJSON json) {
		super(url);
		setRequestHeader(c);
		setPackEntity(json);
	}
	
	public void setRequestHeader(Context c) {
		setHeader("Accept", "application/json");
		setHeader("Content-type", "application/json");
	}
	
	public HttpEntity getPackEntity() {
		return entity;
	}
	
	public void setPackEntity(PackJSON json) {
		try {
			// The body is json.toString() in UTF-8, the charset of JSON. If encoding fails, the error
			// is only printed and entity stays null.
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			setEntity(entity);
		}catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
