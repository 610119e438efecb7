package unnamed;

/** Grupy towarow kontekstu dla widoku asortymentu. */
class GroupProviderImpl implements GroupProvider {
	GroupProviderImpl(DocumentContext context) {
	}
}
