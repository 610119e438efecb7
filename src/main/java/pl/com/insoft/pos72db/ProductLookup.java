package pl.com.insoft.pos72db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.PooledConnection;
import unnamed.ProductId;

/**
 * Szuka towaru po kodzie kreskowym na podanym polaczeniu z bazy lokalnej.
 */
public class ProductLookup {
	/** Id towaru o kodzie albo null; towary nieaktywne tylko, gdy includeDeleted. */
	public static ProductId findProductId(PooledConnection connection, String code, boolean includeDeleted)
			throws SQLException {
		try (PreparedStatement s = connection.getConnection().prepareStatement(
				"SELECT Id FROM Product WHERE Barcode = ? AND (Active OR ?) ORDER BY Id")) {
			s.setString(1, code);
			s.setBoolean(2, includeDeleted);
			try (ResultSet r = s.executeQuery()) {
				return r.next() ? new ProductId(r.getLong(1)) : null;
			}
		}
	}
}
