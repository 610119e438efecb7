package unnamed;

/** Ustawienia klienta kuriera przekazywane wywolujacemu; klient ich nie czyta. */
public class ClientSettings {
}
