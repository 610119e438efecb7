/*
 * Holds an entry's value, position, label and enabled state, with no setters, and keeps a
 * reference to the ItemList it belongs to.
 */
package unnamed;

class LineItem implements ItemEntry
{
	private ItemValue value;
	private int index;
	private boolean enabled;
	private String label;
	final ItemList owner;

	LineItem(ItemList list, ItemValue inValue, int inIndex, String inLabel,
			boolean inEnabled)
	{
		owner = list;
		// These defaults are replaced by the parameters a few lines below, so the entry ends up
		// holding exactly what the caller passed.
		this.enabled = false;
		this.label = "";
		this.value = inValue;
		this.index = inIndex;
		this.label = inLabel;
		this.enabled = inEnabled;
	}

	@Override
	public ItemValue getValue()
	{
		return this.value;
	}

	@Override
	public int getIndex()
	{
		return this.index;
	}

	@Override
	public String getLabel()
	{
		return this.label;
	}

	@Override
	public boolean isEnabled()
	{
		return this.enabled;
	}
}
