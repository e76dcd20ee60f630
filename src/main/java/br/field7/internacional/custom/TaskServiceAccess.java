package br.field7.internacional.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.field7.Utils;
import br.field7.communication.Service;
import br.field7.internacional.R;
import br.field7.internacional.model.PackJSON;
import br.field7.internacional.model.ResponseServiceAccess;

/**
 * Task to execute the access on external service
 * 
 */
public class TaskServiceAccess extends AsyncTask<Void, Void, Void> {

	private ProgressDialog progressDialog = null;
	private Context context;
	private OnServiceAccessComplete listener;
	private String url, requestMethod;
	private PackJSON json = null;
	private boolean dialog = false;

	// Response contain the info of execute task
	private ResponseServiceAccess response = new ResponseServiceAccess();

	// Construct TaskServiceAccess with a context, demonstrate that were
	// executed in an Activity
	public TaskServiceAccess(Context context, String url, String requestMethod) {
		this.context = context;
		// The context must implement OnServiceAccessComplete, or this cast throws
		// ClassCastException.
		this.listener = (OnServiceAccessComplete) this.context;
		this.url = url;
		this.requestMethod = requestMethod;
		this.json = null;
		this.dialog = false;
	}// TaskServiceAccess

	public TaskServiceAccess(Context context, String url, String requestMethod, PackJSON json) {
		this.context = context;
		this.listener = (OnServiceAccessComplete) this.context;
		this.url = url;
		this.requestMethod = requestMethod;
		this.json = json;
		this.dialog = false;
	}// TaskServiceAccess

	// Construct TaskServiceAccess with a fragment, demonstrate that were
	// executed in a fragment
	// Get parent: this is important to get the external context
	public TaskServiceAccess(BaseFragment fragment, String url, String requestMethod) {
		// parent is set in BaseFragment.onCreate. Creating the task before that leaves the context
		// null.
		this.context = fragment.parent;
		this.listener = fragment;
		this.url = url;
		this.requestMethod = requestMethod;
		this.json = null;
		this.dialog = false;
	}// TaskServiceAccess

	public TaskServiceAccess(BaseFragment fragment, String url, String requestMethod, PackJSON json) {
		this.context = fragment.parent;
		this.listener = fragment;
		this.url = url;
		this.requestMethod = requestMethod;
		this.json = json;
		this.dialog = false;
	}// TaskServiceAccess

	// To execute in Background
	@Override
	protected Void doInBackground(Void... params) {
		// Verify if have connection
		if (Utils.isConnected(context)) {
			try {
				// Send the response of accesss to Service
				if (this.json != null)
					response.setContent(Service.execute(url, requestMethod, this.json));
				else
					response.setContent(Service.execute(url, requestMethod));
			} catch (Exception e) {
				// Failures are only logged, and the listener gets a response with no content set.
				e.printStackTrace();
			}// try catch
		}// if
		return null;
	}// doInBackground

	@Override
	protected void onPreExecute() {
		// Show progress
		if (dialog) {
			progressDialog = new ProgressDialog(context);
			// Back and outside touches cannot close it; only onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(context.getString(R.string.msg_loading));
			progressDialog.show();
		}// if dialog
	}// onPreExecute

	@Override
	protected void onPostExecute(Void result) {
		if (dialog)
			progressDialog.dismiss();
		// Runs on the main thread after every execution, whether or not the request succeeded.
		listener.accessComplete(response);
	}// onPostExecute

	public String getUrl() {
		return url;
	}// getUrl

	public void setUrl(String url) {
		// Only matters before execute, because doInBackground reads url.
		this.url = url;
	}// setUrl

}// TaskServiceAccess
