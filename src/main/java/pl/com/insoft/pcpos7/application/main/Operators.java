package pl.com.insoft.pcpos7.application.main;

import unnamed.Operator;
import unnamed.OperatorException;
import unnamed.ProductId;

/** Operatorzy kasy (w zapleczu: usluga kasjerow). */
public interface Operators {
	Operator findById(ProductId id) throws OperatorException;
}
