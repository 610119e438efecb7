package unnamed;

/**
 * Usluga cen, ktora usluga kategorii podaje MiniMarketDatabase; kod zaplecza tylko ja przekazuje.
 */
public class PriceService {
}
