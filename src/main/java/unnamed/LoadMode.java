package unnamed;

/** Co ladowac do pamieci: wszystko albo nic. */
public enum LoadMode {
	ALL, NONE
}
