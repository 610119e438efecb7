package unnamed;

/** Panel wyboru partii pozycji dokumentu (interfejs kasy). */
class LotPanel {
}
