package br.field7.internacional.model;

/**
 * Side menu entry: a group header, or a plain item that belongs to the group above it.
 */
public class ItemMenu {

	public enum Type {
		Group, Item
	}

	private int id;
	private int icon;
	private String label;
	private Type type;

	public ItemMenu(int id, int icon, String label) {
		this(id, icon, label, Type.Item);
	}

	public ItemMenu(int id, int icon, String label, Type type) {
		this.id = id;
		this.icon = icon;
		this.label = label;
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public Type getType() {
		return type;
	}
}
