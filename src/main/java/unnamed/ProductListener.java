package unnamed;

/** Program gospodarza sluchajacy zmian towarow; jego kontekst dostaje widok listy towarow. */
public interface ProductListener {
	Object getContext();
}
