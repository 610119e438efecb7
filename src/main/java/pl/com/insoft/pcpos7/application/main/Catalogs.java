package pl.com.insoft.pcpos7.application.main;

import unnamed.ConfigurationException;

/** Katalogi cen; jeden z nich jest biezacy. */
public interface Catalogs {
	Catalog getCurrent() throws ConfigurationException;
}
