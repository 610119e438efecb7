package unnamed;

/** Powiazania towarow z ich skladnikami do wydruku na drukarce kuchennej (wiersze jak w RecipePatterns). */
public class RecipeLinkList extends RecordList {
}
