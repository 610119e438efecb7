package unnamed;

/**
 * Stan kasetek otwartych zmian: OpenShifts i Amount.
 */
public class CashBoxStatus extends Request {
}
