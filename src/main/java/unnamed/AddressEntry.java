/*
 * Declares a JSON body type adding nothing to JsonBody.
 */
package unnamed;

public class AddressEntry extends JsonBody {
}
