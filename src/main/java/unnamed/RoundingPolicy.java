package unnamed;

/** Zaokraglanie kwot dokumentu. */
public interface RoundingPolicy extends ItemResource {
}
