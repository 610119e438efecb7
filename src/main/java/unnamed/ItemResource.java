package unnamed;

/** Zaokraglanie kwot pozycji (strona edytora dokumentow). */
public interface ItemResource {
}
