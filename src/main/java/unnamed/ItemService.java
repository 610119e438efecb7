package unnamed;

/** Ilosci pozycji dokumentu (strona edytora dokumentow). */
public interface ItemService {
}
