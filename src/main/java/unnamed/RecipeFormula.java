package unnamed;

/**
 * Formula receptury danego towaru.
 */
public class RecipeFormula extends Formula {
}
