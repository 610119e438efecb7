package unnamed;

/** Grupy towarow dla widoku asortymentu. */
public interface GroupProvider {
}
