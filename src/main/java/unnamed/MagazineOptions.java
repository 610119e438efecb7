package unnamed;

/** Ustawienia wydruku dokumentu (strona edytora dokumentow). */
public interface MagazineOptions {
}
