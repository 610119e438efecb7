package unnamed;

/**
 * Sekcja ustawien: pola to ustawienia sekcji bez jej przedrostka.
 */
public class SettingsSection extends Request {
}
