/*
 * Side-menu activity whose menu lists grouped options and whose home page is the Checkin page.
 * createMenu fills the base class's itens list in display order, with each Group entry starting a
 * section, and goHome replaces the content frame with a new Checkin fragment and restores the
 * side-menu title.
 */
package br.field7.internacional;

import android.os.Bundle;

import br.field7.internacional.custom.BaseFragment;
import br.field7.internacional.custom.BaseFragmentMenu;
import br.field7.internacional.model.ItemMenu;
import br.field7.internacional.model.ResponseServiceAccess;
import br.field7.internacional.model.ResponseSocietyAccess;

import java.util.ArrayList;

public class Main extends BaseFragmentMenu {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void createMenu() {
		// Each Group entry opens a section, and the plain entries added after it belong to it.
		// Only four entries have an id other than ID_UNDEFINED, one for each BaseFragment.Type
		// that selectItem opens.
		itens = new ArrayList<ItemMenu>();
		
		// Tela "Ao vivo"  
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_ao_vivo), ItemMenu.Type.Group));
		// ID_UNDEFINED entries are listed without a page of their own to open.
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_avaliar_jogador)));
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_minuto)));
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_musa_beirario)));		
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_info_jogo)));
		
		// News
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_news), ItemMenu.Type.Group));
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_canal_direto)));
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_videos_inter)));
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_classificacao)));
				
		// Localização
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_localizar), ItemMenu.Type.Group));
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_loc_amigo)));
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_find_cadeira)));
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_loc_banheiros)));		
		
		// Torcida
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_torcida_colorada), ItemMenu.Type.Group));
		// These four entries carry the BaseFragment.Type of the page they open.
		itens.add(new ItemMenu(BaseFragment.Type.Ingresso, 0, getString(R.string.op_menu_comprar_ingresso)));
		itens.add(new ItemMenu(BaseFragment.Type.Checkin, 0, getString(R.string.op_menu_checkin_colorado)));
		itens.add(new ItemMenu(ID_UNDEFINED, 0, getString(R.string.op_menu_clube_fidelidade)));
		itens.add(new ItemMenu(BaseFragment.Type.Loja, 0, getString(R.string.op_menu_loja_virtual)));
		itens.add(new ItemMenu(BaseFragment.Type.Rota, 0, getString(R.string.op_menu_como_chegar)));
	}	

	@Override
	public void goHome() {
    	// Marks the current page as home for the base class.
    	isHome = true;
    	// A new Checkin fragment each time, so its data loads again instead of reusing the earlier
    	// page.
    	fragmentFocus = new Checkin();
    	getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragmentFocus).commit();	
		
    	// Puts back the title kept in sideMenuTitle.
    	setTitle(sideMenuTitle);
	}	

	@Override
	public void sendView() {		
	}

	@Override
	public void accessComplete(ResponseServiceAccess response) {}

	@Override
	public void accessSocietyComplete(ResponseSocietyAccess response) { }
}
