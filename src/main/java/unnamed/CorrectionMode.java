package unnamed;

/** Tryb korekty stanu (wywolujacy go przekazuje, fabryka go nie czyta). */
public enum CorrectionMode {
}
