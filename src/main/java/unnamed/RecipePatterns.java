package unnamed;

/** Wzorce receptury: wiersze ProductId, ComponentId, Quantity (skladnik na zamowiona ilosc). */
public class RecipePatterns extends RecordList {
}
