package br.field7.internacional.custom;

import android.content.Context;
import android.os.AsyncTask;

import br.field7.Utils;
import br.field7.communication.Service;
import br.field7.internacional.model.DataCheckin;
import br.field7.internacional.model.ResponseSocietyAccess;

/**
 * Task to execute the access on external service
 * 
 */
public class TaskSocietyAccess extends AsyncTask<Void, Void, Void> {

	private Context context;
	private OnServiceAccessComplete listener;
	private String method;
	private DataCheckin data = null;

	// Response contain the info of execute task
	private ResponseSocietyAccess response = new ResponseSocietyAccess();

	// Construct TaskSocietyAccess with two parameters, demonstrate that were
	// executed in an Activity
	public TaskSocietyAccess(Context context, String method) {
		this.context = context;
		// The context must implement OnServiceAccessComplete, or this cast throws
		// ClassCastException.
		this.listener = (OnServiceAccessComplete) this.context;
		this.method = method;
	}// TaskSocietyAccess

	// Construct TaskSocietyAccess with two parameters, demonstrate that were
	// executed in a fragment
	// Get parent: this is important to get the external context
	public TaskSocietyAccess(BaseFragment fragment, String method) {
		// parent is set in BaseFragment.onCreate. Creating the task before that leaves the context
		// null.
		this.context = fragment.parent;
		this.listener = fragment;
		this.method = method;
	}// TaskSocietyAccess

	// To execute in Background
	@Override
	protected Void doInBackground(Void... params) {
		// Verify if have connection
		if (Utils.isConnected(context)) {
			try {
				// Send the response of accesss to Service
				response = Service.execute(method, data);
			} catch (Exception e) {
				e.printStackTrace();
			}// try catch
		}// if
		return null;
	}// doInBackground

	@Override
	protected void onPreExecute() {
		// Without progress
	}// onPreExecute

	@Override
	protected void onPostExecute(Void result) {
		// Called on the main thread after every execution, including failed ones.
		listener.accessSocietyComplete(response);
	}// onPostExecute

	public String getMethod() {
		return method;
	}// getMethod

	public void setMethod(String method) {
		this.method = method;
	}// setMethod

	public DataCheckin getData() {
		return data;
	}// getData

	public void setData(DataCheckin data) {
		// Must be called before execute, because doInBackground reads data on a worker thread.
		this.data = data;
	}// setData

}// TaskSocietyAccess
