/*
 * Looks up customers in the local Customer table by code, NIP number, name or id, and reads
 * discount levels. Every customer lookup goes through find, which orders by Id. Single-result
 * lookups take the first match, so among duplicates the lowest Id wins. Failures surface as
 * StorageException, except that exists and getCustomerLevels log them and fall back.
 */
package unnamed;

import java.util.List;

/**
 * Usluga klientow nad baza lokalna: wyszukiwanie po kodzie, numerze (NIP) i nazwie oraz poziomy
 * rabatowe.
 */
public class CustomerService {
	private final Database database;

	CustomerService(Database database) {
		this.database = database;
	}

	/**
	 * Only this class's fixed conditions are passed as where; value is bound to their single
	 * placeholder.
	 */
	private Customer[] find(String where, Object value) throws StorageException {
		try {
			return database.store.query(null, "SELECT * FROM Customer WHERE " + where + " ORDER BY Id", value).stream()
					.map(Customer::new).toArray(Customer[]::new);
		} catch (DatabaseException e) {
			throw new StorageException(e.getMessage(), e);
		}
	}

	private static Customer first(Customer[] customers) {
		return customers.length == 0 ? null : customers[0];
	}

	public boolean exists(String code) {
		try {
			return find("Code = ?", code).length > 0;
		} catch (StorageException e) {
			AppContext.getLogger().log(java.util.logging.Level.SEVERE, e.getMessage(), e);
			// A read failure is logged and reported as no such customer.
			return false;
		}
	}

	public Customer findCustomer(CustomerQuery query) throws StorageException, CustomerException {
		return first(find("Nip = ?", query.getNumber()));
	}

	public Customer[] findCustomersByName(String criteria) throws StorageException, CustomerException {
		// Case-insensitive substring match: criteria Kow becomes %kow% and is compared with the
		// lowered name.
		return find("LOWER(Name) LIKE ?", "%" + criteria.toLowerCase() + "%");
	}

	public Customer[] findCustomersByCode(String criteria) throws StorageException, CustomerException {
		// Prefix match: criteria AB becomes AB%, so the codes AB1 and ABC both match.
		return find("Code LIKE ?", criteria + "%");
	}

	public Customer findCustomerByCode(String code) throws StorageException {
		return first(find("Code = ?", code));
	}

	public Customer loadCustomer(ProductId id) throws StorageException {
		return first(find("Id = ?", id));
	}

	/** Poziomy rabatowe, ktore mozna nadac klientom; blad odczytu daje liste pusta. */
	public CustomerLevels getCustomerLevels() {
		try {
			List<DiscountLevel> levels = database.store.query(null, "SELECT * FROM DiscountLevel ORDER BY Id").stream()
					.map(DiscountLevel::new).toList();
			return new CustomerLevels(levels);
		} catch (DatabaseException e) {
			AppContext.getLogger().log(java.util.logging.Level.SEVERE, e.getMessage(), e);
			return new CustomerLevels(List.of());
		}
	}
}
