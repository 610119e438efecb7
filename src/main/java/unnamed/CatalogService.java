package unnamed;

/** Usluga katalogu towarow uruchomionej aplikacji. */
public interface CatalogService {
}
