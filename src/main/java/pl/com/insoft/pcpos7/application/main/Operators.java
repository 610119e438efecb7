package pl.com.insoft.pcpos7.application.main;

import unnamed.DatabaseException;
import unnamed.Operator;
import unnamed.ProductId;

/** Operatorzy kasy. */
public interface Operators {
	Operator findById(ProductId id) throws DatabaseException;
}
