/*
 * A recipe model that wraps a record through RecordModel.
 */
package unnamed;

public class Recipe extends RecordModel {
	public Recipe(RuleRecord record) {
		super(record);
	}
}
