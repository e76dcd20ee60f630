/*
 * Shows one web page in a WebView, with a loader while pages load. newInstance stores the URL in
 * the arguments, and onCreateView inflates the layout and reads the URL back. loadFragment uses
 * that view, so it must run after onCreateView; it sets up the WebView and starts the load.
 * canBack steps back through page history before letting the caller leave.
 */
package br.field7.internacional;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.field7.internacional.custom.BaseFragment;
import br.field7.internacional.model.ResponseServiceAccess;
import br.field7.internacional.model.ResponseSocietyAccess;

public class WebFragment 
	extends BaseFragment 
{

	private WebView wFragment;
	private String url;
	
	/**
	 * The URL is kept in the fragment arguments, so a fragment that the system recreates loads it
	 * too.
	 */
	public static WebFragment newInstance(String url)
	{
		WebFragment fragment = new WebFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
	{
		inflater = layoutInflater;
		// With no container there is nothing to attach to, so no view is made and the URL is not
		// read.
		if (container == null) 
		{
	        return null;
	    }
		
		view = inflater.inflate(R.layout.base_web_fragment, container, false);
		// The arguments hold a "url" only when the fragment was made through newInstance.
		url = getArguments().getString("url");
		
		return view;
	}
	
	@Override
	public boolean canBack()
	{
		// Returns false after stepping back one page, and true only when the WebView has no
		// history left.
		if (wFragment.canGoBack())
		{
			wFragment.goBack();
			return false;
		}
		
		return true;
	}

	@Override
	public void loadFragment()
	{	
		wFragment = (WebView) view.findViewById(R.id.webview);
		wFragment.getSettings().setSupportZoom(true);
		wFragment.setWebViewClient(new WebViewClient()
		{
			@Override
		    public boolean shouldOverrideUrlLoading(WebView webView, String url)
		    {
		        // Each link opens in this same WebView, and returning true marks the load as
		        // handled here.
		        webView.loadUrl(url);
		        return true;
		    }
			
			@Override
			public void onPageStarted(WebView webView, String url, Bitmap favicon)
			{
				super.onPageStarted(webView, url, favicon);
				// The loader shows at each page start, including redirects, and hides in
				// onPageFinished.
				showLoader();
			}
			
			@Override
			public void onPageFinished(WebView webView, String url)
			{
				super.onPageFinished(webView, url);
				wFragment.setVisibility(View.VISIBLE);
				hideLoader();
			}
		});
		wFragment.loadUrl(url);
	}
	
	public void showLoader()
	{
		// Swallows taps so they don't reach the views under the loader
		view.findViewById(R.id.loader).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
		view.findViewById(R.id.loader).setVisibility(View.VISIBLE);
	}
	
	public void hideLoader()
	{
		view.findViewById(R.id.loader).setVisibility(View.GONE);
		wFragment.setVisibility(View.VISIBLE);
	}
	
	public void loaderToggle()
	{
	}

	@Override
	public void sendView()
	{
		// Sends this screen's name to the hosting activity.
		parent.sendViewStart("webview_name");
	}
	
	@Override
	public void accessComplete(ResponseServiceAccess response)
	{
	}
	
	@Override
	public void accessSocietyComplete(ResponseSocietyAccess response)
	{
	}

}
