package unnamed;

/** Obliczanie podatku pozycji (strona edytora dokumentow). */
public interface ItemOptions {
}
