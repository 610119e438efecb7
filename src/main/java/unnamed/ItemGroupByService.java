package unnamed;

/** Zasady rodzaju dokumentu (zwykly albo reklamacyjny). */
public interface ItemGroupByService {
}
