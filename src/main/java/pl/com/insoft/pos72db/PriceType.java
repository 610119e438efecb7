package pl.com.insoft.pos72db;

/** Cena, od ktorej liczy sie wartosc pozycji. */
public enum PriceType {
	RetailPrice, PurchaseStandardPrice, PurchaseWarehousePrice
}
