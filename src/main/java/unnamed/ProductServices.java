package unnamed;

/** Usluga towarow, ktora start zaplecza ustawia, zanim powstanie pierwszy dokument. */
public class ProductServices {
	private static volatile ProductService service;

	static void set(ProductService productService) {
		service = productService;
	}

	public static ProductService get() {
		return service;
	}
}
