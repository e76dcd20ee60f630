package br.field7.internacional.custom;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.field7.AppConfig;
import br.field7.AppPreferences;
import br.field7.Utils;
import br.field7.internacional.Checkin;
import br.field7.internacional.R;
import br.field7.internacional.WebFragment;
import br.field7.internacional.adapter.SideMenuAdapter;
import br.field7.internacional.model.ItemMenu;

import java.util.ArrayList;

/**
 * Base class to all activities that require a lateral menu
 * 
 */
public abstract class BaseFragmentMenu extends BaseFragmentActivity {

	/**
	 * Filled by createMenu before the adapter is built from it.
	 */
	protected ArrayList<ItemMenu> itens;
	protected DrawerLayout sideMenu;
	protected ListView listOptions;
	protected ActionBarDrawerToggle sideMenuToggle;
	// titulo do menu e do aplicativo
	protected CharSequence title, sideMenuTitle;
	
	protected BaseFragment fragmentDefault;
	protected boolean isHome = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the drawer and list views below are looked up.
		setContentView(R.layout.base_view_menu);

		// get name app
		getActionBar().setTitle(R.string.app_name);
		// initialize
		title = sideMenuTitle = getActionBar().getTitle();

		// create menu struct
		createMenu();

		// DrawerLayout
		sideMenu = (DrawerLayout) findViewById(R.id.side_menu);
		listOptions = (ListView) findViewById(R.id.list_options);
		// SideMenuAdapter
		listOptions.setAdapter(new SideMenuAdapter(this.getApplicationContext(), itens));

		// Create listener for list menu
		listOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is taken from the adapter, so ids and labels are whatever createMenu
				// supplied.
				ItemMenu item = (ItemMenu) parent.getAdapter().getItem(position);
				selectItem(item.getId(), item.getLabel());
			}// onItemClick
		});

		// bind toggle between action bar and drawer
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// The drawer shows sideMenuTitle while open and restores title when it closes. Both titles
		// start as the app name.
		sideMenuToggle = new ActionBarDrawerToggle(this, sideMenu, R.drawable.ic_drawer,
							R.string.menu_open, R.string.menu_close) {

			public void onDrawerClosed(View view) {
				// set title
				getActionBar().setTitle(title);
			}// onDrawerClosed

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				// set title
				getActionBar().setTitle(sideMenuTitle);
			}// onDrawerOpened

		};// sideMenuToggle

		sideMenu.setDrawerListener(sideMenuToggle);

		// Selecting item by default
		if (savedInstanceState == null) {
			goHome();
		}// if savedInstanceState

	}// onCreate

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Sync after the saved state is restored, so the drawer indicator matches the drawer's
		// actual state.
		super.onPostCreate(savedInstanceState);
		// Synchronize toggle state
		sideMenuToggle.syncState();
	}// onPostCreate

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggles
		sideMenuToggle.onConfigurationChanged(newConfig);
	}// onConfigurationChanged

	public abstract void createMenu();

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action manager may to open the menu
		if (sideMenuToggle.onOptionsItemSelected(item)) {
			return true;
		}// if onOptionsItemSelected
		return super.onOptionsItemSelected(item);
	}// onOptionsItemSelected

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}// onPrepareOptionsMenu

	public abstract void goHome();

	public void selectItem(int id, String label) {
		// Cleared before the id check, so even an ID_UNDEFINED item makes the next back press go
		// home.
		isHome = false;
		if (id == ID_UNDEFINED) {
			return;
		} else {
			// set fragment default
			BaseFragment fragment = null;

			// Type.Home has no case here and falls to default, which only logs.
			switch (id) {
				case BaseFragment.Type.Loja:
					// get URL PRODUTOS
					fragment = WebFragment.newInstance(getString(R.string.url_loja_virtual));
					break;
				case BaseFragment.Type.Ingresso:
					// get URL only ingresso
					fragment = WebFragment.newInstance(getString(R.string.url_comprar_ingresso));
					break;
				case BaseFragment.Type.Rota:
					// Rota from the user position to the stadium
					Object params[] = new Object[] {
							"" + getPrefFloat(AppPreferences.USER_LATITUDE),
							"" + getPrefFloat(AppPreferences.USER_LONGITUDE), AppConfig.APP_LATITUDE,
							AppConfig.APP_LONGITUDE };
					Intent intentRota = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(
							R.string.url_trace_route, params)));
					// Limited to the Google Maps package. Without that app installed,
					// startActivity throws ActivityNotFoundException.
					intentRota.setPackage("com.google.android.apps.maps");
					// No fragment is set for this case, so the current screen and title stay.
					startActivity(intentRota);
					break;
				case BaseFragment.Type.Checkin:
					fragment = new Checkin();
					break;
				default:
					Utils.debug(getString(R.string.error_menu_option_id));
					break;
			}// switch
	
			if (fragment != null) {
				// bind fragment
				FragmentManager fragmentManager = getSupportFragmentManager();
				// Not added to the back stack, so back is handled by onBackPressed below rather
				// than by fragment pops.
				fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
				setTitle(label);
			}// if fragment
	
			//check if drawer is open or clossed
			if (sideMenu.isDrawerOpen(findViewById(R.id.side_menu_left)))
				sideMenu.closeDrawer(findViewById(R.id.side_menu_left));
		}// if else
	}// selectItem

	@Override
	public void setTitle(CharSequence title) {
		// A null title throws NullPointerException here.
		this.title = title.toString();
		getActionBar().setTitle(this.title);
	}// setTitle

	@Override
	public void onBackPressed() {
		// Nothing in this class sets isHome to true. Back from any other screen calls goHome
		// instead of leaving.
		if (isHome)
			super.onBackPressed();
		else
			goHome();
	}// onBackPressed

}// BaseFragmentMenu
