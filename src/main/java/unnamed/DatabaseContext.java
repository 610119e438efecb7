package unnamed;

import pl.com.insoft.pcpos7.application.main.MainApplication;

/**
 * Ustawienia bazy MiniMarket: te z pliku ustawien uruchomionego zaplecza (obiektu aplikacji).
 */
class DatabaseContext extends AppSettings {
	DatabaseContext() {
		super(MainApplication.getConfiguration());
	}
}
