/*
 * A recipe entry model that wraps a record through RecordModel.
 */
package unnamed;

public class RecipeEntry extends RecordModel {
	public RecipeEntry(RuleRecord record) {
		super(record);
	}
}
