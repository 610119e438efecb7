package unnamed;

/** Zadanie bez tresci. */
public class EmptyBody {
}
