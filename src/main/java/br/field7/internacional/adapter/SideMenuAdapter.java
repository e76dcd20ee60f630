/*
 * Supplies rows for the side menu list, styling each ItemMenu as a group header or as an item.
 * Pixel paddings are worked out once in the constructor from dimension resources, and getView
 * reuses row views through a ViewHolder stored in the view's tag. Item ids serve as list row ids
 * and view ids.
 */
package br.field7.internacional.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.field7.Utils;
import br.field7.internacional.R;
import br.field7.internacional.custom.BaseFragmentActivity;
import br.field7.internacional.model.ItemMenu;

import java.util.ArrayList;

public class SideMenuAdapter extends BaseAdapter 
{

	/**
	 * Static, so every adapter shares one inflater, and each new adapter replaces it.
	 */
	protected static LayoutInflater inflater = null;
	
	private Context context;
	private ArrayList<ItemMenu> itens;
	
	/**
	 * Pixel values are converted once here, not on every getView.
	 */
	private int marginGroup;
	private int paddingGroup;
	private int marginItem	 = 0;
	private int paddingItem;
	
	public SideMenuAdapter(Context context, ArrayList<ItemMenu> data)
	{
		this.context = context;
		itens = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		marginGroup = Utils.convertToPixels(context, R.dimen.margin_group);
		paddingGroup = Utils.convertToPixels(context, R.dimen.margin_large);
		marginItem = 0;
		paddingItem = Utils.convertToPixels(context, R.dimen.margin_xlarge);
	}
	
	@Override
	public int getCount()
	{
		return itens.size();
	}

	@Override
	public ItemMenu getItem(int pos)
	{
		return itens.get(pos);
	}

	@Override
	public long getItemId(int position)
	{
		// The ItemMenu's own id becomes the list row id, so clicks can be matched to items by id.
		return itens.get(position).getId();
	}

	@Override
	public View getView(int position, View convert, ViewGroup parent)
	{
		ViewHolder holder;
		
		// A recycled row already carries its holder in the tag, so the TextView lookup runs only
		// once per new row.
		if(convert == null) {
			holder = new ViewHolder();
			convert = inflater.inflate(R.layout.side_menu_item, null);
			
			holder.text = (TextView) convert.findViewById(R.id.label_item);
			
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		
		// The id is reset on each call because a recycled view may have belonged to another item.
		convert.setId(itens.get(position).getId());
		
		// Both branches set background, padding, color and caps, because a recycled view may still
		// have the other style.
		if(itens.get(position).getType() == ItemMenu.Type.Group) {
			convert.setBackgroundResource(R.drawable.bg_gradient_reverse);
			// Group rows are indented by margin_group and their text by margin_large; item rows
			// have no indent and text padding of margin_xlarge.
			convert.setPadding(marginGroup, 0, 0, 0);
			
			holder.text.setBackgroundResource(R.drawable.selector_group_menu);
			holder.text.setPadding(paddingGroup, 0, 0, 0);
			holder.text.setTextColor(Color.WHITE);
			holder.text.setAllCaps(true);
		} else {
			convert.setBackgroundResource(R.color.menu);
			convert.setPadding(marginItem, 0, 0, 0);
			
			holder.text.setBackgroundResource(R.drawable.selector_sub_menu);
			holder.text.setPadding(paddingItem, 0, 0, 0);
			// An item with no action (ID_UNDEFINED) is drawn in a lighter grey
			if(itens.get(position).getId() == BaseFragmentActivity.ID_UNDEFINED) {
				holder.text.setTextColor(Color.parseColor("#BBBBBB"));
			} else {
				holder.text.setTextColor(Color.parseColor("#595959"));
			}
			holder.text.setAllCaps(false);
		}
		
		holder.text.setText(itens.get(position).getLabel());
		
		return convert;
	}
	
	public class ViewHolder {
		public TextView text;
	}

}
