package unnamed;

/** Grupy towarow kontekstu dla widoku asortymentu. */
class GroupProviderImpl implements GroupProvider {
	final DocumentContext context;

	GroupProviderImpl(DocumentContext context) {
		this.context = context;
	}
}
