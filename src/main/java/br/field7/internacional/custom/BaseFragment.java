/*
 * Base for fragment screens hosted by a BaseFragmentActivity. It keeps the host as parent and
 * reports an analytics view on every start through the subclass's sendView. It runs the subclass's
 * loadFragment 200 ms after the activity is created. When there is no connection it can lay a
 * retry panel over the content, and pressing retry runs loadFragment again. Tasks built from a
 * fragment use parent as their context and deliver results back to the fragment through
 * OnServiceAccessComplete.
 */
package br.field7.internacional.custom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import br.field7.internacional.R;

public abstract class BaseFragment extends Fragment implements OnServiceAccessComplete {

	/**
	 * Menu item ids that BaseFragmentMenu.selectItem switches on;
	 * BaseFragmentActivity.ID_UNDEFINED (999) lies outside them.
	 */
	public static class Type {
		public static final int Home = 0;
		public static final int Loja = 1;
		public static final int Ingresso = 2;
		public static final int Rota = 3;
		public static final int Checkin = 4;
	}// Type

	protected BaseFragmentActivity parent;
	protected TaskServiceAccess task;
	protected ViewGroup container;
	protected View view = null, loaderTask;
	protected LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the host activity is not a BaseFragmentActivity.
		parent = (BaseFragmentActivity) getActivity();
	}// onCreate

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Load views and data after construct the fragment
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadFragment();
			}
		}, 200);
	}// onActivityCreated

	@Override
	public void onStart() {
		super.onStart();
		sendView();
	}// onStart

	public abstract void sendView();

	/*
	 * Indicates if is possible go back to previous view.
	 * To disable the identifier you must override the method and 
	 * change the return for false
	 */
	public boolean canBack() {
		return true;
	}// canBack

	public abstract void loadFragment();

	public void showNoConnectionView() {
		showNoConnectionView(parent.getString(R.string.no_connection));
	}// showNoConnectionView
	
	/**
	 * Needs inflater, view and container to be assigned by the subclass first. Each call adds
	 * another panel, and a retry click removes only its own panel before reloading.
	 */
	public void showNoConnectionView(String msg) {
		final View noConnectionView = inflater.inflate(R.layout.no_connection,
				(ViewGroup) view.findViewById(R.id.no_connection), false);
		container.addView(noConnectionView);
		((CustomTextView) noConnectionView.findViewById(R.id.msg_retry)).setText(msg);
		noConnectionView.findViewById(R.id.retry_connection)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						container.removeView(noConnectionView);
						loadFragment();
					}
				});
	}// showNoConnectionView

	@SuppressLint("NewApi")
	public void startAnimation(final View vAnim, final Animation anim, int delay) {
		// The Handler binds to the calling thread's looper, so call this from the UI thread; delay
		// is in milliseconds.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				vAnim.startAnimation(anim);
			}
		}, delay);
	}// startAnimation

}// BaseFragment
