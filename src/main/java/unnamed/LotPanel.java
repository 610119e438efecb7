package unnamed;

import javax.swing.JTextField;

/**
 * Panel wyboru partii towaru: pole edycji, do ktorego trafia wybrana pozycja listy.
 */
class LotPanel {
	final JTextField editField = new JTextField();
}
