package unnamed;

/** Czy blokada ilosci obejmuje tez skladniki receptury towaru. */
public enum LockOption {
	YES, NO
}
