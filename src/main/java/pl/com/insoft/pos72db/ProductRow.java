package pl.com.insoft.pos72db;

import unnamed.Request;

/** Wiersz towaru artykulu (PLU) z bazy lokalnej. */
public class ProductRow extends Request {
}
